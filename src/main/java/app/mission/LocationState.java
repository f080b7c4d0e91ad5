package app.mission;

import org.osmdroid.util.GeoPoint;


public final class LocationState
{
    public boolean enabled;
    public float altitude;
    public boolean hasFix;
    public GeoPoint center;
    public float radius;
    public float accuracy;
    public float speed;
    public String provider;
    public boolean tracking;

    /**
     * radius starts at 0 until it is set.
     */
    public LocationState()
    {
        super();
        this.center = new GeoPoint();
        this.radius = 0.0F;
    }
}
