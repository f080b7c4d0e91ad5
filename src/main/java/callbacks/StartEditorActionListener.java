/*
 * Lets the keyboard's Go key join a room from the room-id field and then hides the keyboard. Other
 * editor actions are left to the default handling.
 */
package callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.belrorex.missionx.activities.StartActivity;

public final class StartEditorActionListener implements TextView.OnEditorActionListener {
    public final StartActivity activity;
    public final InputMethodManager inputMethodManager;

    public StartEditorActionListener(StartActivity activity, InputMethodManager inputMethodManager) {
        this.activity = activity;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            activity.joinRoom(activity.roomIdInput.getText().toString());
            // Closing the soft keyboard needs the window token of the focused view.
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            // Returning true marks the Go action as consumed; returning false for other actions
            // lets the field handle them.
            return true;
        }
        return false;
    }
}
