// Stand-in for osmdroid's Polygon (org.osmdroid.views.overlay.Polygon): keeps its points, fill and
// outline paints, id and info window; can build the points of a circle.
package i2;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.views.MapView;

public class k_2 extends h_2 {
    private static final int CIRCLE_POINTS = 60;

    /** Info window (its d links back to the polygon). */
    public m2.b_2 d;
    /** Id. */
    public String e;
    /** Fill paint. */
    public final Paint h = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Outline paint. */
    public final Paint i = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The outline points. */
    public final ArrayList<g2.c_2> points = new ArrayList<>();

    private final MapView mapView;

    public k_2(MapView mapView) {
        this.mapView = mapView;
        h.setStyle(Paint.Style.FILL);
        h.setColor(Color.TRANSPARENT);
        i.setStyle(Paint.Style.STROKE);
        i.setColor(Color.BLACK);
        i.setStrokeWidth(10f);
        m2.b_2 window = new m2.b_2(mapView);
        window.d = this;
        this.d = window;
    }

    /** The points of a circle of radiusInMetres around centre, going clockwise from north. */
    public static ArrayList<g2.c_2> i(g2.c_2 centre, double radiusInMetres) {
        ArrayList<g2.c_2> circle = new ArrayList<>(CIRCLE_POINTS);
        double lat1 = Math.toRadians(centre.latitude);
        double lon1 = Math.toRadians(centre.longitude);
        double angular = radiusInMetres / g2.c_2.EARTH_RADIUS_M;
        for (int k = 0; k < CIRCLE_POINTS; k++) {
            double bearing = Math.toRadians(360.0 * k / CIRCLE_POINTS);
            double lat2 = Math.asin(Math.sin(lat1) * Math.cos(angular)
                    + Math.cos(lat1) * Math.sin(angular) * Math.cos(bearing));
            double lon2 = lon1 + Math.atan2(Math.sin(bearing) * Math.sin(angular) * Math.cos(lat1),
                    Math.cos(angular) - Math.sin(lat1) * Math.sin(lat2));
            double lonDeg = Math.toDegrees(lon2);
            lonDeg = ((lonDeg + 540.0) % 360.0) - 180.0;
            circle.add(new g2.c_2(Math.toDegrees(lat2), lonDeg));
        }
        return circle;
    }

    /** Replaces the outline points with (copies of) newPoints. */
    public void j(List<?> newPoints) {
        points.clear();
        for (Object o : newPoints) {
            g2.c_2 p = (g2.c_2) o;
            points.add(new g2.c_2(p.latitude, p.longitude));
        }
        if (mapView != null) {
            mapView.postInvalidate();
        }
    }
}
