// Stand-in for osmdroid's OverlayManager (org.osmdroid.views.overlay.OverlayManager): the list of
// overlays of a map view.
package org.osmdroid.views.overlay;

import java.util.List;

public interface OverlayManager extends List<Overlay> {
}
