// Stand-in for androidx.appcompat.widget.ActionBarOverlayLayout: the decor layout holding the action bar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

public class ActionBarOverlayLayout extends FrameLayout {
    /** The running action bar hide/show animation, cleared when it ends or is cancelled. */
    public ViewPropertyAnimator mCurrentActionBarTopAnimator;

    /** True while a fling-driven action bar animation runs. */
    public boolean mAnimatingForFling;

    public ActionBarOverlayLayout(Context context) {
        super(context);
    }

    public ActionBarOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
