package com.google.android.material.datepicker;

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
public final class d_2 {
    public final Activity activity;
    public final AlertDialog b;
    public final EditText input;
    public final ImageView closeView;
    public final ImageView pictureView;
    public final Button button;

    public d_2(Context context, Activity activity, String title, String message, String buttonText) {
        this(context, activity, title, message, buttonText, 1);
    }

    public d_2(Context context, Activity activity, String title, String message, String buttonText, int mode) {
        this.activity = activity;
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_picker_pane_overlay, null);
        closeView = root.findViewById(R.id.dialogClose);
        pictureView = root.findViewById(R.id.dialogContent);
        button = root.findViewById(R.id.dialogButtonOK);
        input = root.findViewById(R.id.dialogInput);
        ((TextView) root.findViewById(R.id.dialogTitle)).setText(title);
        ((TextView) root.findViewById(R.id.dialogMessage)).setText(message);

        if (buttonText.isEmpty()) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(buttonText);
        }
        input.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(root);
        b = builder.create();
        b.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        b.setCancelable(false);
    }

    /** Dismisses the dialog. */
    public final void a() {
        b.dismiss();
    }

    /** Shows the close icon, which dismisses the dialog. */
    public final void b() {
        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(view -> a());
    }

    /** Sets the picture. */
    public final void c(Drawable picture) {
        pictureView.setImageDrawable(picture);
        pictureView.setVisibility(View.VISIBLE);
    }

    /** Sets what the button does. */
    public final void d(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    /** Shows the dialog, unless its activity is finishing. */
    public final void e() {
        if (!activity.isFinishing()) {
            b.show();
        }
    }
}
