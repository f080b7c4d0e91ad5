// Stand-in for osmdroid's ITileSource (org.osmdroid.tileprovider.tilesource.ITileSource): a named
// tile source; no tiles are ever fetched.
package org.osmdroid.tileprovider.tilesource;

public interface ITileSource {
    /** Name of the source, e.g. "Mapnik". */
    String name();

    /** Base URL tiles would be loaded from, or null for a source that works offline only. */
    String baseUrl();
}
