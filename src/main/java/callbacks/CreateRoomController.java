package callbacks;

import android.view.View;

import com.belrorex.missionx.R;
import com.belrorex.missionx.activities.CreateRoomActivity;

import app.listeners.ActionClickListener;
import app.room.dialog.CreateRoomDialog;

/**
 * The create-room screen's time buttons: kind 4 the game time, 6 the reveal interval, 7 the head
 * start. Each opens an hour and minute picker whose confirm button is ActionClickListener of the
 * same kind.
 */
public final class CreateRoomController implements View.OnClickListener {
    public final CreateRoomActivity activity;
    public final int kind;

    public CreateRoomController(CreateRoomActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        CreateRoomActivity act = activity;
        CreateRoomDialog dialog;
        // Any kind other than 4 and 6 opens the head-start picker.
        switch (kind) {
            case 4:
                dialog = new CreateRoomDialog(act, act, act.getString(R.string.create_time_title), act.getString(R.string.dialog_ok),
                        act.getString(R.string.create_time_message), act.getString(R.string.create_time_hint));
                // Picker limits in hours: game time up to 12, reveal interval up to 2, head start
                // up to 1.
                dialog.setMaxHours(12);
                break;
            case 6:
                dialog = new CreateRoomDialog(act, act, act.getString(R.string.create_interval_title), act.getString(R.string.dialog_ok),
                        act.getString(R.string.create_interval_message), act.getString(R.string.create_interval_hint));
                dialog.setMaxHours(2);
                break;
            default:
                dialog = new CreateRoomDialog(act, act, act.getString(R.string.create_headstart_title), act.getString(R.string.dialog_ok),
                        act.getString(R.string.create_headstart_message), act.getString(R.string.create_headstart_hint));
                dialog.setMaxHours(1);
                break;
        }
        dialog.showBackButton();
        // The confirm listener gets this controller, the same kind and the dialog, so it knows
        // which time was picked.
        dialog.confirmButton.setOnClickListener(new ActionClickListener(this, kind, dialog));
        dialog.dialog.show();
    }
}
