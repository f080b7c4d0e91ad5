/*
 * Room settings reached through AppState.room. center and diameter size the bounds circle on the
 * map, and id goes with server calls such as addItem and kickPlayer.
 */
package app.mission;

import org.osmdroid.util.GeoPoint;


public final class LocationState
{
    public boolean manualItems;
    public float headStart;
    public boolean voiceChat;
    public GeoPoint center;
    public float diameter;
    public float gameTime;
    public float revealInterval;
    public String id;
    public boolean spawnItems;

    /**
     * diameter starts at 0 until it is set.
     */
    public LocationState()
    {
        super();
        // A center of (0,0) is what updateStartMarker treats as not yet chosen.
        this.center = new GeoPoint();
        this.diameter = 0.0F;
    }
}
