/*
 * Handles clicks on main-screen controls, choosing the behaviour by the action code given at
 * construction. Code 0 asks the user to confirm leaving the mission. Any other code opens the room
 * screen in edit mode.
 */
package callbacks;

import android.content.Intent;
import android.view.View;

import com.belrorex.missionx.R;
import com.belrorex.missionx.activities.CreateRoomActivity;
import com.belrorex.missionx.activities.MainActivity;

import app.listeners.ActionClickListener;
import app.messaging.MessageDialog;

public final class MainActivityClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action){
            case 0:
                // The dialog is built with the leave title, the confirmation text and a cancel
                // label; the final argument is 1.
                MessageDialog leaveMission = new MessageDialog(activity, activity, activity.getString(R.string.msg_leave_mission), activity.getString(R.string.msg_leave_confirmation), activity.getString(R.string.aerial_cancel), 1 );
                leaveMission.setPicture(activity.getDrawable(R.drawable.ic_leave));
                leaveMission.showCloseIcon();
                // The confirm button is wired to an ActionClickListener with code 8, which is
                // handed this listener and the dialog.
                leaveMission.setButtonListener(new ActionClickListener(this, 8, leaveMission));
                leaveMission.show();
                break;
            default:
                Intent intent = new Intent(activity, CreateRoomActivity.class);
                // The boolean extra under the key edit is set to true for CreateRoomActivity to
                // read.
                intent.putExtra("edit", true);
                activity.startActivity(intent);
                break;
        }
    }
}
