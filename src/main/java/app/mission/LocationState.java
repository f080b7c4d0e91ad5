package app.mission;

public final class LocationState
{
    public boolean enabled;
    public float altitude;
    public boolean hasFix;
    public g2.c_2 center;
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
        this.center = new g2.c_2();
        this.radius = 0.0F;
    }
}
