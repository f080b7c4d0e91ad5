// Stand-in for osmdroid's TileSourceFactory (org.osmdroid.tileprovider.tilesource.TileSourceFactory):
// the tile sources the app picks from.
package org.osmdroid.tileprovider.tilesource;


public final class TileSourceFactory {
    /** Source used when the map is shown offline (from the tile cache only). */
    public static final ITileSource OFFLINE = new Source("Offline", null);

    /** Source used when the map is shown online. */
    public static final ITileSource MAPNIK = new Source("Mapnik", "https://tile.openstreetmap.org/");

    private TileSourceFactory() {
    }

    private record Source(String name, String baseUrl) implements ITileSource {
    }
}
