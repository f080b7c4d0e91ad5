// Stand-in for osmdroid's MapEventsReceiver (org.osmdroid.events.MapEventsReceiver): gets the
// geographic point of taps on the map from a MapEventsOverlay (overlay.TapOverlay).
package org.osmdroid.events;

import org.osmdroid.util.GeoPoint;


public interface MapEventsReceiver {
    boolean singleTapConfirmedHelper(GeoPoint p);

    boolean longPressHelper(GeoPoint p);
}
