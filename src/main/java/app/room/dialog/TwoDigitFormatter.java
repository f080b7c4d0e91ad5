/*
 * Formats NumberPicker values with at least two digits, padding with a leading zero.
 */
package app.room.dialog;

import android.widget.NumberPicker;

public final class TwoDigitFormatter implements NumberPicker.Formatter {

     public final int mode;

    public TwoDigitFormatter(int mode) {
        this.mode = mode;
    }
    @Override
    public final String format(int value) {
        // Both modes give the same output: 7 becomes "07", 12 stays "12", and 123 keeps all three
        // digits.
        switch (mode){
            case 0: return String.format("%02d", value);
            default: return String.format("%02d", value);
        }
    }
}
