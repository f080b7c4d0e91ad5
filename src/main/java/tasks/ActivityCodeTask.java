package tasks;

import com.belrorex.missionx.activities.SplashActivity;

import app.mission.AppState;

/**
 * The server's answer to the access check on the splash screen. Code 0 lets the app go on: to the
 * stored room when there is one (the server's roomInfo answer decides), else to the start screen.
 * Any other code shows the code-entry dialog, whose button asks again.
 */
public final class ActivityCodeTask implements Runnable {
    public final int code;
    public final int kind;
    public final SplashActivity activity;

    public ActivityCodeTask(int code, int kind, SplashActivity activity) {
        this.code = code;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppState mission = activity.mission;
        if (code == 0) {
            // Null when no room code was saved.
            String roomCode = mission.getPreferences(activity).prefs.getString("roomCode", null);
            if (roomCode != null) {
                mission.serverManager.getUpdate().roomInfo(roomCode);
            } else {
                activity.proceedToStart();
            }
        } else {
            // Any code other than 0, negative ones too, shows the same dialog.
            activity.permissionDialog.show();
        }
    }
}
