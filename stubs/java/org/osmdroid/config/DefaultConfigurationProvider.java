// Stand-in for osmdroid's DefaultConfigurationProvider
// (org.osmdroid.config.DefaultConfigurationProvider): map settings (paths, user agent, tile loading
// and cache limits) with osmdroid-like defaults. Nothing here is acted on; the values are kept.
package org.osmdroid.config;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

/**
 * The settings are plain public fields here, while osmdroid's provider exposes them through
 * getters and setters.
 */
public class DefaultConfigurationProvider {
    public String packageVersion;
    public String userAgentValue = "osmdroid";
    public HashMap<String, String> additionalHttpRequestProperties = new HashMap<>();

    /** Set base folder, or null for the default (see getBasePath). */
    public File basePath;
    /** Set tile cache folder, or null for the default (see getTileCachePath). */
    public File tileCachePath;

    public boolean debugMode;
    public boolean debugDownloading;
    public boolean debugMapView;
    public boolean debugTileProviders;
    public boolean hardwareAcceleration = true;

    public short tileDownloadThreads = 2;
    public short tileFileSystemThreads = 8;
    public short tileDownloadMaxQueueSize = 40;
    public short tileFileSystemMaxQueueSize = 40;

    /** Extra time in milliseconds a downloaded tile stays valid. */
    public long expirationExtendedDuration;
    /** Fixed tile lifetime in milliseconds, or null to follow the server. */
    public Long expirationOverride;

    public boolean mapViewRecycler = true;
    public int zoomSpeedDefault = 1000;
    public int animationSpeedShort = 500;
    public boolean tileDownloaderFollowRedirects = true;
    public boolean enforceTileSystemBounds;
    /** Milliseconds to wait for a GPS fix. */
    public long gpsWaitTime = 20000L;

    public short cacheTileOvershoot;
    public short cacheMapTileCount = 9;
    public long cacheMaxBytes = 600L * 1024 * 1024;
    public long cacheTrimBytes = 500L * 1024 * 1024;

    /** The set base folder, or "osmdroid" under java.io.tmpdir. context may be null. */
    public File getBasePath(Context context) {
        if (basePath != null) {
            return basePath;
        }
        // Defaults under java.io.tmpdir, while osmdroid picks an osmdroid folder on device
        // storage.
        return new File(System.getProperty("java.io.tmpdir"), "osmdroid");
    }

    /** The set tile cache folder, or "tiles" inside the base folder. context may be null. */
    public File getTileCachePath(Context context) {
        if (tileCachePath != null) {
            return tileCachePath;
        }
        return new File(getBasePath(context), "tiles");
    }
}
