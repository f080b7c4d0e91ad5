// Stand-in for the follow-location switch of osmdroid's MyLocationNewOverlay
// (org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay): following is "follow the location".
package org.osmdroid.views.overlay.mylocation;

public class FollowState {
    /** When true, each location fix re-centres the map. */
    public boolean following;
}
