// Stand-in for a library owner of overlay drawables shown over a view's window content.
package app.drawable;

import android.view.View;

import app.overlay.OverlayHelper;

import java.util.ArrayList;
import com.google.android.material.internal.ViewUtils;

public class DrawableHost {
    public final View view;
    /** Drawables currently added to the content overlay. */
    public final ArrayList<OverlayHelper> overlays = new ArrayList<>();

    public DrawableHost(View view) {
        this.view = view;
    }

    /** Shows the drawable in the content overlay and remembers it for later removal. */
    public void add(OverlayHelper helper) {
        ViewUtils.getContentViewOverlay(this).overlay.add(helper);
        overlays.add(helper);
    }
}
