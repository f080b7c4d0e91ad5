/*
 * Click handler for a dialog's buttons, chosen by action. Action 0 stores the entered name and
 * team in the own player and, while connected, pushes them to the map, the server, the chat, the
 * stored preferences and the lobby. Every path ends by dismissing the holder's dialog.
 */
package app.room.dialog;

import android.content.Context;
import android.view.View;

import app.listeners.AppPreferences;
import app.mission.AppState;
import app.mission.MapItem;
import app.mission.MissionMapController;

import java.util.Map;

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
                infoDialog.state.player.name=infoDialog.nameInput.getText().toString();
                // The team is the spinner's selected position, so the first entry gives 0.
                infoDialog.state.player.team=infoDialog.roleSpinner.getSelectedItemPosition();
                String name = infoDialog.state.player.name;
                int team = infoDialog.state.player.team;

                AppState state = infoDialog.state;
                // Map, server, chat and preferences are updated only while the app is
                // connected.
                if ( state.connected) {
                    // The own markers are refreshed first; the overlay loop below runs under the
                    // same visibility check.
                    if (state.mapController.isMapVisible()) {
                        state.mapController.refreshSelfMarkers();
                    }
                    MissionMapController map = state.mapController;
                    if (map.isMapVisible()) {
                        for (MapItem item : map.mission.itemStore.items.values()) {
                            // Overlays are removed for items whose objectType is 0, then all
                            // player overlays are added again.
                            if (item.objectType == 0) {
                                map.removeOverlays(item.objectId);
                            }
                        }
                        map.addPlayerOverlays();
                    }

                    // Both updates use the current room id, so state.room must be set whenever
                    // connected is true.
                    state.serverManager.getUpdate().updateName(name, state.room.id);
                    state.serverManager.getUpdate().updateRole(team, state.room.id);
                    state.chat.refreshTags();
                    Context context = infoDialog.context;
                    // The name is saved through saveName, while the team is written as the
                    // "lastRole" int and committed synchronously.
                    state.getPreferences(context).saveName(name);
                    AppPreferences preferences = state.getPreferences(context);
                    preferences.editor.putInt("lastRole", team);
                    preferences.editor.commit();
                    state.lobby.refreshPlayers();
                }

                infoDialog.dialog.dismiss();
                return;
            // Any other action value only closes the dialog, without saving.
            default:
                infoDialog.dialog.dismiss();
        }
    }
}
