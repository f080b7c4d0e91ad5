/*
 * Counts down a dialog's lifetime in one-second ticks, writes minutes and seconds into the
 * holder's timer text, and dismisses the dialog when time runs out.
 */
package callbacks;

import android.os.CountDownTimer;

import listeners.DialogHolder;

public final class AlertDialogCountdownTimer extends CountDownTimer {
    public final DialogHolder holder;

    public AlertDialogCountdownTimer(long millisInFuture, DialogHolder holder) {
        super(millisInFuture, 1000);
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds left. For example, 125000 ms gives 125, which shows as 02:05; hours are
        // dropped by the modulo.
        int millis = (int) (millisUntilFinished / 1000);
        holder.timerText.setText(String.format("%02d:%02d", (millis % 3600) / 60, (millis % 60)));
    }

    @Override
    public void onFinish() {
        cancel();
        holder.dialog.dismiss();
    }
}
