/*
 * What an audio sink tells its renderer: skip-silence switched, an underrun (buffer size in bytes
 * and ms, ms since the last feed), an AudioTrack made or released, a sink error, a new audio
 * session id, a change of the device's audio capabilities, the played position advancing, a
 * position jump and a restart.
 */
package unnamed;

import android.media.AudioFormat;

public interface AudioSinkEvents {
    void onFlagChanged(boolean enabled);

    void onBufferStats(int size, long sizeMs, long elapsedMs);

    void onTrackClosed(AudioFormat config);

    void onTrackOpened(AudioFormat config);

    void onSinkError(Exception error);

    void onIdChanged(int id);

    void onWakeRequest();

    void onPositionReport(long position);

    void onJump();

    void onRestart();
}
