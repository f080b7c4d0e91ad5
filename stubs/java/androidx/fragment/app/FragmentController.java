// Stand-in for androidx.fragment.app.FragmentController: the activity's handle on its fragment host.
package androidx.fragment.app;

public final class FragmentController {
    private final FragmentHostCallback host;

    FragmentController(FragmentHostCallback host) {
        this.host = host;
    }

    /** The activity's fragment manager. */
    public FragmentManager getSupportFragmentManager() {
        return host.fragmentManager;
    }
}
