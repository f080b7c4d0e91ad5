package callbacks;

import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.TextView;

import com.belrorex.missionx.R;
import com.belrorex.missionx.activities.MainActivity;
import app.listeners.AppPreferences;
import app.messaging.MessageDialog;

import app.room.dialog.RequestReviewListener;
import listeners.DialogHolder;

/**
 * One game-time update on the game screen, chosen by code: 0 the game is over and value is the
 * winning side, 1 shows the reveal countdown (value in seconds), 2 opens the head-start countdown
 * (value in seconds), 3 starts the reveal interval timer (value in seconds).
 */
public final class ActivityValueTask implements Runnable {
    public final MainActivity activity;
    public final int value;
    public final int code;

    public ActivityValueTask(MainActivity activity, int value, int code) {
        this.activity = activity;
        this.value = value;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (code) {
            case 0: {
                // Any value other than 0 counts as a Mister X win.
                String winner = activity.getString(value == 0 ? R.string.winner_agents : R.string.winner_misterx);
                MessageDialog result = new MessageDialog(activity, activity, activity.getString(R.string.game_over_title), winner,
                        activity.getString(R.string.rate_app), 1);
                result.setPicture(activity.getDrawable(R.drawable.dialog_background));
                result.showCloseIcon();
                // The button asks for a review through the preferences object that wraps this
                // dialog.
                result.setButtonListener(new RequestReviewListener(new AppPreferences(result), activity));
                result.show();
                break;
            }
            case 1:
                activity.countdownText.setText(MainActivity.formatTime(value, false));
                break;
            case 2: {
                DialogHolder holder = new DialogHolder();
                holder.timerText = new TextView(activity);
                holder.timerText.setGravity(Gravity.CENTER);
                holder.timerText.setTextSize(32);
                holder.timerText.setText(MainActivity.formatTime(value, false));
                holder.dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.head_start_title)
                        .setMessage(R.string.head_start_message)
                        .setView(holder.timerText)
                        .setCancelable(false)
                        .create();
                // Any running game timer is cancelled first, so two countdowns never run at once.
                if (activity.gameTimer != null) {
                    activity.gameTimer.cancel();
                }
                holder.dialog.show();
                // Seconds become milliseconds, so 90 runs for 90000 ms. The long literal keeps
                // large values from overflowing int.
                activity.gameTimer = new AlertDialogCountdownTimer(value * 1000L, holder).start();
                break;
            }
            default:
                // The old interval timer is cancelled so it cannot keep firing once it has been
                // replaced.
                if (activity.stopTimer != null) {
                    activity.stopTimer.cancel();
                }
                // The timer exists whenever the game timer does; an interval of 0 means Mister X
                // is never revealed, so it is not started.
                activity.stopTimer = new RunnableCountdownTimer(this, value * 1000L, 1);
                if (value > 0) {
                    activity.stopTimer.start();
                }
                break;
        }
    }
}
