// Stand-in for osmdroid's Marker (org.osmdroid.views.overlay.Marker): keeps position, icon, title,
// id, anchor, info window, draggable flag and drag listener. MapView drags draggable markers.
package i2;

import android.graphics.drawable.Drawable;

import org.osmdroid.views.MapView;

public class g_2 extends h_2 {
    /** Title. */
    public String c;
    /** Info window (its d links back to the marker). */
    public m2.b_2 d;
    /** Id. */
    public String e;
    /** Position. */
    public g2.c_2 g = new g2.c_2();
    /** Anchor u (0 = left edge of the icon, 1 = right edge). */
    public float h = 0.5f;
    /** Anchor v (0 = top edge of the icon, 1 = bottom edge). */
    public float i = 1.0f;
    /** Draggable. */
    public boolean l;
    /** Drag listener. */
    public f_2 n;
    /** Icon set through m(Drawable). */
    public Drawable icon;

    private final MapView mapView;

    public g_2(MapView mapView) {
        this.mapView = mapView;
        m2.c_2 window = new m2.c_2(mapView);
        window.d = this;
        this.d = window;
    }

    /** Sets the icon. */
    public void m(Drawable icon) {
        this.icon = icon;
        refresh();
    }

    /** Moves the marker to a copy of position (null leaves no position). */
    public void n(g2.c_2 position) {
        g = position == null ? null : new g2.c_2(position.latitude, position.longitude);
        refresh();
    }

    /** Shows or hides the marker. */
    public void o(boolean visible) {
        a = visible;
        refresh();
    }

    private void refresh() {
        if (mapView != null) {
            mapView.postInvalidate();
        }
    }
}
