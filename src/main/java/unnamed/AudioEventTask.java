/*
 * An audio sink event run on the dispatcher's Handler and handed to its listener (second, a
 * PlaybackListener): kind 0 an underrun, 1 the played position advancing, 2 an AudioTrack made
 * and 5 one released.
 */
package unnamed;

import android.media.AudioFormat;

public final class AudioEventTask implements Runnable {
    public final CacheManager dispatcher;
    public final byte kind;
    public final AudioFormat config;
    public final int size;
    public final long first;
    public final long second;

    public AudioEventTask(CacheManager dispatcher, int size, long sizeMs, long elapsedMs) {
        this.dispatcher = dispatcher;
        this.kind = 0;
        this.config = null;
        this.size = size;
        this.first = sizeMs;
        this.second = elapsedMs;
    }

    public AudioEventTask(CacheManager dispatcher, long position) {
        this.dispatcher = dispatcher;
        this.kind = 1;
        this.config = null;
        this.size = 0;
        this.first = position;
        this.second = 0L;
    }

    public AudioEventTask(CacheManager dispatcher, AudioFormat config, byte kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
        this.config = config;
        this.size = 0;
        this.first = 0L;
        this.second = 0L;
    }

    @Override
    public void run() {
        PlaybackListener listener = (PlaybackListener) dispatcher.second;
        switch (kind) {
            case 0:
                listener.onAudioUnderrun(size, first, second);
                return;
            case 1:
                listener.onAudioPositionAdvancing(first);
                return;
            case 2:
                listener.onAudioTrackInitialized(config);
                return;
            default:
                listener.onAudioTrackReleased(config);
        }
    }
}
