/*
 * Plain holder for audio chat state: the recording and playback flags, the recorder and track,
 * their buffer size and a handler.
 */
package app.mission;

import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Handler;

public final class AudioState
{
    public AppState game;
    public boolean playing;
    public boolean recording;
    public AudioRecord recorder;
    public AudioTrack player;
    public int bufferSize;
    public Handler handler;
}
