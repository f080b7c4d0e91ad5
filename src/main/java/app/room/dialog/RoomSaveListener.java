package app.room.dialog;

import android.content.Context;
import android.content.SharedPreferences;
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
        int i = action;
        RoomDialogHolder infoDialog=holder;
        switch (i) {
            case 0:
                // The entered name and team are stored in config even when no room is active.
                infoDialog.room.config.playerId=infoDialog.nameInput.getText().toString();
                infoDialog.room.config.team=infoDialog.roleSpinner.getSelectedItemPosition();
                String name = infoDialog.room.config.playerId;
                int team = infoDialog.room.config.team;

                AppState room1 = infoDialog.room;
                // Map, server, roster and preferences are updated only while the app state is
                // busy.
                if ( room1.busy) {
                    if (room1.mapController.isMapVisible()) {
                        room1.mapController.refreshSelfMarkers();
                    }
                    MissionMapController mission = room1.mapController;
                    if (mission.isMapVisible()) {
                        for (MapItem player : (Collection<MapItem>) ((Map) mission.mission.launcher.items).values()) {
                            // Overlays are removed for players whose pickupCount is 0, then all
                            // player overlays are added again.
                            if (player.pickupCount == 0) {
                                mission.removeOverlays(player.teamId);
                            }
                        }
                        mission.addPlayerOverlays();
                    }

                    room1.serverManager.getUpdate().updateName(name, room1.dataStore.provider);
                    room1.serverManager.getUpdate().updateRole(team, room1.dataStore.provider);
                    room1.roster.refreshTags();
                    Context context = infoDialog.context;
                    room1.getMap(context).saveName(name);
                    AppPreferences preferences = room1.getMap(context);
                    ((SharedPreferences.Editor) preferences.editor).putInt("lastRole", team);
                    ((SharedPreferences.Editor) preferences.editor).commit();
                    room1.missionAdapter.refreshPlayers();
                }

                infoDialog.dialog.dismiss();
                return;
            default:
                infoDialog.dialog.dismiss();
        }
    }
}
