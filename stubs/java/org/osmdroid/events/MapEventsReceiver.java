// Stand-in for osmdroid's MapEventsReceiver (org.osmdroid.events.MapEventsReceiver): gets the
// geographic point of taps on the map from a MapEventsOverlay (overlay.TapOverlay).
package org.osmdroid.events;

public interface MapEventsReceiver {
    boolean singleTapConfirmedHelper(g2.c_2 p);

    boolean longPressHelper(g2.c_2 p);
}
