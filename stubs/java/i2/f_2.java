// Stand-in for osmdroid's Marker.OnMarkerDragListener
// (org.osmdroid.views.overlay.Marker.OnMarkerDragListener).
package i2;

public interface f_2 {
    void onMarkerDrag(g_2 m);

    void onMarkerDragEnd(g_2 m);

    void onMarkerDragStart(g_2 m);
}
