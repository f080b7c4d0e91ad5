package app.mission;

public final class MapPlayer
{
    public boolean online;
    public String playerId;
    public g2.c_2 location;
    public g2.c_2 lastLocation;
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
        new g2.c_2();
        this.visible = true;
        this.playerId = id;
        this.location = new g2.c_2(lat, lng);
        this.team = team;
    }

    public MapPlayer()
    {

    }
}
