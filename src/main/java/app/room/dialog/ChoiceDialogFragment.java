/*
 * Shows a non-cancelable dialog with a picture, title, message, an optional action button and an
 * icon, and embeds a PickerFragment in it. Callers set the public fields before the view is
 * created, because onCreateView reads them once to fill the views. The picker's arguments depend
 * on showPicker.
 */
package app.room.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.mission.AppState;

import actions.ActionHolder;

import ui.fragments.PickerFragment;

public class ChoiceDialogFragment extends DialogFragment {

    /**
     * Copied into the views by onCreateView. buttonText must be non-null there, because its
     * emptiness decides whether the button is shown.
     */
    public String title,message,buttonText;
    /**
     * iconVisibility starts as View.GONE, so the icon stays hidden unless a caller changes it.
     * pickPosition is passed on only when showPicker is true.
     */
    public int imageRes,iconVisibility=View.GONE,pickPosition;
    public View.OnClickListener actionListener;
    public boolean showPicker;
    public TextView titleView,messageView;
    public ImageView pictureView,iconView;
    public Button actionButton;


    public ChoiceDialogFragment(){
        AppState.getInstance();
    }

    public ChoiceDialogFragment(String title, String message, String buttonText,boolean showPicker){
        AppState.getInstance();
        this.title=title;
        this.message=message;
        this.buttonText=buttonText;
        this.showPicker=showPicker;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        getActivity();
        requireContext();

        View v = inflater.inflate(2131558454, container);

        iconView = v.findViewById(2131361901);
        pictureView = v.findViewById(2131362099);
        actionButton = v.findViewById(2131361914);
        titleView = v.findViewById(2131362427);
        messageView = v.findViewById(2131362423);

        // imageRes must hold a drawable resource before this runs; its default of 0 names none.
        pictureView.setImageDrawable(requireContext().getDrawable(imageRes));
        titleView.setText(title);
        messageView.setText(message);
        actionButton.setText(buttonText);
        // An empty buttonText hides the button: "" gives GONE, while "OK" gives VISIBLE.
        actionButton.setVisibility(buttonText.isEmpty()?View.GONE:View.VISIBLE);
        actionButton.setOnClickListener(actionListener);
        iconView.setVisibility(iconVisibility);

        iconView.setOnClickListener(new ActionHolder(9, this));

        // The picker gets either pickPosition or a dialog=true flag, never both.
        Bundle bundle=new Bundle();
        if (showPicker){
            bundle.putInt("pickPosition",pickPosition);
        } else {
            bundle.putBoolean("dialog",true);
        }
        PickerFragment pickerFragment = new PickerFragment();
        pickerFragment.setArguments(bundle);

        // The picker goes through the child fragment manager, so it belongs to this dialog.
        // commitInternal(false) is the commit that does not allow state loss.
        FragmentManager parentFragmentManager = getChildFragmentManager();
        BackStackRecord beginTransaction = new BackStackRecord(parentFragmentManager);

        beginTransaction.replace(2131362130, pickerFragment);
        beginTransaction.commitInternal(false);

        // The transparent window lets the layout's own background show. Because the dialog is not
        // cancelable, it has to be dismissed from code.
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        mDialog.setCancelable(false);
        return v;
    }

    @Override
    public final void onViewCreated(){
    }

}
