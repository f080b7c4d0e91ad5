// Stand-in for the library's ViewUtils.isLayoutRtl helper.
package androidx.appcompat.widget;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
