/*
 * Hosts the map owned by appState.mapController inside a fragment and lets the user pick positions
 * on it. onCreateView first loads osmdroid's global Configuration from the default
 * SharedPreferences or, if none are stored, computes defaults and writes them back, then caps the
 * tile cache to the disk space available. It then inflates the layout, wires two
 * MapToggleListeners to the buttons, hands the root view to the controller inline or in a dialog,
 * and adds a MapEventsOverlay whose receiver is a PositionPickReceiver. onPause and onResume pause
 * or resume every map overlay, and onResume attaches the map again and reapplies any
 * "pickPosition" argument.
 */
package ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.mission.AppState;
import app.mission.MissionMapController;

import events.PositionPickReceiver;

import overlay.MapOverlay;
import overlay.MapOverlayManager;
import overlay.OverlayIterable;

import org.osmdroid.config.Configuration;
import org.osmdroid.config.DefaultConfigurationProvider;
import org.osmdroid.tileprovider.util.StorageUtils;

import app.listeners.TouchListener;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.osmdroid.views.MapView;
import androidx.fragment.app.Fragment;
import org.osmdroid.views.overlay.MapEventsOverlay;

public class PickerFragment extends Fragment {
    public View rootView;
    public MapView mapView;
    public ImageButton modeButton;

    public final AppState appState = AppState.getInstance();
    /**
     * Read once at construction, so this fragment keeps the controller that was set at that moment
     * even if appState.mapController is replaced later.
     */
    public final MissionMapController helper = appState.mapController;

    /**
     * The first listener goes to the save button and the second to the mode button; the integer
     * separates the two roles.
     */
    public final MapToggleListener firstClickListener = new MapToggleListener(this, 1);
    public final MapToggleListener secondClickListener = new MapToggleListener(this, 2);
    public final MapEventsOverlay eventsOverlay; public final TouchListener touchListener = new TouchListener(2, this);


    /**
     * The pick receiver is wired into the events overlay before any view exists, so onCreateView
     * only has to add the overlay to the map.
     */
    public PickerFragment() {
        PositionPickReceiver itemEventsReceiver = new PositionPickReceiver(this);
        eventsOverlay = new MapEventsOverlay();
        eventsOverlay.mReceiver = itemEventsReceiver;
        new Handler();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container) {

        Context ctx = requireContext();
        DefaultConfigurationProvider config = Configuration.getInstance();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        // The version string becomes the package name plus "/" and the versionCode, for example
        // "pkg/12"; if the package lookup fails it stays the bare package name.
        String packageName;
        if (ctx == null) {
            packageName = null;
        } else {
            packageName = ctx.getPackageName();
            try {
                PackageInfo pinfo = ctx.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
                packageName = packageName + "/" + pinfo.versionCode;
            } catch (PackageManager.NameNotFoundException ignored) {}
        }
        config.packageVersion = packageName;

        // A stored base path whose directory still exists decides the branch: every setting is
        // then read from preferences, otherwise defaults are computed and saved so the next call
        // can take this branch.
        String basePathPrefString = prefs.getString("osmdroid.basePath", null);
        Map<String, String> mapIsNull = config.additionalHttpRequestProperties;
        if (basePathPrefString != null && new File(basePathPrefString).exists()) {
            config.basePath = new File(prefs.getString("osmdroid.basePath", config.getBasePath(ctx).getAbsolutePath()));
            config.tileCachePath = new File(prefs.getString("osmdroid.cachePath", config.getTileCachePath(ctx).getAbsolutePath()));
            config.debugMode = prefs.getBoolean("osmdroid.DebugMode", config.debugMode);
            config.debugDownloading = prefs.getBoolean("osmdroid.DebugDownloading", config.debugDownloading);
            config.debugMapView = prefs.getBoolean("osmdroid.DebugMapView", config.debugMapView);
            config.debugTileProviders = prefs.getBoolean("osmdroid.DebugTileProvider", config.debugTileProviders);
            config.hardwareAcceleration = prefs.getBoolean("osmdroid.HardwareAcceleration", config.hardwareAcceleration);
            config.userAgentValue = prefs.getString("osmdroid.userAgentValue", ctx.getPackageName());
            // The header map is cleared first so removed preferences don't linger; substring(39)
            // strips the 39-character prefix, turning
            // "osmdroid.additionalHttpRequestProperty.Referer" into "Referer".
            if (mapIsNull != null) {
                mapIsNull.clear();
                for (String key : prefs.getAll().keySet()) {
                    if (key != null && key.startsWith("osmdroid.additionalHttpRequestProperty.")) {
                        mapIsNull.put(key.substring(39), prefs.getString(key, null));
                    }
                }
            }
            config.gpsWaitTime = prefs.getLong("osmdroid.gpsWaitTime", config.gpsWaitTime);
            // Stored ints are narrowed to short, so a value above 32767 wraps to a negative
            // number.
            config.tileDownloadThreads = (short) prefs.getInt("osmdroid.tileDownloadThreads", config.tileDownloadThreads);
            config.tileFileSystemThreads = (short) prefs.getInt("osmdroid.tileFileSystemThreads", config.tileFileSystemThreads);
            config.tileDownloadMaxQueueSize = (short) prefs.getInt("osmdroid.tileDownloadMaxQueueSize", config.tileDownloadMaxQueueSize);
            config.tileFileSystemMaxQueueSize = (short) prefs.getInt("osmdroid.tileFileSystemMaxQueueSize", config.tileFileSystemMaxQueueSize);
            long extendedDuration = prefs.getLong("osmdroid.ExpirationExtendedDuration", config.expirationExtendedDuration);
            // A negative extended duration is stored as 0.
            if (extendedDuration < 0) {
                extendedDuration = 0L;
            }
            config.expirationExtendedDuration = extendedDuration;
            config.mapViewRecycler = prefs.getBoolean("osmdroid.mapViewRecycler", config.mapViewRecycler);
            config.zoomSpeedDefault = prefs.getInt("osmdroid.ZoomSpeedDefault", config.zoomSpeedDefault);
            config.animationSpeedShort = prefs.getInt("osmdroid.animationSpeedShort", config.animationSpeedShort);
            config.cacheTileOvershoot = (short) prefs.getInt("osmdroid.cacheTileOvershoot", config.cacheTileOvershoot);
            config.tileDownloaderFollowRedirects = prefs.getBoolean("osmdroid.TileDownloaderFollowRedirects", config.tileDownloaderFollowRedirects);
            // Unlike the other settings, a missing key falls back to false rather than to the
            // current config value.
            config.enforceTileSystemBounds = prefs.getBoolean("osmdroid.enforceTileSystemBounds", false);
            // The override is only touched when the key exists; a stored -1 means no override and
            // becomes null.
            if (prefs.contains("osmdroid.ExpirationOverride")) {
                long expirationOverride = prefs.getLong("osmdroid.ExpirationOverride", -1L);
                Long overrideValue = Long.valueOf(expirationOverride);
                config.expirationOverride = overrideValue;
                if (overrideValue.longValue() == -1) {
                    config.expirationOverride = null;
                }
            }
        } else {
            File basePath = config.getBasePath(ctx);
            File cachePath = config.getTileCachePath(ctx);
            // If the default base path is missing or not writable, an "osmdroid" folder in the
            // app's files directory is used, with its "tiles" subfolder created by mkdirs.
            if (!basePath.exists() || !StorageUtils.isWritable(basePath)) {
                basePath = new File(ctx.getFilesDir(), "osmdroid");
                cachePath = new File(basePath, "tiles");
                cachePath.mkdirs();
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("osmdroid.basePath", basePath.getAbsolutePath());
            editor.putString("osmdroid.cachePath", cachePath.getAbsolutePath());
            editor.apply();
            config.basePath = basePath;
            config.tileCachePath = cachePath;

            config.userAgentValue = ctx.getPackageName();

            // A second editor saves the full settings set, so the load branch will find every key
            // on the next call.
            SharedPreferences.Editor settingsEditor = prefs.edit();
            settingsEditor.putString("osmdroid.basePath", config.getBasePath(null).getAbsolutePath());
            settingsEditor.putString("osmdroid.cachePath", config.getTileCachePath(null).getAbsolutePath());
            settingsEditor.putBoolean("osmdroid.DebugMode", config.debugMode);
            settingsEditor.putBoolean("osmdroid.DebugDownloading", config.debugDownloading);
            settingsEditor.putBoolean("osmdroid.DebugMapView", config.debugMapView);
            settingsEditor.putBoolean("osmdroid.DebugTileProvider", config.debugTileProviders);
            settingsEditor.putBoolean("osmdroid.HardwareAcceleration", config.hardwareAcceleration);
            settingsEditor.putBoolean("osmdroid.TileDownloaderFollowRedirects", config.tileDownloaderFollowRedirects);
            settingsEditor.putString("osmdroid.userAgentValue", config.userAgentValue);
            // Every stored header key is removed and then rewritten from the map, so the
            // preferences end up with exactly the map's entries.
            for (String key : prefs.getAll().keySet()) {
                if (key.startsWith("osmdroid.additionalHttpRequestProperty.")) {
                    settingsEditor.remove(key);
                }
            }
            for (Map.Entry<java.lang.String,java.lang.String> entry : mapIsNull.entrySet()) {
                settingsEditor.putString("osmdroid.additionalHttpRequestProperty." + entry.getKey(), entry.getValue());
            }
            settingsEditor.putLong("osmdroid.gpsWaitTime", config.gpsWaitTime);
            settingsEditor.putInt("osmdroid.cacheMapTileCount", config.cacheMapTileCount);
            settingsEditor.putInt("osmdroid.tileDownloadThreads", config.tileDownloadThreads);
            settingsEditor.putInt("osmdroid.tileFileSystemThreads", config.tileFileSystemThreads);
            settingsEditor.putInt("osmdroid.tileDownloadMaxQueueSize", config.tileDownloadMaxQueueSize);
            settingsEditor.putInt("osmdroid.tileFileSystemMaxQueueSize", config.tileFileSystemMaxQueueSize);
            settingsEditor.putLong("osmdroid.ExpirationExtendedDuration", config.expirationExtendedDuration);
            Long override = config.expirationOverride;
            // A null override is not written, so a later load finds no key and leaves the override
            // as it is.
            if (override != null) {
                settingsEditor.putLong("osmdroid.ExpirationOverride", override.longValue());
            }
            settingsEditor.putInt("osmdroid.ZoomSpeedDefault", config.zoomSpeedDefault);
            settingsEditor.putInt("osmdroid.animationSpeedShort", config.animationSpeedShort);
            settingsEditor.putBoolean("osmdroid.mapViewRecycler", config.mapViewRecycler);
            settingsEditor.putInt("osmdroid.cacheTileOvershoot", config.cacheTileOvershoot);
            settingsEditor.putBoolean("osmdroid.enforceTileSystemBounds", config.enforceTileSystemBounds);
            settingsEditor.apply();
        }
        // The existing cache.db counts as space the cache may use, so its size is added to the
        // free space; with 1000 MB free and a 200 MB database, 1200 MB is available, giving a 1140
        // MB maximum and a 1080 MB trim level.
        long cacheFileSize = 0L;
        File cacheFile = new File(config.getTileCachePath(null).getAbsolutePath() + File.separator + "cache.db");
        if (cacheFile.exists()) {
            cacheFileSize = cacheFile.length();
        }
        long availableSpace = config.getTileCachePath(null).getFreeSpace() + cacheFileSize;
        if (config.cacheMaxBytes > availableSpace) {
            config.cacheMaxBytes = (long) (((double) availableSpace) * 0.95d);
            config.cacheTrimBytes = (long) (((double) availableSpace) * 0.9d);
        }

        LayoutInflater filledInflater = LayoutInflater.from(this.requireContext());
        rootView = filledInflater.inflate(2131558469, container, false);

        final ImageButton saveButton = rootView.findViewById(2131362123);
        saveButton.setOnClickListener(firstClickListener);

        modeButton = rootView.findViewById(2131361933);
        modeButton.setOnClickListener(secondClickListener);

        mapView = rootView.findViewById(2131362124);

        // A true "dialog" argument places the map with showInDialog, otherwise with show.
        BaseBundle arguments = this.mArguments;
        if (arguments != null && arguments.getBoolean("dialog")) {
            helper.showInDialog(rootView);
        } else {
            helper.show(rootView);
        }

        BaseBundle arguments2 = this.mArguments;
        // Only the presence of "setupMap" is checked, not its value.
        if (arguments2 != null && arguments2.containsKey("setupMap")) {
            helper.updateStartMarker();
        }

        BaseBundle arguments3 = this.mArguments;
        // getInt returns 0 for a missing key, so 0 is treated as no pick position.
        if (arguments3 != null && arguments3.getInt("pickPosition") != 0) {
            helper.setPickPosition(this.mArguments.getInt("pickPosition"));
        }

        // The overlay receives map events and passes them to the PositionPickReceiver set in the
        // constructor.
        mapView.getOverlays().add(eventsOverlay);
        mapView.setMultiTouchControls(true);

        mapView.setOnTouchListener(touchListener);

        // The mode button's image and background follow helper.zonesHidden when the view is built.
        if (!helper.zonesHidden) {
            modeButton.setImageResource(2131230870);
            modeButton.setBackgroundResource(2131231057);
        } else {
            modeButton.setImageResource(2131230869);
            modeButton.setBackgroundResource(2131231058);
        }

        return rootView;
    }

    /**
     * Puts the shared map back on this fragment's view, for example after the boundary dialog
     * borrowed it.
     */
    public final void refresh() {
        helper.show(rootView);
    }

    @Override
    public final void onPause() {
        // Setting mCalled satisfies the fragment framework's check that the lifecycle callback
        // ran.
        mCalled = true;
        // Each overlay of the map is cast to MapOverlay and paused.
        MapOverlayManager overlays = (MapOverlayManager) mapView.getOverlayManager();
        Iterator<?> iterator = new OverlayIterable(overlays).iterator();

        while (iterator.hasNext()) {
            ((MapOverlay) iterator.next()).pause();
        }
    }

    @Override
    public final void onResume() {
        mCalled = true;
        MapOverlayManager overlays = (MapOverlayManager) mapView.getOverlayManager();
        Iterator<?> iterator = new OverlayIterable(overlays).iterator();

        while (iterator.hasNext()) {
            ((MapOverlay) iterator.next()).resume();
        }

        // The map may have been shown elsewhere while this fragment was paused, so it is placed
        // again here using the same "dialog" rule as onCreateView; "setupMap" is not applied
        // again.
        BaseBundle arguments = this.mArguments;
        if (arguments != null && arguments.getBoolean("dialog")) {
            helper.showInDialog(rootView);
        } else {
            helper.show(rootView);
        }

        BaseBundle arguments2 = this.mArguments;
        if (arguments2 != null && arguments2.getInt("pickPosition") != 0) {
            helper.setPickPosition(this.mArguments.getInt("pickPosition"));
        }
    }
}
