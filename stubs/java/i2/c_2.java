// Stand-in for osmdroid's DefaultOverlayManager (org.osmdroid.views.overlay.DefaultOverlayManager):
// the overlay list a MapView owns, backed by the inherited field b.
package i2;

public class c_2 extends overlay.MapOverlayManager implements i_2 {
}
