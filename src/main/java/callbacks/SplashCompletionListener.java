/*
 * When the intro video finishes, sets hasRoomId. Only if navigated is already true does it post
 * step 0 of SplashDelayedTask after 700 ms, which calls proceedToStart.
 */
package callbacks;

import android.media.MediaPlayer;

import com.belrorex.missionx.activities.SplashActivity;

public final class SplashCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SplashActivity activity;

    public SplashCompletionListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.hasRoomId = true;
        if(activity.navigated){
            activity.handler.postDelayed(new SplashDelayedTask(activity, 0), 700);
        }
    }
}
