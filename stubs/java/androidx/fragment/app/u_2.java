// Stand-in for androidx.fragment.app.FragmentActivity: an activity that hosts fragments.
package androidx.fragment.app;

import android.app.Activity;

public class u_2 extends Activity {
    /** Controller giving access to this activity's fragment manager through c(). */
    public final FragmentController n = new FragmentController(new t_2(this));

    /** True between onResume and onPause; fragments attached meanwhile are resumed at once. */
    boolean fragmentsResumed;

    public J_2 getSupportFragmentManager() {
        return n.c();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragmentsResumed = true;
        n.c().dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragmentsResumed = false;
        n.c().dispatchPause();
    }

    @Override
    protected void onDestroy() {
        // Detaches every fragment and dismisses shown dialog fragments so no window leaks.
        n.c().removeAll();
        super.onDestroy();
    }
}
