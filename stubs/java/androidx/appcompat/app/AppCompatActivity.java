// Stand-in for androidx.appcompat.app.AppCompatActivity: a fragment activity with a toolbar action bar.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.u_2;

public class AppCompatActivity extends u_2 {
    private AppCompatDelegate delegate;

    /** Uses the toolbar as this activity's action bar (the app theme has no window action bar). */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getDelegate. */
    public AppCompatDelegate j() {
        if (delegate == null) {
            delegate = new AppCompatDelegate(this);
        }
        return delegate;
    }
}
