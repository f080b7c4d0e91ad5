// Stand-in for osmdroid's OverlayManager.overlaysReversed(): iterates a manager's overlays from
// last (topmost) to first.
package overlay;

import java.util.Iterator;
import java.util.ListIterator;
import org.osmdroid.views.overlay.Overlay;

public class OverlayIterable implements Iterable<MapOverlay> {
    private final MapOverlayManager manager;

    public OverlayIterable(MapOverlayManager manager) {
        this.manager = manager;
    }

    @Override
    public Iterator<MapOverlay> iterator() {
        final ListIterator<Overlay> it = manager.mOverlayList.listIterator(manager.mOverlayList.size());
        return new Iterator<MapOverlay>() {
            @Override
            public boolean hasNext() {
                return it.hasPrevious();
            }

            @Override
            public MapOverlay next() {
                return it.previous();
            }
        };
    }
}
