/*
 * Handles an event by the action code fixed at construction, reaching shared state through
 * ref.owner. Code 0 shows an invalid-proposal message. Codes 1 and 2 hide the sender's player and
 * post DelayedAction code 15 for that sender after 30 s. Codes 3 and 4 mask the map and post
 * DelayedStep 2 to lift the mask after 60 s. Codes 5 and 6 start the spin and post DelayedStep 3
 * to stop it after 60 s.
 */
package app.mission;

import app.listeners.DelayedAction;
import app.messaging.Notifier;
import com.belrorex.missionx.R;

import java.util.function.Consumer;

import ui.fragments.InventoryFragment;
import callbacks.PostedTask;

public final class ResultCallback implements Consumer {

    public final int action;
    public final Notifier ref;

    public ResultCallback(Notifier ref, int action) {
        this.action = action;
        this.ref = ref;
    }

    @Override
    public final void accept(Object arg) {
        // The cast runs before the switch, so an argument that is not a String throws
        // ClassCastException even for codes that never read the sender.
        final String sender = (String) arg;
        switch (action) {
            case 0:
                ref.owner.notifier.showMessage(R.string.mission_propose_invalid);
                return;

            case 1:
            case 2: {
                final PlayerList session = ref.owner.session;
                session.setPlayerVisible(sender, false);
                session.handler.postDelayed(new DelayedAction(session, 15, sender), 30000L);
                return;
            }

            case 3:
            case 4: {
                final MissionMapController controller = ref.owner.mapController;
                controller.masked = true;
                controller.refreshOverlays();
                controller.handler.postDelayed(new DelayedStep(controller, 2), 60000L);
                return;
            }

            case 5:
            case 6: {
                final MissionMapController controller = ref.owner.mapController;
                controller.spinning = true;
                controller.resumeTracking();
                controller.handler.postDelayed(new DelayedStep(controller, 3), 60000L);
                return;
            }

            // Any code above 6 lands here: the inventory is put on cooldown for 120000 ms (2 min).
            default: {
                final InventoryFragment inventory = ref.owner.inventory;
                inventory.loaded = true;
                inventory.handler.postDelayed(new PostedTask(13, inventory), 120000L);
                return;
            }
        }
    }
}
