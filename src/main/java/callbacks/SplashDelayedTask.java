/*
 * Runs a deferred splash step. Step 0 hands off to proceedToStart, and any other step rewinds the
 * intro video to its start and makes it fully opaque.
 */
package callbacks;

import com.belrorex.missionx.activities.SplashActivity;

public final class SplashDelayedTask implements Runnable {
    public final SplashActivity activity;
    public final int step; // Used 0 or 1

    public SplashDelayedTask(SplashActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (step) {
            case 0:
                activity.proceedToStart();
                break;
            default:
                activity.introVideo.seekTo(0);
                activity.introVideo.setAlpha(1.0f);
                break;
        }
    }
}
