// Stand-in for a library looping-animation owner: an animator restarted from a reset state each loop.
package app.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;

public class AnimatorHost {
    public final Animator animator;
    public AnimatorHost(Animator animator) {
        this.animator = animator;
    }

    /** Puts the animation back at its start, ready to run again. */
    public void reset() {
        if (animator instanceof ValueAnimator) {
            ((ValueAnimator) animator).setCurrentFraction(0f);
        }
    }
}
