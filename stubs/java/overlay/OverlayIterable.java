// Stand-in for osmdroid's OverlayManager.overlaysReversed(): iterates a manager's overlays from
// last (topmost) to first.
package overlay;

import java.util.Iterator;
import java.util.ListIterator;

public class OverlayIterable implements Iterable<MapOverlay> {
    private final MapOverlayManager manager;

    public OverlayIterable(MapOverlayManager manager) {
        this.manager = manager;
    }

    @Override
    public Iterator<MapOverlay> iterator() {
        final ListIterator<i2.h_2> it = manager.b.listIterator(manager.b.size());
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
