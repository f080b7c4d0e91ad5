// Stand-in for a library view-overlay wrapper: the overlay and its kind (0 view, 1 view group).
package app.animation;

import android.view.ViewOverlay;

public final class OverlayState {
    public static final int KIND_VIEW = 0;
    public static final int KIND_VIEW_GROUP = 1;

    public final int kind;
    public final ViewOverlay overlay;

    public OverlayState(int kind, ViewOverlay overlay) {
        this.kind = kind;
        this.overlay = overlay;
    }
}
