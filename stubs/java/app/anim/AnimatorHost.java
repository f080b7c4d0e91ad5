// Stand-in for a library looping-animation owner: an animator restarted from a reset state each loop.
package app.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;

public class AnimatorHost {
    public final Animator animator;
    /** Progress of the current loop, 0..1, tracked while a ValueAnimator runs. */
    public float fraction;
    /** Number of loops started again after a reset. */
    public int loops;

    public AnimatorHost(Animator animator) {
        this.animator = animator;
        if (animator instanceof ValueAnimator) {
            ((ValueAnimator) animator).addUpdateListener(a -> fraction = a.getAnimatedFraction());
        }
    }

    /** Puts the host back at the start of a loop, ready for the animator to run again. */
    public void reset() {
        fraction = 0f;
        loops++;
    }
}
