package listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.belrorex.missionx.activities.StartActivity;

/**
 * The name field's keyboard action (kind 1): saves the typed name, like leaving the field does,
 * and closes the keyboard.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final StartActivity activity;
    public final int kind;

    public EditorActionHandler(StartActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // kind is not checked, so every editor action on the field saves the name.
        Context context = activity.getApplicationContext();
        activity.mission.getPreferences(context).saveName(view.getText().toString());
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Drops the cursor so the field no longer looks edited.
        view.clearFocus();
        // true consumes the action, so the keyboard's own handling of it does not also run.
        return true;
    }
}
