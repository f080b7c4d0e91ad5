// Stand-in for a library tint state: a tint list and the state set it is resolved against.
package app.tint;

import android.content.res.ColorStateList;

public final class TintState {
    public ColorStateList tint;
    public int[] stateSet;

    public TintState(ColorStateList tint, int[] stateSet) {
        this.tint = tint;
        this.stateSet = stateSet;
    }
}
