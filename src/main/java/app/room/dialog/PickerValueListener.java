/*
 * Copies a NumberPicker's new value into the hour or minute field of a CreateRoomDialog, chosen by
 * the index the listener was built with.
 */
package app.room.dialog;

import android.widget.NumberPicker;

public final class PickerValueListener implements NumberPicker.OnValueChangeListener {


    public final int pickerIndex;
    public final CreateRoomDialog owner;

    public PickerValueListener(CreateRoomDialog owner, int pickerIndex){
        this.pickerIndex=pickerIndex;
        this.owner=owner;
    }
    @Override
    public final void onValueChange(NumberPicker number, int value1, int value2) {
        CreateRoomDialog roomDialog=owner;

        // Index 0 writes hour and any other index writes minute. value2 is the new value, and the
        // old value1 is ignored.
        switch (pickerIndex) {
            case 0:
                roomDialog.hour = value2;
                return;
            default:
                roomDialog.minute = value2;
        }
    }

}
