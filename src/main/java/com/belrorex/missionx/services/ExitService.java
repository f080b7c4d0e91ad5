package com.belrorex.missionx.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belrorex.missionx.server.ServerUpdater;

import app.mission.AppState;

/**
 * Watches for the app being swiped away: then it leaves the room, closes the connection and stops
 * the foreground service and itself.
 */
public class ExitService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not restarted if killed. It only has to be running to receive onTaskRemoved.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        AppState mission = AppState.getInstance();
        ServerUpdater update = mission.serverManager.getUpdate();
        // Leaves only when in a room, and clears the flag so the leave is not sent twice.
        if (mission.player.inRoom) {
            update.leaveRoom(mission.room.id);
            mission.player.inRoom = false;
        }
        update.disconnect();
        stopService(new Intent(this, ForegroundService.class));
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
