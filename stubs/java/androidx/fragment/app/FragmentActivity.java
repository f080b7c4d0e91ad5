// Stand-in for androidx.fragment.app.FragmentActivity: an activity that hosts fragments.
package androidx.fragment.app;

import android.app.Activity;

/**
 * The library class extends ComponentActivity, but this stub is a plain Activity.
 */
public class FragmentActivity extends Activity {
    /** Controller giving access to this activity's fragment manager. */
    public final FragmentController mFragments = new FragmentController(new FragmentHostCallback(this));

    /** True between onResume and onPause; fragments attached meanwhile are resumed at once. */
    boolean fragmentsResumed;

    public FragmentManager getSupportFragmentManager() {
        return mFragments.getSupportFragmentManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragmentsResumed = true;
        mFragments.getSupportFragmentManager().dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragmentsResumed = false;
        mFragments.getSupportFragmentManager().dispatchPause();
    }

    @Override
    protected void onDestroy() {
        // Detaches every fragment and dismisses shown dialog fragments so no window leaks.
        mFragments.getSupportFragmentManager().removeAll();
        super.onDestroy();
    }
}
