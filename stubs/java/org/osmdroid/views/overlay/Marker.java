// Stand-in for osmdroid's Marker (org.osmdroid.views.overlay.Marker): keeps position, icon, title,
// id, anchor, info window, draggable flag and drag listener. MapView drags draggable markers.
package org.osmdroid.views.overlay;

import android.graphics.drawable.Drawable;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.infowindow.InfoWindow;
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow;

public class Marker extends Overlay {
    /** Told when the user drags a draggable marker. */
    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker m);

        void onMarkerDragEnd(Marker m);

        void onMarkerDragStart(Marker m);
    }

    /** Title. */
    public String mTitle;
    /** Info window (its mRelatedObject links back to the marker). */
    public InfoWindow mInfoWindow;
    /** Id. */
    public String mId;
    /** Position. */
    public GeoPoint mPosition = new GeoPoint();
    /** Anchor u (0 = left edge of the icon, 1 = right edge). */
    public float mAnchorU = 0.5f;
    /** Anchor v (0 = top edge of the icon, 1 = bottom edge). */
    public float mAnchorV = 1.0f;
    /** Draggable. */
    public boolean mDraggable;
    /** Drag listener. */
    public OnMarkerDragListener mOnMarkerDragListener;
    /** Icon set through setIcon(Drawable). */
    public Drawable mIcon;

    private final MapView mapView;

    public Marker(MapView mapView) {
        this.mapView = mapView;
        MarkerInfoWindow window = new MarkerInfoWindow(mapView);
        window.mRelatedObject = this;
        this.mInfoWindow = window;
    }

    /** Sets the icon. */
    public void setIcon(Drawable icon) {
        this.mIcon = icon;
        refresh();
    }

    /** Moves the marker to a copy of position (null leaves no position). */
    public void setPosition(GeoPoint position) {
        mPosition = position == null ? null : new GeoPoint(position.latitude, position.longitude);
        refresh();
    }

    /** Shows or hides the marker. */
    public void setVisible(boolean visible) {
        mEnabled = visible;
        refresh();
    }

    private void refresh() {
        if (mapView != null) {
            mapView.postInvalidate();
        }
    }
}
