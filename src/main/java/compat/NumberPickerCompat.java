package compat;

import android.widget.NumberPicker;

public final class NumberPickerCompat {
    private NumberPickerCompat() {
    }

    /**
     * Styles a time picker with the Android 10 setters: a thin selection divider and wrapping
     * values.
     */
    public static void configure(NumberPicker picker) {
        float density = picker.getResources().getDisplayMetrics().density;
        // 2 dp in pixels, so density 3 gives 6 px. These setters need Android 10.
        picker.setSelectionDividerHeight(Math.round(2 * density));
        picker.setWrapSelectorWheel(true);
    }
}
