/*
 * Picks an error message by action code and posts it to the start activity's handler as a
 * DelayedAction with code 18. Code 0 gives the no-connection text and 1 the socket error text. Any
 * other code gives the room-failed text.
 */
package callbacks;

import com.belrorex.missionx.R;
import com.belrorex.missionx.activities.StartActivity;

import app.listeners.DelayedAction;

public final class StartMessageTask implements Runnable {
    public final StartActivity activity;
    public final int action;
    public StartMessageTask(StartActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action){
            case 0:
                String message = activity.getString(R.string.msg_no_connection);
                // The message is posted rather than shown here, so it runs on a later turn of the
                // activity's handler.
                activity.handler.post(new DelayedAction(activity, 18, message));
                break;
            case 1:
                String error_message = activity.getString(R.string.msg_socket_error);
                activity.handler.post(new DelayedAction(activity, 18, error_message));
                break;
            default:
                String failure = activity.getString(R.string.msg_room_failed);
                activity.handler.post(new DelayedAction(activity, 18, failure));
                break;
        }
    }
}
