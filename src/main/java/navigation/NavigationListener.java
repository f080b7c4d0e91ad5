package navigation;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.belrorex.missionx.R;
import com.belrorex.missionx.activities.MainActivity;
import com.google.android.material.navigation.NavigationBarView;

import app.mission.AppState;
import ui.fragments.ConfigFragment;

/**
 * The game screen's bottom navigation: each item shows its page in the page container. The chat
 * item carries the unread badge.
 */
public final class NavigationListener implements NavigationBarView.OnItemSelectedListener {
    public final MainActivity activity;
    /**
     * The only page made here; the other pages are the shared ones in AppState.
     */
    public final ConfigFragment profile = new ConfigFragment();

    public NavigationListener(MainActivity activity) {
        this.activity = activity;
        // The chat badge exists from the start, before any message arrives.
        activity.bottomNav.getOrCreateBadge(R.id.missionMenu);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        AppState mission = activity.mission;
        Fragment page;
        int id = item.getItemId();
        if (id == R.id.score_page) {
            page = mission.picker;
        } else if (id == R.id.inventory_page) {
            page = mission.inventory;
        } else if (id == R.id.missionMenu) {
            page = mission.chat;
        } else if (id == R.id.profile_page) {
            page = profile;
        } else {
            // Any item not matched above shows the lobby.
            page = mission.lobby;
        }
        // Replaces whatever page is shown. Nothing goes on the back stack, so Back does not step
        // through pages.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, page)
                .commit();
        return true;
    }
}
