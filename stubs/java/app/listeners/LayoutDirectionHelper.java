// Stand-in for the library's ViewUtils.isLayoutRtl helper.
package app.listeners;

import android.view.View;

public final class LayoutDirectionHelper {
    private LayoutDirectionHelper() {
    }

    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
