package callbacks;

import android.view.View;

import com.belrorex.missionx.activities.StartActivity;

import app.messaging.MessageDialog;
import app.mission.AppState;

/**
 * The join from the start screen: takes the room code and the typed name and asks the server; its
 * roomExist answer opens the game or tells why not.
 */
public final class RoomJoinListener implements View.OnClickListener {
    public final StartActivity activity;
    public final String roomId;
    public final MessageDialog dialog;

    public RoomJoinListener(StartActivity activity, String roomId, MessageDialog dialog) {
        this.activity = activity;
        this.roomId = roomId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AppState mission = activity.mission;
        String name = activity.nameInput.getText().toString();
        // The room id and name go into the shared state, and the name is saved for the next start
        // even if the server then refuses the join.
        mission.room.id = roomId;
        mission.player.name = name;
        mission.getPreferences(activity.getApplicationContext()).saveName(name);
        // false marks a fresh join rather than a rejoin. The dialog closes at once, and the
        // roomExist answer decides what follows.
        mission.serverManager.getUpdate().joinRoom(roomId, mission.player, false);
        dialog.dismiss();
    }
}
