// Stand-in for osmdroid's MarkerInfoWindow (org.osmdroid.views.overlay.infowindow.MarkerInfoWindow):
// the info window of a marker.
package m2;

import org.osmdroid.views.MapView;

public class c_2 extends b_2 {
    public c_2(MapView mapView) {
        super(mapView);
    }
}
