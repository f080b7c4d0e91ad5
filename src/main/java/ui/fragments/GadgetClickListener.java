package ui.fragments;

import android.view.View;

import com.belrorex.missionx.server.ServerUpdater;

import app.messaging.MessageDialog;
import app.room.dialog.ChoiceDialogFragment;

import app.mission.AppState;
import app.mission.MapPlayer;

/**
 * kind 0 comes from a plain dialog and only uses the gadget; kind 1 comes from a choice dialog and
 * also places an item.
 */
public final class GadgetClickListener implements View.OnClickListener {
    public final int kind;
    public final InventoryFragment owner;
    public final int gadgetId;
    public final int slot;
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
        int action = this.kind;
        InventoryFragment fragment = this.owner;
        Object dialog = this.dialog;
        switch (action) {
            case 0:
                {
                    ServerUpdater serverUpdate = fragment.state.serverManager.getUpdate();
                    AppState appState = fragment.state;
                    MapPlayer config = appState.player;
                    String playerId = config.name;
                    int team = config.team;
                    String provider = appState.room.id;
                    String name = config.id;
                    int gadgetId = this.gadgetId;
                    int slot = this.slot;
                    // The dialog is closed only after the request is issued.
                    serverUpdate.useGadget(gadgetId, slot, playerId, team, provider, name);
                    ((MessageDialog) dialog).dismiss();
                    break;
                }
            default:
                {
                    ((ChoiceDialogFragment) dialog).dismissInternal(false, false);
                    ServerUpdater serverUpdate2 = fragment.state.serverManager.getUpdate();
                    AppState appState = fragment.state;
                    MapPlayer config = appState.player;
                    String playerId = config.name;
                    int team = config.team;
                    String provider = appState.room.id;
                    String name = config.id;
                    int gadgetId2 = this.gadgetId;
                    int slot2 = this.slot;
                    serverUpdate2.useGadget(gadgetId2, slot2, playerId, team, provider, name);
                    ServerUpdater serverUpdate3 = appState.serverManager.getUpdate();
                    String provider2 = appState.room.id;
                    // Places at the map's last point using the same slot as the gadget use.
                    serverUpdate3.placeItem(provider2, appState.mapController.selectedPoint, slot2);
                }
        }
    }
}
