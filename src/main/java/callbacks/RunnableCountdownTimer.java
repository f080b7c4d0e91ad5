/*
 * Ticks once a second for a given span and, on each tick, posts a fresh task carrying the whole
 * seconds left to the activity's handler. Mode 0 expects an ActivityCountdownTask and keeps its
 * total. Any other mode expects an ActivityValueTask and, when time runs out, posts one more of
 * them with the room's reveal interval.
 */
package callbacks;

import android.os.CountDownTimer;

import com.belrorex.missionx.activities.MainActivity;

public final class RunnableCountdownTimer extends CountDownTimer {
    public final Runnable task;
    public final int mode; // Used 0 or 1

    public RunnableCountdownTimer(Runnable task, long millisInFuture, int mode) {
        super(millisInFuture, 1000);
        this.mode = mode;
        this.task = task;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The task's class must match the mode, or the cast throws ClassCastException.
        if(mode == 0){
            ActivityCountdownTask delivery = (ActivityCountdownTask) task;
            MainActivity activity = delivery.activity;
            // Truncates to whole seconds; for example, 4999 ms left gives 4.
            int seconds =  (int) (millisUntilFinished / 1000);
            activity.handler.post(new ActivityCountdownTask(activity, seconds, delivery.total, 0));
        } else {
            ActivityValueTask delivery = (ActivityValueTask) task;
            MainActivity activity = delivery.activity;
            int seconds =  (int) (millisUntilFinished / 1000);
            activity.handler.post(new ActivityValueTask(activity, seconds ,1));
        }
    }

    @Override
    public void onFinish() {
        if(mode == 0){
            //nothing
        } else {
            ActivityValueTask delivery = (ActivityValueTask) task;
            MainActivity activity = delivery.activity;
            // The reveal interval is narrowed to int before it is posted with code 3.
            int remaining = (int) activity.mission.room.revealInterval;
            activity.handler.post(new ActivityValueTask(activity, remaining, 3));
        }
    }
}
