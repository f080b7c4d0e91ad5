/*
 * Builds a non-cancelable AlertDialog with hour and minute NumberPickers, a title, a message, a
 * hint and a confirm button. Each picker gets a TwoDigitFormatter for zero-padded display and a
 * PickerValueListener that copies the chosen value into hour or minute, so callers read those
 * fields rather than the pickers. setMaxHours gives the pickers their ranges, and the dialog is
 * only created here, not shown.
 */
package app.room.dialog;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrorex.missionx.activities.CreateRoomActivity;

import actions.ActionHolder;

import compat.NumberPickerCompat;

public final class CreateRoomDialog {

    public final NumberPicker hourPicker,minutePicker;
    public final Button confirmButton;
    public final ImageView infoIcon;
    public final AlertDialog dialog;
    /**
     * These stay 0 until the user moves a picker, since nothing here copies the picker values in.
     */
    public int hour,minute;

    public final ImageView backButton;


    /**
     * room supplies the context for inflating and for the builder. activity is used only to find
     * the parent layout.
     */
    public CreateRoomDialog(CreateRoomActivity room,CreateRoomActivity activity,String  title, String  button, String  message, String  hint) {
        ConstraintLayout changeName = activity.findViewById(2131361955);
        LayoutInflater baseLayout = LayoutInflater.from(room);
        View view = baseLayout.inflate(2131558455, changeName);

        backButton = view.findViewById(2131361902);
        infoIcon = view.findViewById(2131362100);
        confirmButton = view.findViewById(2131361915);
        TextView titleView = view.findViewById(2131362428);
        TextView messageView = view.findViewById(2131362424);
        TextView hintView = view.findViewById(2131362425);
        hourPicker = view.findViewById(2131362220);
        minutePicker = view.findViewById(2131362221);

        // NumberPickerCompat.configure runs only on API 29 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            NumberPickerCompat.configure(hourPicker);
            NumberPickerCompat.configure(minutePicker);
        }
        // Index 0 marks the hour picker and 1 the minute picker, both for the formatter and for
        // the listener.
        hourPicker.setFormatter(new TwoDigitFormatter(0));
        minutePicker.setFormatter(new TwoDigitFormatter(1));
        hourPicker.setOnValueChangedListener(new PickerValueListener(this,0));
        minutePicker.setOnValueChangedListener(new PickerValueListener(this,1));

        titleView.setText(title);
        messageView.setText(message);
        hintView.setText(hint);
        confirmButton.setText(button);

        AlertDialog.Builder roomDialog = new AlertDialog.Builder(room);
        roomDialog.setView(view);
        dialog=roomDialog.create();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
    }

    public final void showBackButton(){
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ActionHolder(10,this));
    }

    /**
     * Hours range over 0..maxHours and minutes over 0..59, so maxHours 3 allows values up to
     * 03:59.
     */
    public final void setMaxHours(int maxHours) {
        NumberPicker number=hourPicker;
        number.setMinValue(0);
        number.setMaxValue(maxHours);
        NumberPicker number2=minutePicker;
        number2.setMinValue(0);
        number2.setMaxValue(59);
    }
}
