// Stand-in for the library's overlay lookup (ViewUtils.getContentViewOverlay).
package com.google.android.material.internal;

import android.view.View;
import android.view.ViewGroup;

import app.animation.OverlayState;
import app.drawable.DrawableHost;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** The overlay of the window content view holding the host's view (or of its root view). */
    public static OverlayState getContentViewOverlay(DrawableHost host) {
        View root = host.view.getRootView();
        View content = root.findViewById(android.R.id.content);
        if (content == null) {
            content = root;
        }
        if (content instanceof ViewGroup) {
            return new OverlayState(OverlayState.KIND_VIEW_GROUP, ((ViewGroup) content).getOverlay());
        }
        return new OverlayState(OverlayState.KIND_VIEW, content.getOverlay());
    }
}
