package app.listeners;

import android.widget.Toast;

import com.belrorex.missionx.activities.StartActivity;

import java.util.List;

import app.mission.AudioState;
import app.mission.ListAdapter;
import app.mission.MapPlayer;
import app.mission.MissionMapController;
import app.mission.PlayerList;
import ui.fragments.PlayerSearchFragment;
import org.osmdroid.views.overlay.Marker;

/**
 * Work posted to a handler; the code picks what is done with the target and the argument.
 */
public final class DelayedAction implements Runnable {
    public final Object target;
    public final int code;
    public final Object arg;

    public DelayedAction(Object target, int code, Object arg) {
        this.target = target;
        this.code = code;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // The code decides what target is cast to. Every code not listed falls to default, which
        // expects a PlayerSearchFragment.
        switch (code) {
            case 14: {
                // Moves a player's marker to the player's stored location.
                MissionMapController map = (MissionMapController) target;
                // arg is the key into both maps. A key missing from either map gives null here and
                // a NullPointerException below.
                Marker marker = (Marker) map.playerMarkers.get(arg);
                MapPlayer player = (MapPlayer) map.mission.session.players.get(arg);
                marker.setPosition(player.location);
                // Invalidating makes the map redraw with the marker at its new position.
                map.mapView.invalidate();
                break;
            }
            case 15:
                // The player hidden by a gadget shows again.
                ((PlayerList) target).setPlayerVisible((String) arg, true);
                break;
            case 17: {
                // After a voice clip: once the speaker has stopped talking, the track stops.
                AudioState audio = (AudioState) target;
                // playing is checked when this runs, not when it was posted, so speech that
                // resumed in between keeps its track.
                if (!audio.playing) {
                    audio.player.stop();
                }
                break;
            }
            case 18:
                Toast.makeText((StartActivity) target, (String) arg, Toast.LENGTH_LONG).show();
                break;
            case 19: {
                ListAdapter adapter = (ListAdapter) target;
                adapter.items = (List) arg;
                // Observers are notified only after the list has been replaced, so they read the
                // new items.
                adapter.mObservable.notifyChanged();
                break;
            }
            default: {
                // Offers "@name" in the chat input's suggestions, once per name.
                PlayerSearchFragment chat = (PlayerSearchFragment) target;
                String tag = "@" + arg;
                // Checking tags first means each name is offered once. Until an adapter exists,
                // the tag is kept in tags only.
                if (!chat.tags.contains(tag)) {
                    if (chat.adapter != null) {
                        chat.adapter.add(tag);
                    } else {
                        chat.tags.add(tag);
                    }
                }
                break;
            }
        }
    }
}
