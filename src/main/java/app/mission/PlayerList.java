/*
 * Keeps the session's other players keyed by id and passes each change on to the map markers, the
 * lobby list, a main activity update task posted with code 6, and the chat tags. The own player
 * lives in state.player, outside this map, and getPlayers joins the two.
 */
package app.mission;

import android.os.Handler;

import callbacks.MainActivityUpdateTask;

import com.belrorex.missionx.activities.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PlayerList
{
    public AppState state;
    public HashMap players;
    public Handler handler;

    public final void addPlayer(MapPlayer p)
    {
        // p.id must be set, since it is both the key here and the marker key.
        players.put(p.id, p);
        // Markers are built only while the map is on screen; show builds them for every entry
        // later.
        if(state.mapController.isMapVisible())
            state.mapController.addPlayerMarker(p.id);

        state.lobby.refreshPlayers();
        MainActivity activity = state.mainActivity;
        if(activity != null){
            // Runs the update through the activity's handler, and is skipped when no main activity
            // is set.
            activity.handler.post(new MainActivityUpdateTask(activity, 6));
        }

        state.chat.refreshTags();
    }

    /**
     * The own player comes first and is not part of the players map.
     */
    public final ArrayList getPlayers()
    {
        ArrayList list = new ArrayList();
        list.add(state.player);
        list.addAll(players.values());

        return list;
    }

    public final int getPlayerCount()
    {
        // Counts team 1 across all players, including the own one. If the own player and one of
        // two others are on team 1, the count is 2.
        int count = 0;

        ArrayList list = this.getPlayers();

        for(Object mapPlayer : list){
            if(((MapPlayer)mapPlayer).team == 1){
                ++count;
            }
        }

        return count;
    }

    /**
     * Removes entries through the iterator so the loop does not throw
     * ConcurrentModificationException. The lobby and chat refresh once per removed player.
     */
    public final void removeAllPlayers()
    {
        final Iterator iterator = players.entrySet().iterator();
        while(iterator.hasNext())
        {
            final Map.Entry entry = (Map.Entry) iterator.next();

            // Spieler vom Markerspeicher entfernen:
            if (state.mapController.isMapVisible())
            {
                MissionMapController map = state.mapController;
                final String id = (String) entry.getKey();
                HashMap markers = map.playerMarkers;
                if (!markers.isEmpty()) {
                    map.overlays.remove(markers.get(id));
                    markers.remove(id);
                }
            }

            iterator.remove();

            final MainActivity activity = state.mainActivity;
            if (activity != null) {
                activity.handler.post(new MainActivityUpdateTask(activity, 6));
            }

            state.lobby.refreshPlayers();
            state.chat.refreshTags();
        }
    }

    public final void setPlayerVisible(String key, boolean visible)
    {
        // Unknown keys are ignored. Unlike addPlayer, this refreshes only the marker and the
        // lobby, not the chat or the main activity.
        if(players.containsKey(key))
        {
            ((MapPlayer)players.get(key)).visible = visible;
            if(state.mapController.isMapVisible()){
                state.mapController.updatePlayerMarker(key);
            }

            state.lobby.refreshPlayers();
        }
    }
}
