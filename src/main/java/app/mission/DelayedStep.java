/*
 * Runs one deferred map step on the controller's handler, chosen by the step number fixed at
 * construction. Step 0 applies or clears the mask foreground from the masked flag, step 1 is a
 * loop that re-posts itself to spin the map or turn it with the compass, and step 2 lifts the
 * mask. Any other number ends the spin and calls resumeTracking. Every step reads the controller's
 * shared fields when it runs, not when it was posted.
 */
package app.mission;

import android.os.Handler;
import android.view.View;

import com.belrorex.missionx.R;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

public final class DelayedStep implements Runnable {
    public final int step;
    public final MissionMapController owner;

    public DelayedStep(MissionMapController owner, int step) {
        this.step = step;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0:
                if (this.owner.masked) {
                    View mapView = this.owner.mapView;
                    mapView.setForeground(mapView.getContext().getDrawable(R.drawable.map_mask));
                } else {
                    this.owner.mapView.setForeground(null);
                }
                return;

            case 1: {
                MissionMapController controller = this.owner;
                Handler handler = controller.handler;
                if (controller.spinning) {
                    controller.mapView.setMapOrientation(controller.orientation);
                    // Each pass turns the map 5 degrees and waits 100 ms, so a full 360-degree
                    // turn takes 72 passes, about 7.2 s; the loop ends once spinning turns false.
                    controller.orientation += 5.0f;
                    handler.postDelayed(this, 100L);
                } else if (controller.trackingEnabled) {
                    // the map turns with the compass heading while it is followed
                    MyLocationNewOverlay locationOverlay = controller.locationOverlay;
                    locationOverlay.followState.following = false;
                    locationOverlay.mEnabled = false;
                    controller.mapView.setMapOrientation(-controller.compassOverlay.mAzimuth);
                    handler.post(this);
                } else {
                    MyLocationNewOverlay locationOverlay = controller.locationOverlay;
                    locationOverlay.followState.following = true;
                    locationOverlay.mEnabled = true;
                }
                return;
            }

            case 2:
                this.owner.masked = false;
                this.owner.refreshOverlays();
                return;

            default:
                this.owner.spinning = false;
                this.owner.resumeTracking();
                return;
        }
    }
}
