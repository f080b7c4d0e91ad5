// Stand-in for osmdroid's TileSourceFactory (org.osmdroid.tileprovider.tilesource.TileSourceFactory):
// the tile sources the app picks from.
package e2;

import org.osmdroid.tileprovider.tilesource.ITileSource;

public final class g_2 {
    /** Source used when the map is shown offline (from the tile cache only). */
    public static final ITileSource a = new Source("Offline", null);

    /** Source used when the map is shown online. */
    public static final ITileSource b = new Source("Mapnik", "https://tile.openstreetmap.org/");

    private g_2() {
    }

    private record Source(String name, String baseUrl) implements ITileSource {
    }
}
