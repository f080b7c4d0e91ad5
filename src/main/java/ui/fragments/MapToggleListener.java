/*
 * Handles two map buttons of PickerFragment, chosen by kind. Kind 1 moves the map center and the
 * start marker to the player's current location. Any other kind toggles zone hiding on the shared
 * MissionMapController. That updates the mode button's icon and background, multi-touch, and the
 * tracking flag, and then calls resumeTracking.
 */
package ui.fragments;

import android.view.View;

import com.belrorex.missionx.R;

import app.mission.MissionMapController;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapController;

public final class MapToggleListener implements View.OnClickListener {
    public final int kind;
    public final PickerFragment owner;

    public MapToggleListener(PickerFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PickerFragment fragment = this.owner;
        switch (kind) {
            case 1:
                MissionMapController map = fragment.helper;
                GeoPoint location = fragment.appState.player.location;
                ((MapController) map.mapController).setCenter(location);
                map.startMarker.setPosition(location);
                break;
            default:
                MissionMapController map3 = fragment.helper;
                // Hiding zones turns off multi-touch and turns tracking on; showing them turns
                // multi-touch and the map back on and tracking off.
                if (!map3.zonesHidden) {
                    map3.zonesHidden = true;
                    fragment.modeButton.setImageResource(R.drawable.ic_hidden);
                    fragment.modeButton.setBackgroundResource(R.drawable.button_toggled);
                    fragment.mapView.setMultiTouchControls(false);
                    map3.trackingEnabled = true;
                    // Called after trackingEnabled is set, so it acts on the new value; both
                    // branches end this way.
                    map3.resumeTracking();
                } else {
                    map3.zonesHidden = false;
                    fragment.modeButton.setImageResource(R.drawable.ic_visible);
                    fragment.modeButton.setBackgroundResource(R.drawable.button_untoggled);
                    fragment.mapView.setMultiTouchControls(true);
                    fragment.mapView.setEnabled(true);
                    map3.trackingEnabled = false;
                    map3.resumeTracking();
                }
        }
    }
}
