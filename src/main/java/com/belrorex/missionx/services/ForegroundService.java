package com.belrorex.missionx.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

import com.belrorex.missionx.R;
import com.belrorex.missionx.activities.MainActivity;

import app.mission.AppState;
import org.osmdroid.util.GeoPoint;

/**
 * Keeps the app running in the background with a notification and is its location source: every
 * GPS fix becomes the player's location, goes to the server while in a room, moves the own marker
 * and lets the game screen check the zone and the items in range.
 */
public class ForegroundService extends Service implements LocationListener {
    /**
     * Notification channel and notification ids. startForeground needs an id other than 0.
     */
    static final String CHANNEL = "game";
    static final int NOTIFICATION_ID = 1;

    public final AppState mission = AppState.getInstance();
    public LocationManager locationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager notifications = getSystemService(NotificationManager.class);
        // Creating a channel that already exists does no harm, so this runs on every start.
        notifications.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(this, CHANNEL)
                .setContentTitle(getString(R.string.appName))
                .setContentText(getString(R.string.notification_text))
                .setSmallIcon(R.drawable.ic_locate)
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // The player always has a location, (0, 0) until the first fix.
            if (mission.player.location == null) {
                mission.player.location = last == null ? new GeoPoint() : new GeoPoint(last.getLatitude(), last.getLongitude());
            }
            // GPS only, with at most one fix a second and one per metre moved.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 1f, this);
        } catch (SecurityException e) {
            // Without location permission no updates come, but the player still gets (0, 0).
            if (mission.player.location == null) {
                mission.player.location = new GeoPoint();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system restarts it after killing it, so fixes keep coming.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        mission.player.location = new GeoPoint(location.getLatitude(), location.getLongitude());
        // Sent only while in a room and connected. Fixes in between are not sent later from here.
        if (mission.player.inRoom && mission.connected) {
            mission.serverManager.getUpdate().move(location.getLatitude(), location.getLongitude(), mission.room.id);
        }
        // The map controller may not exist yet, and a hidden map is left alone.
        if (mission.mapController != null && mission.mapController.isMapVisible()) {
            mission.mapController.updateSelfPosition();
        }
        MainActivity activity = mission.mainActivity;
        if (activity != null) {
            // Runs through the activity's handler, not inside this location callback.
            activity.handler.post(activity.updateTask);
        }
    }

    /** Without GPS the game screen waits behind its dialog until GPS is back. */
    @Override
    public void onProviderDisabled(String provider) {
        MainActivity activity = mission.mainActivity;
        if (activity != null) {
            activity.setWaitDialogVisible(true);
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        MainActivity activity = mission.mainActivity;
        if (activity != null) {
            activity.setWaitDialogVisible(false);
        }
    }

    @Override
    public void onDestroy() {
        // Without this the manager keeps calling a destroyed service.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
