package app.mission;

import android.content.Context;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.View;

import com.belrorex.missionx.activities.CreateRoomActivity;

import utils.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.osmdroid.views.MapView;

/**
 * Holds the map view, its overlay list and every marker and shape drawn for one mission. Most
 * methods assume initOnlineMap or initOfflineMap has already set mapView, overlays and
 * mapController.
 */
public final class MissionMapController
{
    public MapView mapView;
    public AppState mission;
    public Handler handler;
    public boolean autoZoom, zonesHidden, followPaused;
    public float zoomLevel;
    public boolean locked;
    public boolean boundsLocked;
    public boolean ready;
    public boolean offlineMode;

    // Marker
    public i2.g_2 startMarker;
    public i2.g_2 zoneMarker;
    public i2.g_2 targetMarker;
    public i2.g_2 selfMarker;
    public i2.g_2 teamMarker;
    // Standorte
    public g2.c_2 selectedPoint;
    public g2.c_2 zoneCenter;
    public g2.c_2 targetPosition;

    public l2.c_2 locationOverlay;

    // Formen
    public i2.k_2 boundsPolygon;
    public i2.k_2 zonePolygon;

    public HashMap playerMarkers;
    public Z1.b_2 mapController;
    public i2.i_2 overlays;
    public k2.a_2 compassOverlay;

    public boolean showRedZone, showTargetZone;

    // Gadget effects: the fog mask, the spinning map and its current angle.
    public boolean masked;
    public boolean spinning;
    public float orientation;
    // While true the map turns with the compass heading.
    public boolean trackingEnabled;


    /**
     * Adds a marker for the player stored under key p and records it in playerMarkers under the
     * same key. p must exist in session.players, or the field reads below fail on null.
     */
    public final void addPlayerMarker(String p)
    {
        MapPlayer player = (MapPlayer) mission.session.players.get(p);

        i2.g_2 marker = new i2.g_2(mapView);
        marker.c = player.playerId;
        marker.n(player.location);
        marker.o(player.visible);

        m2.c_2 infoWindow = new m2.c_2(mapView);
        marker.d = infoWindow;
        // Marker and info window point at each other, so both links are set.
        infoWindow.d = marker;

        // Team 0 gets the first icon and every other team value gets the second.
        if(player.team == 0)
            marker.m(AppUtils.loadScaledIcon(mapView.getContext(), 2131230841, 120));
        else
            marker.m(AppUtils.loadScaledIcon(mapView.getContext(), 2131230847, 120));

        HashMap map = playerMarkers;
        map.put(p, marker);
        // Reads the marker back from the map so the overlay list holds the same instance that
        // removeAllPlayers later removes by key.
        overlays.add((i2.h_2) map.get(p));
    }

    /**
     * The center marker and circle go straight into overlays without being kept in fields, so
     * nothing in this class removes them again.
     */
    public final void addZoneCircle(g2.c_2 location)
    {
        // Mittelmarker
        i2.g_2 markerCenter = new i2.g_2(mapView);
        markerCenter.h = 0.f;
        markerCenter.i = 1.f;
        markerCenter.m(AppUtils.loadScaledIcon(mapView.getContext(), 2131231076, 130));
        markerCenter.n(location);
        overlays.add(markerCenter);

        // Kreis:
        i2.k_2 circle = new i2.k_2(mapView);
        circle.i.setColor(Color.CYAN);
        circle.h.setColor(Color.TRANSPARENT);
        ArrayList points = i2.k_2.i(location, 5.);
        circle.j(points);
        overlays.add(circle);
    }

    /**
     * Does nothing until ready is true. Only initOnlineMap sets it true; initOfflineMap sets it
     * false.
     */
    public final void refreshOverlays()
    {
        if(ready){
            handler.post(new DelayedStep(this, 0));
        }
    }

    /**
     * Uses the same ready gate as refreshOverlays. Both overlay flags are cleared before the step
     * is posted.
     */
    public final void resumeTracking()
    {
        if(ready){
            l2.c_2 overlay = locationOverlay;
            overlay.c.c = false;
            overlay.a = false;
            handler.post(new DelayedStep(this, 1));
        }
    }

    /**
     * Rebuilds the zone polygon, zone marker and target marker on every call. The old instances
     * are removed first, so repeated calls do not stack copies.
     */
    public final void updateTargetZone()
    {
        if(overlays.contains(targetMarker)){
            overlays.remove(targetMarker);
        }

        // zoneMarker is removed only together with zonePolygon, because both are added below as a
        // pair.
        if(overlays.contains(zonePolygon)){
            overlays.remove(zonePolygon);
            overlays.remove(zoneMarker);
        }

        // Raum:
        zonePolygon = new i2.k_2(mapView);
        zonePolygon.i.setColor(Color.argb(0.5f, 0.9f, 0.13f, 0.13f));
        zonePolygon.h.setColor(Color.TRANSPARENT);

        // Koordinaten gesetzt?
        if(zoneCenter != null){
            ArrayList points = i2.k_2.i(zoneCenter, 7.5);
            zonePolygon.j(points);
        }

        // Visibility follows showRedZone, which hideZone clears.
        zonePolygon.a = showRedZone;

        // Info-Fenster entfernen:
        m2.b_2 circleInfoWindow = zonePolygon.d;
        // The back-link is cleared only while the window still points at this polygon, so a window
        // now owned by another overlay keeps its owner.
        if(circleInfoWindow != null && circleInfoWindow.d == zonePolygon)
            circleInfoWindow.d = null;

        zonePolygon.d = null;

        // Mittelmarker:
        zoneMarker = new i2.g_2(mapView);
        zoneMarker.h = 0.5f;
        zoneMarker.i = 0.5f;
        zoneMarker.o(showRedZone);
        zoneMarker.d = null;
        zoneMarker.m(AppUtils.loadScaledIcon(mapView.getContext(), 2131230863, 100));
        // Position
        if(zoneCenter != null)
            zoneMarker.n(zoneCenter);
        overlays.add(zonePolygon);
        overlays.add(zoneMarker);

        // Zielraum
        targetMarker = new i2.g_2(mapView);
        targetMarker.h = 0.5f;
        targetMarker.i = 0.5f;
        targetMarker.o(showTargetZone);
        targetMarker.m(AppUtils.loadScaledIcon(mapView.getContext(), 2131230841, 120));
        if(targetPosition != null)
            targetMarker.n(targetPosition);
        overlays.add(targetMarker);
    }

    /**
     * The team marker exists only when the own team is 1. For other teams teamMarker can stay
     * null, so any code touching it must check the team first.
     */
    public final void createSelfMarkers()
    {
        // Eigener Marker:
        selfMarker = new i2.g_2(mapView);
        selfMarker.m(AppUtils.loadScaledIcon(mapView.getContext(), 2131231056, 50));
        selfMarker.h = 0.5f;
        selfMarker.i = 0.5f;
        AppState a = mission;
        MapPlayer config = a.config;
        selfMarker.n(config.location);
        selfMarker.c = config.playerId;
        selfMarker.d = new m2.c_2(mapView);
        overlays.add(selfMarker);

        if(config.team == 1){
            teamMarker = new i2.g_2(mapView);
            teamMarker.m(AppUtils.loadScaledIcon(mapView.getContext(), 2131230846, 120));
            teamMarker.h = 0.5f;
            teamMarker.i = 1.f;
            teamMarker.d = new m2.c_2(mapView);
            g2.c_2 teamPosition = a.config.lastLocation;
            if(teamPosition != null)
                teamMarker.n(teamPosition);

            overlays.add(teamMarker);
        }
    }

    /**
     * Builds boundsPolygon and startMarker but adds neither to overlays; the callers add them. It
     * must run before showCircle, which writes into boundsPolygon.
     */
    public final void createBoundsOverlay()
    {
        i2.k_2 boundsOverlay = new i2.k_2(mapView);
        boundsPolygon = boundsOverlay;
        // Kein Info-Fenster:
        m2.b_2 infoWindow = boundsOverlay.d;
        if(infoWindow != null && infoWindow.d == boundsOverlay)
            infoWindow.d = null;
        boundsOverlay.d = null;

        i2.g_2 markerStart = new i2.g_2(mapView);
        startMarker = markerStart;
        markerStart.h = 0.f;
        markerStart.i = 1.f;
        markerStart.d = null;
        markerStart.n(mission.dataStore.center);
        // The start marker stays hidden until updateStartMarker shows it.
        startMarker.o(false);
        i2.g_2 marker = startMarker;
        marker.l = true;
        marker.m(AppUtils.loadScaledIcon(mapView.getContext(), 2131231076, 130));
    }

    // Sichtbarkeit feststellen:
    public final boolean isMapVisible()
    {
        if(mapView == null)
            return false;

        if(offlineMode)
            return false;

        return mapView.isShown();
    }

    /**
     * Draws only items whose itemId equals the own team or 2. The tags "Polygon_" and "Marker_"
     * plus teamId are the strings removeOverlays matches on.
     */
    public final void addPlayerOverlays()
    {
        int teamId;
        g2.c_2 location;

        AppState a = mission;
        for (MapItem overlayData : (Collection<MapItem>) ((Map) a.launcher.b).values()) {
            int itemId = overlayData.itemId;
            MapPlayer config = a.config;
            if (itemId == config.team || itemId == 2) {
                teamId = overlayData.teamId;
                location = overlayData.location;

                // Inactive items get a marker but no circle.
                if (overlayData.active) {
                    // Bereich:
                    i2.k_2 circle = new i2.k_2(mapView);
                    circle.i.setColor(Color.argb(0.6f, 1.f, 1.f, 1.f));
                    circle.h.setColor(Color.TRANSPARENT);
                    ArrayList points = i2.k_2.i(location, overlayData.radius);
                    circle.j(points);
                    circle.e = "Polygon_" + teamId;
                    overlays.add(circle);
                }
                // Marker:
                i2.g_2 marker = new i2.g_2(mapView);
                marker.h = 0.5f;
                marker.i = 0.5f;
                marker.m(overlayData.icon);
                marker.n(location);
                marker.e = "Marker_" + teamId;
                if (overlayData.pickupCount == 0) {
                    // quantity is a 1-based index into the string array: quantity 1 reads entry 0.
                    // A value of 0, or one above the array length, throws.
                    String items[] = mapView.getContext().getResources().getStringArray(2130903040);
                    marker.c = items[overlayData.quantity - 1];
                    marker.d = new m2.c_2(mapView);
                } else
                    marker.d = null;

                overlays.add(marker);
            }
        }
    }

    /**
     * zoneType 10 uses the zone marker and shows the polygon, and any other value uses the target
     * marker. In both cases zonePolygon is reshaped around the marker's new position.
     */
    public final void setPickPosition(int zoneType)
    {
        i2.g_2 marker;
        if(zoneType == 10)
        {
            marker = zoneMarker;
            zonePolygon.a = true;
        }
        else
        {
            marker = targetMarker;
        }
        marker.l = true;
        marker.n(mission.config.location);
        // The point is read back from the marker after it has been moved.
        g2.c_2 geoPoint = marker.g;
        selectedPoint = geoPoint;
        ArrayList location = i2.k_2.i(geoPoint, 7.5);
        zonePolygon.j(location);
        marker.o(true);
        marker.n = new IndexedCallback(this, 1);
    }

    /**
     * Only 10 and 13 have an effect, and other values are ignored. The overlays are rebuilt only
     * while the map is shown.
     */
    public final void hideZone(int zoneType)
    {
        if(zoneType == 10)
        {
            showRedZone = false;
            if(mapView != null && mapView.isShown())
                updateTargetZone();
        }
        else if(zoneType == 13)
        {
            showTargetZone = false;
            if(mapView != null && mapView.isShown())
                updateTargetZone();
        }
    }

    /**
     * Walks backwards so a removal never shifts entries that are still to be visited. invalidate
     * runs even when the map is not visible, so mapView must be non-null.
     */
    public final void removeOverlays(int team)
    {
        if(isMapVisible())
        {
            for(int i=((i2.c_2) overlays).b.size()-1;i>=0;i--)
            {
                i2.h_2 overlay = (i2.h_2) ((i2.c_2) overlays).b.get(i);

                if(overlay instanceof i2.g_2)
                {
                    i2.g_2 marker = (i2.g_2) overlay;
                    // Overlays without a tag are never removed here.
                    if(marker.e != null){
                        if(marker.e.equals("Marker_"+team)){
                            overlays.remove(marker);
                        }
                    }
                }
                else if(overlay instanceof i2.k_2)
                {
                    i2.k_2 polygon = (i2.k_2) overlay;
                    if(polygon.e != null){
                        if(polygon.e.equals("Polygon_"+team)){
                            overlays.remove(polygon);
                        }
                    }
                }
            }
        }

        mapView.invalidate();
    }

    /**
     * Offline setup adds no compass, location overlay or player markers. ready is set false so
     * refreshOverlays and resumeTracking stay no-ops.
     */
    public final void showInDialog(View view)
    {
        mapView = (MapView) view.findViewById(2131362124);

        overlays = mapView.getOverlayManager();
        mapController = mapView.getController();
        mapView.setTileSource(e2.g_2.a);
        mapView.setMultiTouchControls(true); // Ermöglicht Zoom

        h2.f_2 mc = (h2.f_2) mapController;
        mc.a.e(17.);

        playerMarkers.clear();
        // Cleared before anything is added, so a second init does not keep earlier overlays.
        overlays.clear();
        createBoundsOverlay();
        overlays.add(boundsPolygon);
        createSelfMarkers();
        overlays.add(startMarker);

        AppState a = mission;
        LocationState dataStore = a.dataStore;
        showCircle(dataStore.center, dataStore.radius);
        // Position
        mc.c(a.config.location);
        ready = false;
        offlineMode = true;
    }

    /**
     * Order matters here. overlays is cleared before anything is added, createBoundsOverlay runs
     * before showCircle, and ready becomes true before refreshOverlays and resumeTracking, which
     * return early otherwise.
     */
    public final void show(View view)
    {
        mapView = (MapView)view.findViewById(2131362124);

        overlays = mapView.getOverlayManager();
        mapController = mapView.getController();

        offlineMode = false;

        mapView.setTileSource(e2.g_2.b);
        mapView.setMultiTouchControls(true); // Ermöglicht Zoom

        h2.f_2 mc = (h2.f_2) mapController;
        mc.a.e(17.);

        // The marker map is emptied before addAll, so addAll adds nothing. The player markers come
        // back through the addPlayerMarker loop below.
        HashMap map = playerMarkers;
        map.clear();
        overlays.clear();
        // Spielerpositionen neu hinzufügen:
        overlays.addAll(map.values());

        // Kompass:
        Context mapViewContext = mapView.getContext();
        Context context1 = mapView.getContext();

        k2.c_2 orientationProvider = new k2.c_2();
        // "sensor" is the value of Context.SENSOR_SERVICE.
        Object obj = context1.getSystemService("sensor");
        orientationProvider.b = (SensorManager) obj;
        MapView mapView1 = mapView;
        k2.a_2 overlayCompass = new k2.a_2(mapViewContext, orientationProvider, mapView1);
        compassOverlay = overlayCompass;
        overlayCompass.j();
        mapView.getOverlays().add(compassOverlay);

        // Standort
        mapView.getContext();
        MapView mapView3 = mapView;

        l2.c_2 k = new l2.c_2(mapView3);
        locationOverlay = k;
        k.c.c = true;
        k.a = true;
        mapView.getOverlays().add(locationOverlay);
        mapView.setMultiTouchControls(true);

        // Zonenrand
        createBoundsOverlay();
        overlays.add(boundsPolygon);

        addPlayerOverlays();

        AppState a = mission;
        for(MapPlayer player : (Collection<MapPlayer>) a.session.players.values()) {
            String displayName = player.displayName;
            // Passes displayName as the key, so session.players must be keyed by display name.
            addPlayerMarker(displayName);
        }

        // Spieler selbst
        createSelfMarkers();
        overlays.add(startMarker);

        LocationState dataStore = a.dataStore;
        showCircle(dataStore.center, dataStore.radius);
        // Position
        mc.c(a.config.location);

        ready = true;
        refreshOverlays();
        resumeTracking();

        // Runs last, so the zone and target markers are added after all other overlays.
        updateTargetZone();
    }

    /**
     * Does nothing while the map is hidden. With followingTeam set it also recenters the map and
     * moves the start marker to the own position.
     */
    public final void updateSelfPosition()
    {
        if(mapView != null && mapView.isShown())
        {
            // Eigene Position
            AppState a = mission;
            selfMarker.n(a.config.location);

            MapPlayer self = a.config;
            if(self.team == 1){
                g2.c_2 teamPosition = self.lastLocation;
                if(teamPosition != null)
                    teamMarker.n(teamPosition);
            }

            // Fokus
            if(zonesHidden){
                g2.c_2 center = a.config.location;
                ((h2.f_2) mapController).c(center);
                startMarker.n(center);
            }
        }
    }

    public final void updateStartMarker()
    {
        startMarker.o(true);

        AppState a = mission;
        g2.c_2 center = a.dataStore.center;

        // Uninitialisiert:
        if(center.longitude == 0. && center.latitude == 0. && !followPaused){
            startMarker.n(a.config.location);
        }

        i2.g_2 marker = startMarker;
        marker.n = new IndexedCallback(this, 0);
        // areaSize is scaled by 1000 and then halved by showCircle. For example, 1.5 gives 1500,
        // and the circle is drawn with 750.
        showCircle(marker.g, CreateRoomActivity.roomSettings.areaSize * 1000.f);
    }

    /**
     * p must be present in both playerMarkers and session.players, otherwise a null is
     * dereferenced.
     */
    public final void updatePlayerMarker(String p)
    {
        AppState a = mission;
        i2.g_2 markerPlayer = (i2.g_2) playerMarkers.get(p);
        MapPlayer mapPlayer = (MapPlayer) a.session.players.get(p);
        markerPlayer.o(mapPlayer.visible);
        i2.g_2 markerPlayer2 = (i2.g_2) playerMarkers.get(p);
        MapPlayer mapPlayer2 = (MapPlayer) a.session.players.get(p);
        markerPlayer2.c = mapPlayer2.playerId;

        // Teamwechsel
        if(((MapPlayer) a.session.players.get(p)).team == 0)
            ((i2.g_2) playerMarkers.get(p)).m(AppUtils.loadScaledIcon(mapView.getContext(), 2131230841, 120));
        else
            ((i2.g_2) playerMarkers.get(p)).m(AppUtils.loadScaledIcon(mapView.getContext(), 2131230847, 120));
    }

    /**
     * Updates the existing selfMarker without adding it again. teamMarker is removed and rebuilt
     * only for team 1, so after a team change away from 1 it is no longer in overlays.
     */
    public final void refreshSelfMarkers()
    {
        // Eigener Marker:
        selfMarker.m(AppUtils.loadScaledIcon(mapView.getContext(), 2131231056, 50));
        selfMarker.h = 0.5f;
        selfMarker.i = 0.5f;
        AppState a = mission;
        selfMarker.n(a.config.location);
        selfMarker.c = a.config.playerId;
        selfMarker.d = new m2.c_2(mapView);

        if(teamMarker != null && overlays.contains(teamMarker)){
            overlays.remove(teamMarker);
        }

        if(a.config.team == 1)
        {
            teamMarker = new i2.g_2(mapView);
            teamMarker.m(AppUtils.loadScaledIcon(mapView.getContext(), 2131230846, 120));
            teamMarker.h = 0.5f;
            teamMarker.i = 1.0f;
            teamMarker.d = new m2.c_2(mapView);
            g2.c_2 teamPosition = a.config.lastLocation;
            if(teamPosition != null)
                teamMarker.n(teamPosition);
            overlays.add(teamMarker);
        }
    }

    /**
     * The radius is halved before the shape is built. For example, 200 gives 100.
     */
    public final void showCircle(g2.c_2 location, double radius)
    {
        ArrayList points = i2.k_2.i(location, radius / 2.);
        boundsPolygon.j(points);
    }
}
