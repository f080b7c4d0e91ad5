// Stand-in for osmdroid's MapController (org.osmdroid.views.MapController): moves the centre of
// the map view it belongs to.
package org.osmdroid.views;

import org.osmdroid.api.IMapController;
import org.osmdroid.util.GeoPoint;

public class MapController implements IMapController {
    /** The map view this controller moves. */
    public final MapView mMapView;

    public MapController(MapView mapView) {
        this.mMapView = mapView;
    }

    /** Centres the map on point. */
    public void setCenter(GeoPoint point) {
        mMapView.setMapCenter(point);
    }
}
