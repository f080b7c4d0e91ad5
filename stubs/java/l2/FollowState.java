// Stand-in for the follow-location switch of osmdroid's MyLocationNewOverlay
// (org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay): field c is "follow the location".
package l2;

public class FollowState {
    /** When true, each location fix re-centres the map. */
    public boolean c;
}
