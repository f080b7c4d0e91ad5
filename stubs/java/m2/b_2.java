// Stand-in for osmdroid's InfoWindow (org.osmdroid.views.overlay.infowindow.InfoWindow): the pop-up
// of an overlay; keeps the overlay it belongs to. It is never shown, so the map view is not kept.
package m2;

import org.osmdroid.views.MapView;

public class b_2 {
    /** The overlay this window belongs to. */
    public Object d;

    public b_2(MapView mapView) {
    }
}
