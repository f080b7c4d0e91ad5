// Stand-in for the base of osmdroid's DefaultOverlayManager
// (org.osmdroid.views.overlay.DefaultOverlayManager): a list of overlays backed by mOverlayList,
// copy-on-write like osmdroid's, so walking it never fails while another thread changes it.
package overlay;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import org.osmdroid.views.overlay.Overlay;

public class MapOverlayManager extends AbstractList<Overlay> {
    /** The overlays, drawn first to last; taps go from last to first. */
    public final CopyOnWriteArrayList<Overlay> mOverlayList = new CopyOnWriteArrayList<>();

    @Override
    public Iterator<Overlay> iterator() {
        return mOverlayList.iterator();
    }

    @Override
    public boolean remove(Object overlay) {
        return mOverlayList.remove(overlay);
    }

    @Override
    public void clear() {
        mOverlayList.clear();
    }

    @Override
    public Overlay get(int index) {
        return mOverlayList.get(index);
    }

    @Override
    public int size() {
        return mOverlayList.size();
    }

    @Override
    public Overlay set(int index, Overlay overlay) {
        // A null overlay throws here, unlike osmdroid's DefaultOverlayManager, which logs an
        // error, leaves the list as it is and returns null.
        if (overlay == null) {
            throw new NullPointerException("overlay");
        }
        return mOverlayList.set(index, overlay);
    }

    /** Adds an overlay; a null overlay is ignored. */
    @Override
    public void add(int index, Overlay overlay) {
        if (overlay != null) {
            mOverlayList.add(index, overlay);
        }
    }

    @Override
    public boolean add(Overlay overlay) {
        if (overlay == null) {
            return false;
        }
        mOverlayList.add(overlay);
        return true;
    }

    @Override
    public Overlay remove(int index) {
        return mOverlayList.remove(index);
    }
}
