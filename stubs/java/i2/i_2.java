// Stand-in for osmdroid's OverlayManager (org.osmdroid.views.overlay.OverlayManager): the list of
// overlays of a map view.
package i2;

import java.util.List;

public interface i_2 extends List<h_2> {
}
