package callbacks;

import android.widget.Toast;

import com.belrorex.missionx.R;
import com.belrorex.missionx.activities.CreateRoomActivity;

import app.messaging.Notifier;
import app.mission.AppState;
import app.mission.MapPlayer;
import app.mission.PlayerList;
import ui.fragments.InventoryFragment;

/**
 * Work posted to a handler, chosen by code: 9 refreshes the inventory after a gadget count changed,
 * 11 shows the agents again after the hacker gadget, 12 tells that the room could not be created,
 * 13 ends the gadget cooldown.
 */
public final class PostedTask implements Runnable {
    public final int code;
    public final Object target;

    public PostedTask(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (code) {
            case 9: {
                Notifier gadgets = (Notifier) target;
                AppState state = gadgets.owner;
                InventoryFragment inventory = state.inventory;
                // The inventory shows the gadgets of the player's own team.
                inventory.adapter.setItems(gadgets.getGadgets(state.player.team));
                inventory.updateEmptyState();
                break;
            }
            case 11: {
                PlayerList session = (PlayerList) target;
                for (Object player : session.players.values()) {
                    MapPlayer mapPlayer = (MapPlayer) player;
                    // Only team 0 players are shown again. Everyone else keeps their current
                    // visibility.
                    if (mapPlayer.team == 0) {
                        session.setPlayerVisible(mapPlayer.id, true);
                    }
                }
                break;
            }
            case 12: {
                // The host did not get the room: out of it again, and nothing to rejoin.
                CreateRoomActivity activity = (CreateRoomActivity) target;
                activity.mission.player.inRoom = false;
                activity.mission.getPreferences(activity).saveRoomCode(null);
                Toast.makeText(activity, R.string.create_room_failed, Toast.LENGTH_LONG).show();
                break;
            }
            default:
                ((InventoryFragment) target).loaded = false;
                break;
        }
    }
}
