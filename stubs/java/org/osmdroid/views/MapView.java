// Stand-in for osmdroid's MapView (org.osmdroid.views.MapView): a FrameLayout that keeps its
// overlays, centre, zoom, orientation and tile source, draws nothing itself, and turns a single tap
// into a GeoPoint offered to the overlays (topmost first).
package org.osmdroid.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.List;
import java.util.ListIterator;

import org.osmdroid.api.IMapController;
import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.DefaultOverlayManager;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.OverlayManager;

public class MapView extends FrameLayout {
    private static final double TILE_SIZE = 256.0;
    private static final double MIN_ZOOM = 0.0;
    private static final double MAX_ZOOM = 29.0;
    private static final double MAX_LATITUDE = 85.05112877980659;

    private final DefaultOverlayManager overlayManager = new DefaultOverlayManager();
    private final MapController controller = new MapController(this);
    private GeoPoint center = new GeoPoint();
    private double zoom;
    private float orientation;
    private ITileSource tileSource = TileSourceFactory.MAPNIK;
    private boolean multiTouchControls;

    // Single-tap tracking.
    private boolean tapPending;
    private Marker dragged;
    private float downX;
    private float downY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Overlay> getOverlays() {
        return overlayManager;
    }

    public OverlayManager getOverlayManager() {
        return overlayManager;
    }

    public IMapController getController() {
        return controller;
    }

    public GeoPoint getMapCenter() {
        return new GeoPoint(center.latitude, center.longitude);
    }

    /** Centres the map on (a copy of) point. */
    public void setMapCenter(GeoPoint point) {
        center = new GeoPoint(point.latitude, point.longitude);
        invalidate();
    }

    /** Sets the zoom level, kept within 0..29. */
    public void setZoomLevel(double zoomLevel) {
        // Clamped to 0..29 whatever the tile source, while osmdroid also keeps to the source's
        // zoom range.
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomLevel));
        invalidate();
    }

    public float getMapOrientation() {
        return orientation;
    }

    /** Turns the map by degrees (clockwise on screen). */
    public void setMapOrientation(float degrees) {
        orientation = degrees;
        invalidate();
    }

    public void setTileSource(ITileSource source) {
        tileSource = source;
        invalidate();
    }

    public boolean isMultiTouchControls() {
        return multiTouchControls;
    }

    /**
     * Only stored: pinch zoom and rotation never happen here, unlike osmdroid's MapView.
     */
    public void setMultiTouchControls(boolean enabled) {
        multiTouchControls = enabled;
    }

    /**
     * The geographic point under the view position (x, y): Web Mercator with 256-pixel tiles
     * around the centre at the current zoom, undoing the map orientation.
     */
    public GeoPoint fromPixels(float x, float y) {
        double worldSize = TILE_SIZE * Math.pow(2.0, zoom);
        double dx = x - getWidth() / 2.0;
        double dy = y - getHeight() / 2.0;
        double angle = Math.toRadians(orientation);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double mapDx = dx * cos + dy * sin;
        double mapDy = -dx * sin + dy * cos;

        double[] centre = worldPixels(center, worldSize);
        double px = centre[0] + mapDx;
        double py = Math.max(0.0, Math.min(worldSize, centre[1] + mapDy));
        double longitude = px / worldSize * 360.0 - 180.0;
        longitude = ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * py / worldSize))));
        return new GeoPoint(latitude, longitude);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            tapPending = false;
            return false;
        }
        if (dragMarker(event)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tapPending = true;
                downX = event.getX();
                downY = event.getY();
                return true;
            // A move only cancels the tap. osmdroid's MapView would also scroll the map, which
            // never happens here.
            case MotionEvent.ACTION_MOVE:
                if (tapPending && movedTooFar(event)) {
                    tapPending = false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (tapPending && !movedTooFar(event)) {
                    tapPending = false;
                    // Fires on finger-up, while osmdroid confirms a single tap only after the
                    // double-tap timeout.
                    dispatchSingleTap(event);
                }
                tapPending = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                tapPending = false;
                return true;
            default:
                return true;
        }
    }

    /**
     * Dragging: a touch that starts on a visible draggable marker moves it with the finger and
     * tells its drag listener, like osmdroid's marker drag.
     */
    private boolean dragMarker(MotionEvent event) {
        int action = event.getActionMasked();
        // A drag starts at once on touch-down, while osmdroid starts a marker drag only on a long
        // press.
        if (action == MotionEvent.ACTION_DOWN) {
            dragged = markerAt(event.getX(), event.getY());
            if (dragged != null && dragged.mOnMarkerDragListener != null) {
                dragged.mOnMarkerDragListener.onMarkerDragStart(dragged);
            }
            return dragged != null;
        }
        if (dragged == null) {
            return false;
        }
        Marker marker = dragged;
        marker.setPosition(fromPixels(event.getX(), event.getY()));
        if (action == MotionEvent.ACTION_MOVE) {
            if (marker.mOnMarkerDragListener != null) {
                marker.mOnMarkerDragListener.onMarkerDrag(marker);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragged = null;
            if (marker.mOnMarkerDragListener != null) {
                marker.mOnMarkerDragListener.onMarkerDragEnd(marker);
            }
        }
        invalidate();
        return true;
    }

    /** The topmost visible draggable marker within 24 dp of the view position, or null. */
    private Marker markerAt(float x, float y) {
        float reach = 24 * getResources().getDisplayMetrics().density;
        for (int i = overlayManager.mOverlayList.size() - 1; i >= 0; i--) {
            Overlay overlay = overlayManager.mOverlayList.get(i);
            if (overlay instanceof Marker && overlay.mEnabled && ((Marker) overlay).mDraggable && ((Marker) overlay).mPosition != null) {
                float[] at = toPixels(((Marker) overlay).mPosition);
                if (Math.hypot(at[0] - x, at[1] - y) <= reach) {
                    return (Marker) overlay;
                }
            }
        }
        return null;
    }

    /** The view position of a geographic point: the inverse of fromPixels. */
    public float[] toPixels(GeoPoint point) {
        double worldSize = TILE_SIZE * Math.pow(2.0, zoom);
        double[] centre = worldPixels(center, worldSize);
        double[] target = worldPixels(point, worldSize);
        double mapDx = target[0] - centre[0];
        double mapDy = target[1] - centre[1];
        double angle = Math.toRadians(orientation);
        double dx = mapDx * Math.cos(angle) - mapDy * Math.sin(angle);
        double dy = mapDx * Math.sin(angle) + mapDy * Math.cos(angle);
        return new float[] {(float) (dx + getWidth() / 2.0), (float) (dy + getHeight() / 2.0)};
    }

    private static double[] worldPixels(GeoPoint point, double worldSize) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, point.latitude));
        double sinLat = Math.sin(Math.toRadians(lat));
        return new double[] {(point.longitude + 180.0) / 360.0 * worldSize,
                (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldSize};
    }

    private boolean movedTooFar(MotionEvent event) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        return dx * dx + dy * dy > (float) slop * slop;
    }

    /** Offers the tap to the enabled overlays from last to first until one consumes it. */
    private boolean dispatchSingleTap(MotionEvent event) {
        // The list is copy-on-write, so an overlay may add or remove overlays while handling the tap.
        ListIterator<Overlay> it = overlayManager.mOverlayList.listIterator(overlayManager.mOverlayList.size());
        while (it.hasPrevious()) {
            Overlay overlay = it.previous();
            if (overlay.mEnabled && overlay.onSingleTapConfirmed(event, this)) {
                return true;
            }
        }
        return false;
    }
}
