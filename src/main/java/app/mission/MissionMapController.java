/*
 * Builds and updates the osmdroid overlays of a mission map: the bounds circle with its draggable
 * start marker, the red zone and target markers, item circles and markers, one marker per other
 * player, and the own and team markers. show attaches an online map, adds compass and location
 * overlays, then calls the builders in order. showInDialog builds a reduced offline copy. Every
 * other method uses the mapView and overlays set there, so one of those two must run first. The
 * ready and offlineMode flags they set decide whether deferred steps are posted and whether
 * isMapVisible reports true.
 */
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

import org.osmdroid.api.IMapController;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.DefaultOverlayManager;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.OverlayManager;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.compass.CompassOverlay;
import org.osmdroid.views.overlay.compass.InternalCompassOrientationProvider;
import org.osmdroid.views.overlay.infowindow.InfoWindow;
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

public final class MissionMapController
{
    public MapView mapView;
    public AppState mission;
    public Handler handler;
    /**
     * zonesHidden makes updateSelfPosition keep the map and start marker centred on the player.
     * followPaused stops updateStartMarker from moving an unset start marker to the player.
     */
    public boolean autoZoom, zonesHidden, followPaused;
    public float zoomLevel;
    public boolean locked;
    public boolean boundsLocked;
    /**
     * Set true only by show. refreshOverlays and resumeTracking do nothing while it is false.
     */
    public boolean ready;
    /**
     * Set by showInDialog so that isMapVisible reports false for the offline dialog map.
     */
    public boolean offlineMode;

    // Marker
    public Marker startMarker;
    public Marker zoneMarker;
    public Marker targetMarker;
    public Marker selfMarker;
    public Marker teamMarker;
    // Standorte
    public GeoPoint selectedPoint;
    public GeoPoint zoneCenter;
    public GeoPoint targetPosition;

    public MyLocationNewOverlay locationOverlay;

    // Formen
    public Polygon boundsPolygon;
    public Polygon zonePolygon;

    /**
     * Maps a player key to that player's Marker, using the same keys as session.players.
     */
    public HashMap playerMarkers;
    public IMapController mapController;
    public OverlayManager overlays;
    public CompassOverlay compassOverlay;

    /**
     * Read by updateTargetZone to show or hide the red zone and the target marker.
     */
    public boolean showRedZone, showTargetZone;

    // Gadget effects: the fog mask, the spinning map and its current angle.
    public boolean masked;
    public boolean spinning;
    public float orientation;
    // While true the map turns with the compass heading.
    public boolean trackingEnabled;


    public final void addPlayerMarker(String p)
    {
        // The key must exist in session.players; a missing key yields null here and the next
        // dereference throws.
        MapPlayer player = (MapPlayer) mission.session.players.get(p);

        Marker marker = new Marker(mapView);
        marker.mTitle = player.name;
        marker.setPosition(player.location);
        marker.setVisible(player.visible);

        MarkerInfoWindow infoWindow = new MarkerInfoWindow(mapView);
        marker.mInfoWindow = infoWindow;
        infoWindow.mRelatedObject = marker;

        // Team 0 gets one icon and every other team value gets the other.
        if(player.team == 0)
            marker.setIcon(AppUtils.loadScaledIcon(mapView.getContext(), 2131230841, 120));
        else
            marker.setIcon(AppUtils.loadScaledIcon(mapView.getContext(), 2131230847, 120));

        HashMap map = playerMarkers;
        // Stored in playerMarkers before being added to overlays, so later updates and removals
        // can find the marker by key.
        map.put(p, marker);
        overlays.add((Overlay) map.get(p));
    }

    /**
     * The marker and circle get no id and are kept in no field, so only clearing all overlays
     * removes them.
     */
    public final void addZoneCircle(GeoPoint location)
    {
        // Mittelmarker
        Marker markerCenter = new Marker(mapView);
        // Anchor (0, 1) puts the icon's bottom-left corner on the point rather than its centre.
        markerCenter.mAnchorU = 0.f;
        markerCenter.mAnchorV = 1.f;
        markerCenter.setIcon(AppUtils.loadScaledIcon(mapView.getContext(), 2131231076, 130));
        markerCenter.setPosition(location);
        overlays.add(markerCenter);

        // Kreis:
        Polygon circle = new Polygon(mapView);
        circle.mOutlinePaint.setColor(Color.CYAN);
        circle.mFillPaint.setColor(Color.TRANSPARENT);
        // pointsAsCircle takes the radius in metres, so this circle is 5 metres wide from the
        // centre outward.
        ArrayList points = Polygon.pointsAsCircle(location, 5.);
        circle.setPoints(points);
        overlays.add(circle);
    }

    public final void refreshOverlays()
    {
        if(ready){
            // Posts step 0 of DelayedStep, so it runs later on the handler's thread. handler must
            // be set before ready becomes true.
            handler.post(new DelayedStep(this, 0));
        }
    }

    public final void resumeTracking()
    {
        if(ready){
            MyLocationNewOverlay overlay = locationOverlay;
            // Following and the overlay are switched off first; the posted step 1 runs afterwards.
            overlay.followState.following = false;
            overlay.mEnabled = false;
            handler.post(new DelayedStep(this, 1));
        }
    }

    public final void updateTargetZone()
    {
        // Rebuilds the zone polygon, zone marker and target marker from scratch on each call.
        // Removing the previous ones first keeps repeated calls from stacking copies.
        if(overlays.contains(targetMarker)){
            overlays.remove(targetMarker);
        }

        if(overlays.contains(zonePolygon)){
            overlays.remove(zonePolygon);
            // The zone marker goes with the polygon because the two are always added together
            // below.
            overlays.remove(zoneMarker);
        }

        // Raum:
        zonePolygon = new Polygon(mapView);
        zonePolygon.mOutlinePaint.setColor(Color.argb(0.5f, 0.9f, 0.13f, 0.13f));
        zonePolygon.mFillPaint.setColor(Color.TRANSPARENT);

        // Koordinaten gesetzt?
        if(zoneCenter != null){
            // Radius 7.5 metres. With no zoneCenter the polygon stays empty and only its enabled
            // flag matters.
            ArrayList points = Polygon.pointsAsCircle(zoneCenter, 7.5);
            zonePolygon.setPoints(points);
        }

        // Hides the polygon without removing it, so hideZone only needs to clear showRedZone and
        // rebuild.
        zonePolygon.mEnabled = showRedZone;

        // Info-Fenster entfernen:
        InfoWindow circleInfoWindow = zonePolygon.mInfoWindow;
        if(circleInfoWindow != null && circleInfoWindow.mRelatedObject == zonePolygon)
            circleInfoWindow.mRelatedObject = null;

        zonePolygon.mInfoWindow = null;

        // Mittelmarker:
        zoneMarker = new Marker(mapView);
        zoneMarker.mAnchorU = 0.5f;
        zoneMarker.mAnchorV = 0.5f;
        zoneMarker.setVisible(showRedZone);
        zoneMarker.mInfoWindow = null;
        zoneMarker.setIcon(AppUtils.loadScaledIcon(mapView.getContext(), 2131230863, 100));
        // Position
        if(zoneCenter != null)
            zoneMarker.setPosition(zoneCenter);
        // Added before the markers so the markers are drawn above the outline.
        overlays.add(zonePolygon);
        overlays.add(zoneMarker);

        // Zielraum
        targetMarker = new Marker(mapView);
        targetMarker.mAnchorU = 0.5f;
        targetMarker.mAnchorV = 0.5f;
        targetMarker.setVisible(showTargetZone);
        targetMarker.setIcon(AppUtils.loadScaledIcon(mapView.getContext(), 2131230841, 120));
        // Without a targetPosition the marker keeps its default position.
        if(targetPosition != null)
            targetMarker.setPosition(targetPosition);
        overlays.add(targetMarker);
    }

    public final void createSelfMarkers()
    {
        // Eigener Marker:
        selfMarker = new Marker(mapView);
        // Adds the own marker, and for team 1 only a marker at the player's lastLocation.
        // refreshSelfMarkers later rebuilds the team marker but does not add selfMarker again.
        selfMarker.setIcon(AppUtils.loadScaledIcon(mapView.getContext(), 2131231056, 50));
        selfMarker.mAnchorU = 0.5f;
        selfMarker.mAnchorV = 0.5f;
        AppState state = mission;
        MapPlayer player = state.player;
        selfMarker.setPosition(player.location);
        selfMarker.mTitle = player.name;
        selfMarker.mInfoWindow = new MarkerInfoWindow(mapView);
        overlays.add(selfMarker);

        if(player.team == 1){
            teamMarker = new Marker(mapView);
            teamMarker.setIcon(AppUtils.loadScaledIcon(mapView.getContext(), 2131230846, 120));
            teamMarker.mAnchorU = 0.5f;
            // Anchor (0.5, 1) places the icon's bottom centre on the point.
            teamMarker.mAnchorV = 1.f;
            teamMarker.mInfoWindow = new MarkerInfoWindow(mapView);
            GeoPoint teamPosition = state.player.lastLocation;
            if(teamPosition != null)
                teamMarker.setPosition(teamPosition);

            overlays.add(teamMarker);
        }
    }

    public final void createBoundsOverlay()
    {
        // Creates boundsPolygon and startMarker but adds neither to overlays. show and
        // showInDialog add them, and showCircle later gives the polygon its points.
        Polygon boundsOverlay = new Polygon(mapView);
        boundsPolygon = boundsOverlay;
        // Kein Info-Fenster:
        InfoWindow infoWindow = boundsOverlay.mInfoWindow;
        if(infoWindow != null && infoWindow.mRelatedObject == boundsOverlay)
            infoWindow.mRelatedObject = null;
        boundsOverlay.mInfoWindow = null;

        Marker markerStart = new Marker(mapView);
        startMarker = markerStart;
        markerStart.mAnchorU = 0.f;
        markerStart.mAnchorV = 1.f;
        markerStart.mInfoWindow = null;
        markerStart.setPosition(mission.room.center);
        // Hidden and draggable until updateStartMarker shows it and installs its drag listener.
        startMarker.setVisible(false);
        Marker marker = startMarker;
        marker.mDraggable = true;
        marker.setIcon(AppUtils.loadScaledIcon(mapView.getContext(), 2131231076, 130));
    }

    // Sichtbarkeit feststellen:
    public final boolean isMapVisible()
    {
        // Returns false when no view is attached, when the offline dialog map is showing, or when
        // the view is not on screen. Callers use it to skip marker updates.
        if(mapView == null)
            return false;

        if(offlineMode)
            return false;

        return mapView.isShown();
    }

    /**
     * Draws only items whose forRole equals the own team or 2. The tags "Polygon_" and "Marker_"
     * plus objectId are the strings removeOverlays matches on.
     */
    public final void addPlayerOverlays()
    {
        int objectId;
        GeoPoint location;

        AppState state = mission;
        for (MapItem overlayData : state.itemStore.items.values()) {
            int forRole = overlayData.forRole;
            MapPlayer player = state.player;
            if (forRole == player.team || forRole == 2) {
                objectId = overlayData.objectId;
                location = overlayData.location;

                // Inactive items keep their marker but get no radius circle.
                if (overlayData.active) {
                    // Bereich:
                    Polygon circle = new Polygon(mapView);
                    circle.mOutlinePaint.setColor(Color.argb(0.6f, 1.f, 1.f, 1.f));
                    circle.mFillPaint.setColor(Color.TRANSPARENT);
                    ArrayList points = Polygon.pointsAsCircle(location, overlayData.radius);
                    circle.setPoints(points);
                    // For objectId 7 this gives Polygon_7, which removeOverlays(7) matches.
                    circle.mId = "Polygon_" + objectId;
                    overlays.add(circle);
                }
                // Marker:
                Marker marker = new Marker(mapView);
                marker.mAnchorU = 0.5f;
                marker.mAnchorV = 0.5f;
                marker.setIcon(overlayData.icon);
                marker.setPosition(location);
                marker.mId = "Marker_" + objectId;
                // Any other objectType gets no info window, so its marker shows no title popup.
                if (overlayData.objectType == 0) {
                    // itemType is a 1-based index into the string array: itemType 1 reads entry 0.
                    // A value of 0, or one above the array length, throws.
                    String items[] = mapView.getContext().getResources().getStringArray(2130903040);
                    marker.mTitle = items[overlayData.itemType - 1];
                    marker.mInfoWindow = new MarkerInfoWindow(mapView);
                } else
                    marker.mInfoWindow = null;

                overlays.add(marker);
            }
        }
    }

    public final void setPickPosition(int zoneType)
    {
        Marker marker;
        // zoneType 10 moves the zone marker and turns the zone polygon on; any other value moves
        // the target marker. Both markers must already exist, which needs updateTargetZone to have
        // run.
        if(zoneType == 10)
        {
            marker = zoneMarker;
            zonePolygon.mEnabled = true;
        }
        else
        {
            marker = targetMarker;
        }
        marker.mDraggable = true;
        marker.setPosition(mission.player.location);
        GeoPoint geoPoint = marker.mPosition;
        // The marker is first placed at the player, and its stored position becomes selectedPoint.
        selectedPoint = geoPoint;
        ArrayList location = Polygon.pointsAsCircle(geoPoint, 7.5);
        // The zone polygon is redrawn around the point with a 7.5 metre radius in both cases,
        // including when the target marker is placed.
        zonePolygon.setPoints(location);
        marker.setVisible(true);
        // Drag listener index 1; updateStartMarker uses index 0.
        marker.mOnMarkerDragListener = new IndexedCallback(this, 1);
    }

    public final void hideZone(int zoneType)
    {
        // Codes 10 and 13 clear showRedZone and showTargetZone; other codes do nothing. When the
        // view is not shown, only the flag changes, and it takes effect on the next
        // updateTargetZone.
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

    public final void removeOverlays(int objectId)
    {
        if(isMapVisible())
        {
            // overlays must be a DefaultOverlayManager. The list is walked from the end so a
            // removal does not shift entries still to be visited. Both the marker and the polygon
            // carrying this objectId are removed.
            for(int i=((DefaultOverlayManager) overlays).mOverlayList.size()-1;i>=0;i--)
            {
                Overlay overlay = ((DefaultOverlayManager) overlays).mOverlayList.get(i);

                if(overlay instanceof Marker)
                {
                    Marker marker = (Marker) overlay;
                    if(marker.mId != null){
                        if(marker.mId.equals("Marker_"+objectId)){
                            overlays.remove(marker);
                        }
                    }
                }
                else if(overlay instanceof Polygon)
                {
                    Polygon polygon = (Polygon) overlay;
                    if(polygon.mId != null){
                        if(polygon.mId.equals("Polygon_"+objectId)){
                            overlays.remove(polygon);
                        }
                    }
                }
            }
        }

        // Requests a redraw even when the visibility check failed.
        mapView.invalidate();
    }

    public final void showInDialog(View view)
    {
        mapView = (MapView) view.findViewById(2131362124);

        overlays = mapView.getOverlayManager();
        mapController = mapView.getController();
        // Offline tiles and no compass, location overlay, item markers or player markers: only the
        // bounds circle, own markers and start marker.
        mapView.setTileSource(TileSourceFactory.OFFLINE);
        mapView.setMultiTouchControls(true); // Ermöglicht Zoom

        MapController mc = (MapController) mapController;
        mc.mMapView.setZoomLevel(17.);

        // Clearing both stores drops any markers from an earlier show.
        playerMarkers.clear();
        overlays.clear();
        // Must run before showCircle, which writes into boundsPolygon, and before startMarker is
        // added.
        createBoundsOverlay();
        overlays.add(boundsPolygon);
        createSelfMarkers();
        overlays.add(startMarker);

        AppState state = mission;
        LocationState room = state.room;
        showCircle(room.center, room.diameter);
        // Position
        mc.setCenter(state.player.location);
        // With ready false, refreshOverlays and resumeTracking do nothing. offlineMode makes
        // isMapVisible false, so player and item updates skip this map.
        ready = false;
        offlineMode = true;
    }

    public final void show(View view)
    {
        mapView = (MapView)view.findViewById(2131362124);

        overlays = mapView.getOverlayManager();
        mapController = mapView.getController();

        offlineMode = false;

        mapView.setTileSource(TileSourceFactory.MAPNIK);
        mapView.setMultiTouchControls(true); // Ermöglicht Zoom

        MapController mc = (MapController) mapController;
        mc.mMapView.setZoomLevel(17.);

        HashMap map = playerMarkers;
        map.clear();
        overlays.clear();
        // Spielerpositionen neu hinzufügen:
        overlays.addAll(map.values());

        // Kompass:
        Context mapViewContext = mapView.getContext();

        InternalCompassOrientationProvider orientationProvider = new InternalCompassOrientationProvider();
        // The provider gets the system sensor service before enableCompass starts it.
        orientationProvider.mSensorManager = (SensorManager) mapViewContext.getSystemService(Context.SENSOR_SERVICE);
        CompassOverlay overlayCompass = new CompassOverlay(mapViewContext, orientationProvider, mapView);
        compassOverlay = overlayCompass;
        overlayCompass.enableCompass();
        mapView.getOverlays().add(compassOverlay);

        // Standort
        MyLocationNewOverlay myLocation = new MyLocationNewOverlay(mapView);
        locationOverlay = myLocation;
        // Starts following the location; resumeTracking below switches this off again before
        // posting step 1.
        myLocation.followState.following = true;
        myLocation.mEnabled = true;
        mapView.getOverlays().add(locationOverlay);
        mapView.setMultiTouchControls(true);

        // Zonenrand
        createBoundsOverlay();
        overlays.add(boundsPolygon);

        addPlayerOverlays();

        AppState state = mission;
        for(MapPlayer player : (Collection<MapPlayer>) state.session.players.values()) {
            String id = player.id;
            // Passes the id as the key, so session.players must be keyed by id.
            addPlayerMarker(id);
        }

        // Spieler selbst
        createSelfMarkers();
        overlays.add(startMarker);

        LocationState room = state.room;
        showCircle(room.center, room.diameter);
        // Position
        mc.setCenter(state.player.location);

        // ready must be true before these two calls, which otherwise return at once.
        ready = true;
        refreshOverlays();
        resumeTracking();

        // Runs last, so the zone and target markers are added after all other overlays and drawn
        // on top.
        updateTargetZone();
    }

    public final void updateSelfPosition()
    {
        // Does nothing while the view is not on screen.
        if(mapView != null && mapView.isShown())
        {
            // Eigene Position
            AppState state = mission;
            selfMarker.setPosition(state.player.location);

            MapPlayer self = state.player;
            // Only team 1 has a teamMarker, created by createSelfMarkers.
            if(self.team == 1){
                GeoPoint teamPosition = self.lastLocation;
                if(teamPosition != null)
                    teamMarker.setPosition(teamPosition);
            }

            // Fokus
            if(zonesHidden){
                GeoPoint center = state.player.location;
                ((MapController) mapController).setCenter(center);
                startMarker.setPosition(center);
            }
        }
    }

    public final void updateStartMarker()
    {
        startMarker.setVisible(true);

        AppState state = mission;
        GeoPoint center = state.room.center;

        // Uninitialisiert:
        if(center.longitude == 0. && center.latitude == 0. && !followPaused){
            startMarker.setPosition(state.player.location);
        }

        Marker marker = startMarker;
        marker.mOnMarkerDragListener = new IndexedCallback(this, 0);
        // areaSize is multiplied by 1000 before showCircle halves it: areaSize 0.5 gives 500, then
        // a radius of 250 metres.
        showCircle(marker.mPosition, CreateRoomActivity.roomSettings.areaSize * 1000.f);
    }

    public final void updatePlayerMarker(String p)
    {
        AppState state = mission;
        // Needs a marker already in playerMarkers for p, as addPlayerMarker creates. It refreshes
        // visibility, title and icon, so a team change shows the other icon.
        Marker markerPlayer = (Marker) playerMarkers.get(p);
        MapPlayer mapPlayer = (MapPlayer) state.session.players.get(p);
        markerPlayer.setVisible(mapPlayer.visible);
        Marker markerPlayer2 = (Marker) playerMarkers.get(p);
        MapPlayer mapPlayer2 = (MapPlayer) state.session.players.get(p);
        markerPlayer2.mTitle = mapPlayer2.name;

        // Teamwechsel
        if(((MapPlayer) state.session.players.get(p)).team == 0)
            ((Marker) playerMarkers.get(p)).setIcon(AppUtils.loadScaledIcon(mapView.getContext(), 2131230841, 120));
        else
            ((Marker) playerMarkers.get(p)).setIcon(AppUtils.loadScaledIcon(mapView.getContext(), 2131230847, 120));
    }

    public final void refreshSelfMarkers()
    {
        // Eigener Marker:
        selfMarker.setIcon(AppUtils.loadScaledIcon(mapView.getContext(), 2131231056, 50));
        selfMarker.mAnchorU = 0.5f;
        selfMarker.mAnchorV = 0.5f;
        AppState state = mission;
        selfMarker.setPosition(state.player.location);
        selfMarker.mTitle = state.player.name;
        selfMarker.mInfoWindow = new MarkerInfoWindow(mapView);

        // The team marker is replaced rather than updated. Leaving team 1 therefore removes it,
        // and joining team 1 adds a fresh one.
        if(teamMarker != null && overlays.contains(teamMarker)){
            overlays.remove(teamMarker);
        }

        if(state.player.team == 1)
        {
            teamMarker = new Marker(mapView);
            teamMarker.setIcon(AppUtils.loadScaledIcon(mapView.getContext(), 2131230846, 120));
            teamMarker.mAnchorU = 0.5f;
            teamMarker.mAnchorV = 1.0f;
            teamMarker.mInfoWindow = new MarkerInfoWindow(mapView);
            GeoPoint teamPosition = state.player.lastLocation;
            if(teamPosition != null)
                teamMarker.setPosition(teamPosition);
            overlays.add(teamMarker);
        }
    }

    /**
     * The diameter is halved before the shape is built. For example, 200 gives 100.
     */
    public final void showCircle(GeoPoint location, double diameter)
    {
        ArrayList points = Polygon.pointsAsCircle(location, diameter / 2.);
        boundsPolygon.setPoints(points);
    }
}
