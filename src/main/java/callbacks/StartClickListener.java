/*
 * Handles the start screen's buttons, choosing the behaviour by action code. Code 0 submits the
 * wait dialog's name and stores it, 1 opens the role menu, and 2 joins the typed room id. Code 3
 * connects the socket with the two typed fields. Any other code opens a profile dialog once the
 * user is connected and has entered a name.
 */
package callbacks;

import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.belrorex.missionx.R;
import com.belrorex.missionx.activities.StartActivity;

import app.listeners.ActionClickListener;
import app.messaging.MessageDialog;
import app.mission.MenuClickListener;

public final class StartClickListener implements View.OnClickListener {
    public final StartActivity activity;
    public final int action;

    public StartClickListener(StartActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action){
            case 0:
                // The name is sent to the server before it is saved as the mission's user name.
                activity.mission.serverManager.getUpdate().justify("0.4.0 (Alpha)", activity.waitDialog.input.getText().toString());
                String name = activity.waitDialog.input.getText().toString();
                activity.mission.userName = name;
                break;
            case 1:
                PopupMenu userMenu = new PopupMenu(activity, v);
                userMenu.getMenuInflater().inflate(R.menu.role_menu, userMenu.getMenu());
                userMenu.show();
                // Menu item clicks go to MenuClickListener with code 1. The listener is attached
                // right after show, before the user can tap an item.
                userMenu.setOnMenuItemClickListener(new MenuClickListener(1, activity));
                break;
            case 2:
                activity.joinRoom(activity.roomIdInput.getText().toString());
                break;
            case 3:
                // Both fields must be non-empty; if either is blank, the click does nothing.
                if(activity.firstInput.getText().toString().isEmpty() || activity.secondInput.getText().toString().isEmpty()){
                    //nothing
                } else {
                    activity.mission.serverManager.connectSocket(activity.firstInput.getText().toString(), activity.secondInput.getText().toString());
                }
                break;
            default:
                // There are three outcomes. Connected with a name opens the dialog, and an empty
                // name shows a toast whatever the connection state. A name without a connection
                // does nothing.
                if(activity.mission.connected && !activity.nameInput.getText().toString().isEmpty()){
                    MessageDialog gender = new MessageDialog(activity, activity, activity.getString(R.string.msg_user_profile), activity.getString(R.string.msg_user_question), activity.getString(R.string.aerial_confirm), 1 );
                    gender.setPicture(activity.getDrawable(R.drawable.ic_user));
                    gender.showCloseIcon();
                    // The dialog's button goes to an ActionClickListener with code 13, given this
                    // listener and the dialog.
                    gender.setButtonListener(new ActionClickListener(this, 13, gender));
                    gender.show();
                }  else if(activity.nameInput.getText().toString().isEmpty()){
                    Toast.makeText(activity, R.string.msg_username_length, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
