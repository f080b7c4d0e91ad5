// Stand-in for the base of osmdroid's DefaultOverlayManager
// (org.osmdroid.views.overlay.DefaultOverlayManager): a list of overlays backed by the field b.
package overlay;

import java.util.AbstractList;
import java.util.ArrayList;

public class MapOverlayManager extends AbstractList<i2.h_2> {
    /** The overlays, drawn first to last; taps go from last to first. */
    public final ArrayList<i2.h_2> b = new ArrayList<>();

    @Override
    public i2.h_2 get(int index) {
        return b.get(index);
    }

    @Override
    public int size() {
        return b.size();
    }

    @Override
    public i2.h_2 set(int index, i2.h_2 overlay) {
        if (overlay == null) {
            throw new NullPointerException("overlay");
        }
        return b.set(index, overlay);
    }

    /** Adds an overlay; a null overlay is ignored. */
    @Override
    public void add(int index, i2.h_2 overlay) {
        if (overlay != null) {
            b.add(index, overlay);
        }
    }

    @Override
    public boolean add(i2.h_2 overlay) {
        if (overlay == null) {
            return false;
        }
        b.add(overlay);
        return true;
    }

    @Override
    public i2.h_2 remove(int index) {
        return b.remove(index);
    }
}
