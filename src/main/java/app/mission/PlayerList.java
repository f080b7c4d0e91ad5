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

    /**
     * Players are keyed by display name, the same key playerMarkers uses. A marker is created only
     * while the map is visible.
     */
    public final void addPlayer(MapPlayer p)
    {
        players.put(p.id, p);
        AppState a = state;
        if(a.mapController.isMapVisible())
            a.mapController.addPlayerMarker(p.id);

        a.lobby.refreshPlayers();
        MainActivity activity = a.mainActivity;
        if(activity != null){
            activity.handler.post(new MainActivityUpdateTask(activity, 6));
        }

        a.chat.refreshTags();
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

    /**
     * Counts team 1, including the own player.
     */
    public final int getPlayerCount()
    {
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
            final AppState a = state;
            if (a.mapController.isMapVisible())
            {
                MissionMapController m = a.mapController;
                final String id = (String) entry.getKey();
                HashMap markers = m.playerMarkers;
                // The map check only guards an empty marker map; a missing key just removes null.
                if (!markers.isEmpty()) {
                    m.overlays.remove(markers.get(id));
                    markers.remove(id);
                }
            }

            iterator.remove();

            final MainActivity activity = a.mainActivity;
            if (activity != null) {
                activity.handler.post(new MainActivityUpdateTask(activity, 6));
            }

            a.lobby.refreshPlayers();
            a.chat.refreshTags();
        }
    }

    public final void setPlayerVisible(String key, boolean visible)
    {
        HashMap p = players;
        // Unknown keys are ignored and trigger no refresh.
        if(p.containsKey(key))
        {
            ((MapPlayer)p.get(key)).visible = visible;
            AppState g = state;
            if(g.mapController.isMapVisible()){
                g.mapController.updatePlayerMarker(key);
            }

            g.lobby.refreshPlayers();
        }
    }
}
