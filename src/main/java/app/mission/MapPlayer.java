package app.mission;

import org.osmdroid.util.GeoPoint;


public final class MapPlayer
{
    public boolean online;
    public String playerId;
    public GeoPoint location;
    public GeoPoint lastLocation;
    public boolean alerted;
    public boolean visible;
    public String displayName;
    public int team;

    /**
     * A new player starts offline and visible. lastLocation stays null until it is set, and
     * callers check it for null.
     */
    public MapPlayer(String id, int team, double lat, double lng)
    {
        this.online = false;
        // Ergebnis wird nicht verwendet
        new GeoPoint();
        this.visible = true;
        this.playerId = id;
        this.location = new GeoPoint(lat, lng);
        this.team = team;
    }

    public MapPlayer()
    {

    }
}
