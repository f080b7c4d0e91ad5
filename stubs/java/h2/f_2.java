// Stand-in for osmdroid's MapController (org.osmdroid.views.MapController): moves the centre of
// the map view it belongs to.
package h2;

import org.osmdroid.views.MapView;

public class f_2 implements Z1.b_2 {
    /** The map view this controller moves. */
    public final MapView a;

    public f_2(MapView mapView) {
        this.a = mapView;
    }

    /** Centres the map on point. */
    public void c(g2.c_2 point) {
        a.setMapCenter(point);
    }
}
