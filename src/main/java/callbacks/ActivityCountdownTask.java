/*
 * Runs on the activity's handler in one of two modes. Mode 1 replaces the activity's start timer
 * with a countdown of the given seconds. That timer then posts a mode 0 copy each second, and the
 * copy writes the remaining time and progress onto the activity's views.
 */
package callbacks;

import android.os.CountDownTimer;

import com.belrorex.missionx.activities.MainActivity;

public final class ActivityCountdownTask implements Runnable {
    public final MainActivity activity;
    public final int seconds;
    public final int total;
    public final int mode; // Used 0 or 1

    public ActivityCountdownTask(MainActivity activity, int seconds, int total, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.seconds = seconds;
        this.total = total;
    }

    @Override
    public void run() {
        // Mode 0 shows the seconds left against the total. Any other mode value restarts the
        // countdown instead.
        if(mode == 0) {
            activity.roleText.setText(MainActivity.formatTime(seconds, true));
            activity.progressBar.setMax(total);
            activity.progressBar.setProgress(seconds);
        } else {
            // A running start timer is cancelled first, so only one countdown posts updates at a
            // time.
            CountDownTimer timer = activity.startTimer;
            if (timer != null) {
                timer.cancel();
            }
            // Passing this as the task lets each tick copy the activity and total from it. Mode 0
            // on the timer makes it post ActivityCountdownTask copies.
            activity.startTimer = new RunnableCountdownTimer(this, seconds * 1000, 0).start();
        }
    }
}
