// Stand-in for com.google.android.material.behavior.HideBottomViewOnScrollBehavior: slides a bottom bar away.
package com.google.android.material.behavior;

import android.view.ViewPropertyAnimator;

public class HideBottomViewOnScrollBehavior {
    /** The slide animation running now; cleared by its end listener. */
    public ViewPropertyAnimator currentAnimator;
}
