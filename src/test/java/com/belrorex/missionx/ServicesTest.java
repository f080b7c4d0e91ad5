package com.belrorex.missionx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.belrorex.missionx.activities.MainActivity;
import com.belrorex.missionx.services.ExitService;
import com.belrorex.missionx.services.ForegroundService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The foreground service as the location source, and leaving when the app is swiped away. */
public class ServicesTest extends AppTest {

    @Test
    public void locationReachesTheRoomAndSwipingAwayLeavesIt() throws Exception {
        MainActivity main = hostRoom("Uma", "S1");
        RemotePlayer guest = join("S1", "Vic", 0);
        // Takes the first recorded service that is a ForegroundService.
        ForegroundService location = (ForegroundService) services.stream().filter(s -> s.get() instanceof ForegroundService).findFirst().get().get();
        Notification notification = shadowOf(location).getLastForegroundNotification();
        assertEquals(main.getString(R.string.notification_text), shadowOf(notification).getContentText().toString());

        moveTo(0.01, 0.02);
        // The own location changes as soon as moveTo returns; the others get it through the
        // server, hence the wait.
        assertEquals(0.02, main.mission.player.location.longitude, 1e-9);
        waitUntil("the move to reach the others", () -> guest.last("playerMoved") != null);
        JSONObject moved = (JSONObject) guest.last("playerMoved");
        assertEquals(0.01, moved.getDouble("latitude"), 1e-9);

        // Without GPS the game screen waits behind its dialog.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Runs the provider-change handling before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.waitDialog.dialog.isShowing());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.waitDialog.dialog.isShowing());

        ExitService exit = (ExitService) services.stream().filter(s -> s.get() instanceof ExitService).findFirst().get().get();
        // Called directly, as the system does when the app is swiped away from the recent tasks.
        exit.onTaskRemoved(new Intent());
        waitUntil("the others to see Uma leave", () -> guest.last("playerDisconnected") != null);
        // Leaving drops the socket entirely.
        assertNull(main.mission.serverManager.getSocket());
        assertTrue(shadowOf(exit).isStoppedBySelf());
        // The exit service also stops the foreground service.
        assertEquals(ForegroundService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
