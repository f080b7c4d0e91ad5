// Stand-in for the base of osmdroid's DefaultOverlayManager
// (org.osmdroid.views.overlay.DefaultOverlayManager): a list of overlays backed by the field b,
// copy-on-write like osmdroid's, so walking it never fails while another thread changes it.
package overlay;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapOverlayManager extends AbstractList<i2.h_2> {
    /** The overlays, drawn first to last; taps go from last to first. */
    public final CopyOnWriteArrayList<i2.h_2> b = new CopyOnWriteArrayList<>();

    @Override
    public Iterator<i2.h_2> iterator() {
        return b.iterator();
    }

    @Override
    public boolean remove(Object overlay) {
        return b.remove(overlay);
    }

    @Override
    public void clear() {
        b.clear();
    }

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
