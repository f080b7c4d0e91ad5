package callbacks;

import com.belrorex.missionx.activities.MainActivity;

import app.room.dialog.ChoiceDialogFragment;

/**
 * Posted work on the game screen, chosen by code: 0 the head start is over, 1 a stopped game
 * leaves no dialog open, 2 ends the back-press grace time.
 */
public final class DelayedTask implements Runnable {
    public final MainActivity activity;
    public final int code;

    public DelayedTask(MainActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (code) {
            case 2:
                // Clearing the flag makes the next back press count as the first one again.
                activity.backPressedOnce = false;
                break;
            default:
                // Closes the head-start countdown and its dialog.
                if (activity.gameTimer instanceof AlertDialogCountdownTimer) {
                    AlertDialogCountdownTimer timer = (AlertDialogCountdownTimer) activity.gameTimer;
                    timer.cancel();
                    timer.holder.dialog.dismiss();
                }
                ChoiceDialogFragment boundary = activity.infoDialog;
                // Only code 1 closes the info dialog, and only while it is attached and shown by
                // itself. infoDialog must not be null.
                if (code == 1 && boundary.mHost != null && boundary.mShownByMe) {
                    boundary.dismissInternal(false, false);
                }
                break;
        }
    }
}
