package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

import app.mission.AppState;
import app.mission.AudioState;
import ui.fragments.PickerFragment;
import ui.fragments.PlayerSearchFragment;

/**
 * Touch listener whose behaviour is chosen by code: 1 is the chat's push-to-talk button, 2 the
 * map of a PickerFragment.
 */
public final class TouchListener implements View.OnTouchListener {
    public final int code;
    public final Object target;

    public TouchListener(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (code) {
            case 1:
                AppState state = ((PlayerSearchFragment) target).state;
                AudioState audio = state.audio;
                int action = event.getActionMasked();
                // The recording flag ignores a repeated DOWN while recording, and an UP or CANCEL
                // that had no start.
                if (action == MotionEvent.ACTION_DOWN && !audio.recording) {
                    audio.recording = true;
                    audio.recorder.startRecording();
                    // The first buffer is read on the handler's thread. Recording then reposts
                    // itself.
                    audio.handler.post(new Recording(state));
                } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && audio.recording) {
                    // The flag is cleared before the last read, so a Recording already queued
                    // returns without sending.
                    audio.recording = false;
                    byte[] last = read(audio);
                    audio.recorder.stop();
                    // The last packet tells the listeners that the talk is over.
                    state.serverManager.getUpdate().sendVoiceMessage(last, state.room.id, state.player.team, false);
                }
                // The touch is always consumed, so the button never gets a click.
                return true;
            default:
                // While the map follows the compass, one-finger panning is swallowed.
                return ((PickerFragment) target).helper.zonesHidden;
        }
    }

    private static byte[] read(AudioState audio) {
        byte[] buffer = new byte[audio.bufferSize];
        int count = audio.recorder.read(buffer, 0, buffer.length);
        // A negative count, which is an AudioRecord error code, gives an empty array. Otherwise
        // the array is trimmed to the bytes actually read.
        return Arrays.copyOf(buffer, Math.max(count, 0));
    }

    /**
     * Sends one buffer of recorded sound while the button is held, then waits for the next buffer
     * to fill (16 kHz, 16 bit mono: 32 bytes per millisecond).
     */
    private static final class Recording implements Runnable {
        private final AppState state;

        Recording(AppState state) {
            this.state = state;
        }

        @Override
        public void run() {
            AudioState audio = state.audio;
            if (!audio.recording) {
                return;
            }
            byte[] packet = read(audio);
            if (packet.length > 0) {
                state.serverManager.getUpdate().sendVoiceMessage(packet, state.room.id, state.player.team, true);
            }
            // For example, a bufferSize of 3200 bytes waits 100 ms. The minimum of 1 ms keeps a
            // tiny buffer from reposting with no delay.
            audio.handler.postDelayed(this, Math.max(1, audio.bufferSize / 32));
        }
    }
}
