package com.belrorex.missionx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.belrorex.missionx.activities.SplashActivity;
import com.belrorex.missionx.services.ExitService;
import com.belrorex.missionx.services.ForegroundService;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.mission.AppState;
import app.mission.AudioState;

/** The splash screen. */
public class StartUpTest extends AppTest {

    @Test
    public void launchStartsServicesPlaysIntroAndKeepsTheAccessCheckRefused() {
        // launchStartsServicesPlaysIntroAndKeepsTheAccessCheckRefused covers the whole startup
        // with the access check refused, so the splash must never leave.
        SplashActivity splash = launch();
        assertTrue(services.stream().anyMatch(s -> s.get() instanceof ForegroundService));
        assertTrue(services.stream().anyMatch(s -> s.get() instanceof ExitService));

        // The intro video fades in shortly after it is ready.
        shadowOf(splash.introVideo).getOnPreparedListener().onPrepared(new MediaPlayer());
        // The fade runs on the main looper, and this test assumes it finishes within 300 ms of the
        // video being ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1f, splash.introVideo.getAlpha(), 0f);

        // The code entered in the refused check's dialog is sent again and refused again.
        AlertDialog codeDialog = splash.permissionDialog.dialog;
        // The dialog is hidden first so that waitUntil below passes only when the second refusal
        // shows it again.
        codeDialog.hide();
        splash.permissionDialog.input.setText("1234");
        splash.permissionDialog.button.performClick();
        waitUntil("the second refusal", codeDialog::isShowing);
        assertEquals("1234", splash.mission.userName);
        // A refused check must not open any further screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void offlineStartWarnsAndRetries() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is kept so the real network can be restored before the retry.
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the splash treats the start as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog warning = (AlertDialog) shownDialog();
        assertEquals(splash.getString(R.string.networkFailure), text(warning.getWindow().getDecorView(), R.id.dialogTitle));
        assertFalse(AppState.getInstance().connected);

        // The network is restored before OK is pressed, so the retry finds it up and goes on to
        // the access check.
        shadowOf(network).setActiveNetworkInfo(online);
        click(warning.getWindow().getDecorView(), R.id.dialogButtonOK);
        assertFalse(warning.isShowing());
        waitUntil("the access check", () -> ((AlertDialog) splash.permissionDialog.dialog).isShowing());
    }

    @Test
    public void missingPermissionsAreRequestedBeforeAnythingStarts() {
        // With one permission denied, startup has to ask for it before anything else.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<SplashActivity> screen = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = screen.get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // No service may start while a permission is still missing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // Still denied, or the request was cancelled: the permission prompt shows instead of the services.
        splash.onRequestPermissionsResult(1, new String[0], new int[0]);
        splash.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(shownDialog().isShowing());
        // serviceIntent stays null until the permissions come back granted.
        assertNull(splash.serviceIntent);

        // The permission is granted in the app as well as in the result array, so a fresh
        // permission check also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        splash.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(ForegroundService.class.getName(), splash.serviceIntent.getComponent().getClassName());

        // Back in the app: the check runs again and frees the audio devices it replaces.
        AudioState audio = splash.mission.audio;
        screen.stop().restart();
        assertEquals(AudioRecord.STATE_UNINITIALIZED, audio.recorder.getState());
        assertEquals(AudioTrack.STATE_UNINITIALIZED, audio.player.getState());
    }

    @Test
    public void roomLinkIsRememberedBehindTheAccessCheck() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.game-site.example/join?roomId=R7"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        // The link's roomId query parameter, R7, is stored even though access is refused.
        assertEquals("R7", splash.se_roomId);
        assertTrue(splash.hasRoomId);

        // The intro ends while the check is refused: the app stays here.
        shadowOf(splash.introVideo).getOnCompletionListener().onCompletion(new MediaPlayer());
        // Idling one second lets any navigation delayed after the intro run before the test
        // asserts that none happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
