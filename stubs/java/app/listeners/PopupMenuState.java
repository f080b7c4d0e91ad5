// Stand-in for the toolbar-widget state behind a navigation click: anchor, title, window callback.
package app.listeners;

import android.view.View;
import android.view.Window;

public final class PopupMenuState {
    public final View anchor;
    /** Title of the menu item reported on click. */
    public final CharSequence menu;
    /** Window callback the selection is forwarded to; null until one is set. */
    public Window.Callback callback;
    /** Whether the menu is currently shown (clicks are forwarded only then). */
    public boolean shown;

    public PopupMenuState(View anchor, CharSequence menu) {
        this.anchor = anchor;
        this.menu = menu;
    }
}
