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
    public Notifier notifier;

    public LocationState room;
    public ServerManager serverManager;
    public AudioState audio;

    public MapPlayer player;
    public PlayerList session;
    public AppPreferences preferences;
    public MissionMapController mapController;
    public MapItemStore itemStore;
    public InventoryFragment inventory;
    public PickerFragment picker;
    public GameFragment lobby;
    public PlayerSearchFragment chat;
    public boolean connected;
    public boolean started;
    public Notifier gadgets;
    // The application context, for resources outside any screen.
    public Context context;

    /**
     * First call builds the local player as not host, visible and with a fresh last
     * location; connected and started start false. Later calls return the same instance.
     */
    public static AppState getInstance() {
        if (instance == null) {
            AppState state = new AppState();
            // The Handler is created and dropped at once; creating it on a thread without a Looper
            // throws.
            new Handler();
            state.room = new LocationState();

            MapPlayer player = new MapPlayer();
            player.host = false;
            player.lastLocation = new GeoPoint();
            player.visible = true;
            state.player = player;

            state.connected = false;
            state.started = false;

            instance = state;
        }

        return instance;
    }

    /**
     * Creates the preferences and rate prompt (AppPreferences) with the first caller's context and reuses
     * it afterwards, ignoring later contexts.
     */
    public final AppPreferences getPreferences(Context context) {
        if (preferences == null)
            preferences = new AppPreferences(context);

        return preferences;
    }
}
