// Stand-in for androidx.fragment.app.Fragment, as referenced under a second (obfuscated) name.
package androidx.fragment.app;

public class q_2 extends Fragment {
    public q_2() {
    }
}
