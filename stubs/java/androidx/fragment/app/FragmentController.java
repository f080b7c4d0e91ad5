// Stand-in for androidx.fragment.app.FragmentController: the activity's handle on its fragment host.
package androidx.fragment.app;

public final class FragmentController {
    private final t_2 host;

    FragmentController(t_2 host) {
        this.host = host;
    }

    /** Returns the activity's fragment manager (getSupportFragmentManager). */
    public J_2 c() {
        return host.fragmentManager;
    }
}
