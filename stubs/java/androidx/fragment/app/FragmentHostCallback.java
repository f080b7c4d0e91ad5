// Stand-in for androidx.fragment.app.FragmentHostCallback: ties fragments to their host activity.
package androidx.fragment.app;

public class FragmentHostCallback {
    /** The host activity, used as the fragments' context. */
    public final FragmentActivity mActivity;

    /** The activity-level fragment manager this host owns. */
    final FragmentManager fragmentManager;

    public FragmentHostCallback(FragmentActivity activity) {
        this.mActivity = activity;
        this.fragmentManager = new FragmentManager(this);
    }
}
