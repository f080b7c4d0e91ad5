package app.messaging;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrorex.missionx.R;

/**
 * The app's message dialog: title, message, optional picture, a close icon and one button; mode 2
 * adds a text input. It is built like SplashActivity.checkPermissions builds its dialog: not
 * cancelable, on a transparent window, and an empty button text hides the button.
 */
public final class MessageDialog {
    public final Activity activity;
    public final AlertDialog dialog;
    public final EditText input;
    public final ImageView closeView;
    public final ImageView pictureView;
    public final Button button;

    public MessageDialog(Context context, Activity activity, String title, String message, String buttonText) {
        this(context, activity, title, message, buttonText, 1);
    }

    public MessageDialog(Context context, Activity activity, String title, String message, String buttonText, int mode) {
        this.activity = activity;
        // The view is inflated without a parent because setView attaches it to the dialog.
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_picker_pane_overlay, null);
        closeView = root.findViewById(R.id.dialogClose);
        pictureView = root.findViewById(R.id.dialogContent);
        button = root.findViewById(R.id.dialogButtonOK);
        input = root.findViewById(R.id.dialogInput);
        ((TextView) root.findViewById(R.id.dialogTitle)).setText(title);
        ((TextView) root.findViewById(R.id.dialogMessage)).setText(message);

        // buttonText must not be null. An empty text hides the button, so a listener set on it is
        // never reached.
        if (buttonText.isEmpty()) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(buttonText);
        }
        // Only mode 2 shows the input. Every other mode, including the default 1, hides it.
        input.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(root);
        dialog = builder.create();
        // With a transparent window background, only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches do not close the dialog. Only the close icon, when
        // shown, or a call to dismiss does.
        dialog.setCancelable(false);
    }

    /** Dismisses the dialog. */
    public final void dismiss() {
        dialog.dismiss();
    }

    /** Shows the close icon, which dismisses the dialog. */
    public final void showCloseIcon() {
        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(view -> dismiss());
    }

    /** Sets the picture. */
    public final void setPicture(Drawable picture) {
        pictureView.setImageDrawable(picture);
        pictureView.setVisibility(View.VISIBLE);
    }

    /** Sets what the button does. */
    public final void setButtonListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    /** Shows the dialog, unless its activity is finishing. */
    public final void show() {
        // When the activity is finishing, nothing is shown, so callers cannot rely on the dialog
        // appearing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
