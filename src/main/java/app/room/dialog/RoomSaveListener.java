package app.room.dialog;

import android.content.Context;
import android.view.View;

import app.listeners.AppPreferences;
import app.mission.AppState;
import app.mission.MapItem;
import app.mission.MissionMapController;

import java.util.Collection;
import java.util.Map;

/**
 * Handles the room info dialog's buttons: action 0 saves name and team, any other action only
 * dismisses.
 */
public final class RoomSaveListener implements View.OnClickListener {

    public final int action;
    public final RoomDialogHolder holder;

    public RoomSaveListener(RoomDialogHolder holder, int action) {
        this.action = action;
        this.holder=holder;
    }

    @Override
    public final void onClick(View view) {
        RoomDialogHolder infoDialog=holder;
        switch (action) {
            case 0:
                // The entered name and team are stored in the own player even when no room is active.
                infoDialog.room.player.name=infoDialog.nameInput.getText().toString();
                infoDialog.room.player.team=infoDialog.roleSpinner.getSelectedItemPosition();
                String name = infoDialog.room.player.name;
                int team = infoDialog.room.player.team;

                AppState room1 = infoDialog.room;
                // Map, server, chat and preferences are updated only while the app is
                // connected.
                if ( room1.connected) {
                    if (room1.mapController.isMapVisible()) {
                        room1.mapController.refreshSelfMarkers();
                    }
                    MissionMapController mission = room1.mapController;
                    if (mission.isMapVisible()) {
                        for (MapItem player : (Collection<MapItem>) ((Map) mission.mission.itemStore.items).values()) {
                            // Overlays are removed for items whose objectType is 0, then all
                            // player overlays are added again.
                            if (player.objectType == 0) {
                                mission.removeOverlays(player.objectId);
                            }
                        }
                        mission.addPlayerOverlays();
                    }

                    room1.serverManager.getUpdate().updateName(name, room1.room.id);
                    room1.serverManager.getUpdate().updateRole(team, room1.room.id);
                    room1.chat.refreshTags();
                    Context context = infoDialog.context;
                    room1.getPreferences(context).saveName(name);
                    AppPreferences preferences = room1.getPreferences(context);
                    preferences.editor.putInt("lastRole", team);
                    preferences.editor.commit();
                    room1.lobby.refreshPlayers();
                }

                infoDialog.dialog.dismiss();
                return;
            default:
                infoDialog.dialog.dismiss();
        }
    }
}
