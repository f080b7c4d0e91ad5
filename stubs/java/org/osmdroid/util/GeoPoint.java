// Stand-in for osmdroid's GeoPoint (org.osmdroid.util.GeoPoint): a latitude/longitude pair in
// degrees with a great-circle distance.
package org.osmdroid.util;


public class GeoPoint {
    /** Mean earth radius in metres used for distances. */
    public static final double EARTH_RADIUS_M = 6371008.8;

    public double latitude;
    public double longitude;

    public GeoPoint() {
    }

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** Great-circle (haversine) distance to other, in metres. */
    public double distanceTo(GeoPoint other) {
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(other.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(other.longitude - longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
