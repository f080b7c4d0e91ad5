// Stand-in for osmdroid's MarkerInfoWindow (org.osmdroid.views.overlay.infowindow.MarkerInfoWindow):
// the info window of a marker.
package org.osmdroid.views.overlay.infowindow;

import org.osmdroid.views.MapView;

public class MarkerInfoWindow extends InfoWindow {
    public MarkerInfoWindow(MapView mapView) {
        super(mapView);
    }
}
