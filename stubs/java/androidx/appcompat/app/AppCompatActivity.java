// Stand-in for androidx.appcompat.app.AppCompatActivity: a fragment activity with a toolbar action bar.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private AppCompatDelegate delegate;

    /** Uses the toolbar as this activity's action bar (the app theme has no window action bar). */
    public void setSupportActionBar(Toolbar toolbar) {
        // AppCompat routes this through its delegate, not the framework action bar.
        setActionBar(toolbar);
    }

    public AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = new AppCompatDelegate(this);
        }
        return delegate;
    }
}
