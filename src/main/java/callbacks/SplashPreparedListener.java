/*
 * Starts the intro video once the player has prepared it. After 300 ms it posts step 1 of
 * SplashDelayedTask, which rewinds the video to zero and sets its alpha to 1.
 */
package callbacks;

import android.media.MediaPlayer;

import com.belrorex.missionx.activities.SplashActivity;

public final class SplashPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SplashActivity activity;

    public SplashPreparedListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.introVideo.start();
        activity.handler.postDelayed(new SplashDelayedTask(activity, 1), 300);
    }
}
