/*
 * Plain record of one player's map state, which the map controller reads for marker position,
 * visibility, title and team icon.
 */
package app.mission;

import org.osmdroid.util.GeoPoint;


public final class MapPlayer
{
    public boolean host;
    public String name;
    public GeoPoint location;
    public GeoPoint lastLocation;
    public boolean inRoom;
    public boolean visible;
    public String id;
    public int team;

    /**
     * The id argument is stored as name. host starts false, visible starts true, and location is
     * built from lat and lng.
     */
    public MapPlayer(String id, int team, double lat, double lng)
    {
        this.host = false;
        // Ergebnis wird nicht verwendet
        new GeoPoint();
        this.visible = true;
        this.name = id;
        this.location = new GeoPoint(lat, lng);
        this.team = team;
    }

    public MapPlayer()
    {

    }
}
