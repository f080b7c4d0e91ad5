// Stand-in for osmdroid's DefaultOverlayManager (org.osmdroid.views.overlay.DefaultOverlayManager):
// the overlay list a MapView owns, backed by the inherited mOverlayList.
package org.osmdroid.views.overlay;


public class DefaultOverlayManager extends overlay.MapOverlayManager implements OverlayManager {
}
