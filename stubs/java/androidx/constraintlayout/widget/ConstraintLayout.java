// Stand-in for androidx.constraintlayout.widget.ConstraintLayout: stacks its children (no constraints).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The app's layouts use no constraint attributes, so children are simply stacked: vertically
 * unless the layout gives android:orientation.
 */
public class ConstraintLayout extends LinearLayout {
    public ConstraintLayout(Context context) {
        this(context, null);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The library ConstraintLayout is a ViewGroup placed by constraints, not a LinearLayout.
        super(context, attrs, defStyleAttr);
        if (!declaresOrientation(attrs)) {
            setOrientation(VERTICAL);
        }
    }

    private static boolean declaresOrientation(AttributeSet attrs) {
        if (attrs == null) {
            return false;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeNameResource(i) == android.R.attr.orientation) {
                return true;
            }
        }
        return false;
    }
}
