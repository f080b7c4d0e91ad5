// Stand-in for the lifecycle part of osmdroid's Overlay (org.osmdroid.views.overlay.Overlay):
// pause/resume hooks that overlays holding sensors or listeners override.
package overlay;

/**
 * osmdroid names these hooks onPause and onResume, and its MapView calls them from its own onPause
 * and onResume.
 */
public abstract class MapOverlay {
    /** Called when the hosting screen pauses; the base does nothing. */
    public void pause() {
    }

    /** Called when the hosting screen resumes; the base does nothing. */
    public void resume() {
    }
}
