package app.mission;

import android.content.Context;
import android.os.Handler;

import app.listeners.AppPreferences;
import app.messaging.Notifier;
import com.belrorex.missionx.activities.MainActivity;
import com.belrorex.missionx.server.ServerManager;

import ui.fragments.GameFragment;
import ui.fragments.InventoryFragment;
import ui.fragments.PickerFragment;
import ui.fragments.PlayerSearchFragment;
import org.osmdroid.util.GeoPoint;

/**
 * Lazily created process-wide holder for the activity, stores, map state and fragments;
 * getInstance is unsynchronized, so first access should happen on one thread.
 */
public final class AppState {
    public static AppState instance;
    public MainActivity mainActivity;
    public String userName;
    public Notifier activityRef;

    public LocationState dataStore;
    public ServerManager serverManager;
    public AudioState bridge;

    public MapPlayer config;
    public PlayerList session;
    public AppPreferences mapView;
    public MissionMapController mapController;
    public MapItemStore launcher;
    public InventoryFragment monitor;
    public PickerFragment missionList;
    public GameFragment missionAdapter;
    public PlayerSearchFragment roster;
    public boolean busy;
    public boolean paused;
    public Notifier secondaryRef;
    // The application context, for resources outside any screen.
    public Context context;

    /**
     * First call builds the local player's config as offline, visible and with a fresh last
     * location; busy and paused start false. Later calls return the same instance.
     */
    public static AppState getInstance() {
        if (instance == null) {
            AppState state = new AppState();
            // The Handler is created and dropped at once; creating it on a thread without a Looper
            // throws.
            new Handler();
            state.dataStore = new LocationState();

            MapPlayer config = new MapPlayer();
            config.online = false;
            config.lastLocation = new GeoPoint();
            config.visible = true;
            state.config = config;

            state.busy = false;
            state.paused = false;

            instance = state;
        }

        return instance;
    }

    /**
     * Creates the preferences and rate prompt (AppPreferences) with the first caller's context and reuses
     * it afterwards, ignoring later contexts.
     */
    public final AppPreferences getMap(Context context) {
        if (mapView == null)
            mapView = new AppPreferences(context);

        return mapView;
    }
}
