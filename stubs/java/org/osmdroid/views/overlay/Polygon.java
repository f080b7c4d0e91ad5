// Stand-in for osmdroid's Polygon (org.osmdroid.views.overlay.Polygon): keeps its points, fill and
// outline paints, id and info window; can build the points of a circle.
package org.osmdroid.views.overlay;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

public class Polygon extends Overlay {
    private static final int CIRCLE_POINTS = 60;

    /** Info window (its mRelatedObject links back to the polygon). */
    public InfoWindow mInfoWindow;
    /** Id. */
    public String mId;
    /** Fill paint. */
    public final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Outline paint. */
    public final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The outline points. */
    public final ArrayList<GeoPoint> points = new ArrayList<>();

    private final MapView mapView;

    public Polygon(MapView mapView) {
        this.mapView = mapView;
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(Color.TRANSPARENT);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setColor(Color.BLACK);
        mOutlinePaint.setStrokeWidth(10f);
        InfoWindow window = new InfoWindow(mapView);
        window.mRelatedObject = this;
        this.mInfoWindow = window;
    }

    /** The points of a circle of radiusInMetres around centre, going clockwise from north. */
    public static ArrayList<GeoPoint> pointsAsCircle(GeoPoint centre, double radiusInMetres) {
        ArrayList<GeoPoint> circle = new ArrayList<>(CIRCLE_POINTS);
        double lat1 = Math.toRadians(centre.latitude);
        double lon1 = Math.toRadians(centre.longitude);
        double angular = radiusInMetres / GeoPoint.EARTH_RADIUS_M;
        for (int k = 0; k < CIRCLE_POINTS; k++) {
            double bearing = Math.toRadians(360.0 * k / CIRCLE_POINTS);
            double lat2 = Math.asin(Math.sin(lat1) * Math.cos(angular)
                    + Math.cos(lat1) * Math.sin(angular) * Math.cos(bearing));
            double lon2 = lon1 + Math.atan2(Math.sin(bearing) * Math.sin(angular) * Math.cos(lat1),
                    Math.cos(angular) - Math.sin(lat1) * Math.sin(lat2));
            double lonDeg = Math.toDegrees(lon2);
            lonDeg = ((lonDeg + 540.0) % 360.0) - 180.0;
            circle.add(new GeoPoint(Math.toDegrees(lat2), lonDeg));
        }
        return circle;
    }

    /** Replaces the outline points with (copies of) newPoints. */
    public void setPoints(List<?> newPoints) {
        points.clear();
        for (Object o : newPoints) {
            GeoPoint p = (GeoPoint) o;
            points.add(new GeoPoint(p.latitude, p.longitude));
        }
        if (mapView != null) {
            mapView.postInvalidate();
        }
    }
}
