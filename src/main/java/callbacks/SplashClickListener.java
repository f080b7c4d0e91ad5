/*
 * Handles two splash-screen buttons by action code. Code 0 opens the system settings page for this
 * app. Any other code submits the name typed in the permission dialog and saves it as the
 * mission's user name.
 */
package callbacks;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.belrorex.missionx.activities.SplashActivity;

public final class SplashClickListener implements View.OnClickListener {
    public final int action;
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action){
            case 0:
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package URI naming this app makes the settings screen open this app's details
                // page.
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
                break;
            default:
                // The name is sent to the server before it is stored on the mission.
                activity.mission.serverManager.getUpdate().justify("0.4.0 (Alpha)", activity.permissionDialog.input.getText().toString());
                String name = activity.permissionDialog.input.getText().toString();
                activity.mission.userName = name;
                break;
        }
    }
}
