package listeners;

import android.app.AlertDialog;
import android.widget.TextView;

/**
 * The head-start dialog and the text that shows its remaining time.
 */
public final class DialogHolder {
    /**
     * Both are null until the dialog is built and set here.
     */
    public TextView timerText;
    public AlertDialog dialog;
}
