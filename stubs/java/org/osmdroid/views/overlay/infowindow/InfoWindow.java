// Stand-in for osmdroid's InfoWindow (org.osmdroid.views.overlay.infowindow.InfoWindow): the pop-up
// of an overlay; keeps the overlay it belongs to. It is never shown, so the map view is not kept.
package org.osmdroid.views.overlay.infowindow;

import org.osmdroid.views.MapView;

public class InfoWindow {
    /** The overlay this window belongs to. */
    public Object mRelatedObject;

    /**
     * osmdroid's InfoWindow is abstract and inflates a layout.
     */
    public InfoWindow(MapView mapView) {
    }
}
