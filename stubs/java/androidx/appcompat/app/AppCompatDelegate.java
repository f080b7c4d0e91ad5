// Stand-in for androidx.appcompat.app.AppCompatDelegate: configures the activity's action bar.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatDelegate {
    private final Activity activity;

    AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sets up the support action bar set by setSupportActionBar: the screen draws its own title,
     * so the bar's default title is hidden. Does nothing when there is no action bar.
     */
    public void initWindowDecorActionBar() {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            // AppCompat builds its decor action bar here, but this stub only hides the title.
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }
}
