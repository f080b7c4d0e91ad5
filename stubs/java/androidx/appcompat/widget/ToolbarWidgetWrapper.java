// Stand-in for the toolbar-widget state behind a navigation click: anchor, title, window callback.
package androidx.appcompat.widget;

import android.view.View;
import android.view.Window;

public final class ToolbarWidgetWrapper {
    public final View mToolbar;
    /** Title of the menu item reported on click. */
    public final CharSequence mTitle;
    /** Window callback the selection is forwarded to; null until one is set. */
    public Window.Callback mWindowCallback;
    /** Whether the menu is currently shown (clicks are forwarded only then). */
    public boolean mMenuPrepared;

    public ToolbarWidgetWrapper(View anchor, CharSequence menu) {
        this.mToolbar = anchor;
        this.mTitle = menu;
    }
}
