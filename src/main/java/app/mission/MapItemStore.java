package app.mission;

import android.content.Context;

import com.belrorex.missionx.R;
import com.belrorex.missionx.activities.MainActivity;

import java.util.Collection;
import java.util.HashMap;

import callbacks.MainActivityUpdateTask;
import utils.AppUtils;
import org.osmdroid.util.GeoPoint;

/**
 * The items and traps the server puts on the map, keyed by object id. An item is picked up (0) or
 * springs a trap (1) when its owner walks into its radius.
 */
public final class MapItemStore {
    // How close, in metres, a player has to come to an item.
    static final double ITEM_RADIUS = 15.0;

    public final Context context;
    public final AppState state;
    public final HashMap<Integer, MapItem> items = new HashMap<>();

    public MapItemStore(Context context) {
        this.context = context;
        this.state = AppState.getInstance();
    }

    public final void addMapObject(int objectId, int forRole, int objectType, int itemType, GeoPoint position) {
        MapItem item = new MapItem(objectId, forRole, objectType, itemType, position, ITEM_RADIUS,
                AppUtils.loadScaledIcon(context, R.drawable.map_item, 80), new ActionConsumer(this, objectType == 0 ? 0 : 1));
        // A repeated objectId replaces the earlier item.
        items.put(objectId, item);
        redraw();
    }

    /** The server's answer to a trigger: the player it names gets the item, which is then used up. */
    public final void useMapObject(int objectId, String toPlayerId) {
        MapItem item = items.get(objectId);
        // An unknown objectId gives a null item and a NullPointerException. Only the named player
        // triggers the item, but every client marks it inactive.
        if (toPlayerId.equals(state.player.id)) {
            item.onTap.accept(item);
        }
        item.active = false;
        redraw();
    }

    public final void removeMapObject(int objectId) {
        items.remove(objectId);
        MissionMapController map = state.mapController;
        if (map.isMapVisible()) {
            map.removeOverlays(objectId);
        }
        showCount();
    }

    public final Collection<MapItem> getItems() {
        // This is a live view of the map: later changes show through it, and changing the store
        // while iterating it throws ConcurrentModificationException.
        return items.values();
    }

    private void redraw() {
        MissionMapController map = state.mapController;
        if (map.isMapVisible()) {
            // Every item's overlay is cleared before addPlayerOverlays runs.
            for (int objectId : items.keySet()) {
                map.removeOverlays(objectId);
            }
            map.addPlayerOverlays();
        }
        showCount();
    }

    private void showCount() {
        MainActivity activity = state.mainActivity;
        // Until the game screen exists, the count is not refreshed.
        if (activity != null) {
            activity.handler.post(new MainActivityUpdateTask(activity, 6));
        }
    }
}
