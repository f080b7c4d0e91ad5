package app.mission;

import android.media.AudioManager;
import android.media.MediaPlayer;

public final class VolumeResetListener implements MediaPlayer.OnCompletionListener {
    public final int streamVolume;
    public final app.messaging.Notifier context;

    public VolumeResetListener(app.messaging.Notifier context, int streamVolume)
    {
        this.context = context;
        this.streamVolume = streamVolume;
    }

    /**
     * When playback ends, the music stream is set back to the volume captured at construction. FLAG_PLAY_SOUND plays a feedback tone with the change.
     */
    @Override
    public final void onCompletion(MediaPlayer mp)
    {
        AudioManager audioManager = context.audioManager;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, AudioManager.FLAG_PLAY_SOUND);
    }
}
