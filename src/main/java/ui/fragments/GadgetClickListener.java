/*
 * Sends a gadget use for the current player to the server when a dialog button is tapped. The
 * constructor that was used fixes kind: 0 for a MessageDialog and 1 for a ChoiceDialogFragment.
 * Kind 0 sends useGadget and then dismisses the dialog. Kind 1 dismisses first, then sends
 * useGadget and also placeItem at the map's selected point with the same slot. The player's name,
 * team, id and the room id all come from the shared AppState.
 */
package ui.fragments;

import android.view.View;

import com.belrorex.missionx.server.ServerUpdater;

import app.messaging.MessageDialog;
import app.room.dialog.ChoiceDialogFragment;

import app.mission.AppState;
import app.mission.MapPlayer;

public final class GadgetClickListener implements View.OnClickListener {
    public final int kind;
    public final InventoryFragment owner;
    public final int gadgetId;
    public final int slot;
    /**
     * Typed Object because it holds either dialog type; the cast in onClick must match kind, or a
     * ClassCastException follows.
     */
    public final Object dialog;

    public GadgetClickListener(InventoryFragment fragment, int gadgetId, int slot,
            MessageDialog dialog) {
        this.kind = 0;
        this.owner = fragment;
        this.gadgetId = gadgetId;
        this.slot = slot;
        this.dialog = dialog;
    }

    public GadgetClickListener(InventoryFragment fragment, ChoiceDialogFragment dialog, int gadgetId, int slot) {
        this.kind = 1;
        owner = fragment;
        this.dialog = dialog;
        this.gadgetId = gadgetId;
        this.slot = slot;
    }

    @Override
    public final void onClick(View view) {
        InventoryFragment fragment = this.owner;
        Object dialog = this.dialog;
        switch (kind) {
            case 0:
                {
                    ServerUpdater serverUpdate = fragment.state.serverManager.getUpdate();
                    AppState appState = fragment.state;
                    MapPlayer player = appState.player;
                    serverUpdate.useGadget(gadgetId, slot, player.name, player.team, appState.room.id, player.id);
                    ((MessageDialog) dialog).dismiss();
                    break;
                }
            default:
                {
                    ((ChoiceDialogFragment) dialog).dismissInternal(false, false);
                    ServerUpdater serverUpdate2 = fragment.state.serverManager.getUpdate();
                    AppState appState = fragment.state;
                    MapPlayer player = appState.player;
                    serverUpdate2.useGadget(gadgetId, slot, player.name, player.team, appState.room.id, player.id);
                    ServerUpdater serverUpdate3 = appState.serverManager.getUpdate();
                    // The slot passed here is the same one just sent with useGadget, and it pairs
                    // the placement with that gadget.
                    serverUpdate3.placeItem(appState.room.id, appState.mapController.selectedPoint, slot);
                }
        }
    }
}
