// Stand-in for a library view transition: finish() puts the view in the transition's end state.
package app.animation;

import android.view.View;

public class AnimationHost {
    public final View view;
    /** True when the transition shows the view, false when it hides it. */
    public final boolean appearing;
    public boolean finished;

    public AnimationHost(View view, boolean appearing) {
        this.view = view;
        this.appearing = appearing;
    }

    /** Ends the transition: the view is left fully shown or gone; later calls do nothing. */
    public void finish() {
        if (finished) {
            return;
        }
        finished = true;
        view.setAlpha(1f);
        view.setVisibility(appearing ? View.VISIBLE : View.GONE);
    }
}
