// Stand-in for androidx.fragment.app.FragmentHostCallback: ties fragments to their host activity.
package androidx.fragment.app;

public class t_2 {
    /** The host activity, used as the fragments' context. */
    public final u_2 f;

    /** The activity-level fragment manager this host owns. */
    final J_2 fragmentManager;

    public t_2(u_2 activity) {
        this.f = activity;
        this.fragmentManager = new J_2(this);
    }
}
