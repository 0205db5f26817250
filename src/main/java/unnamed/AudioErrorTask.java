/*
 * An audio error run on the dispatcher's Handler and handed to its listener (second, a
 * PlaybackListener): kind 1 an audio sink error, any other kind a codec error.
 */
package unnamed;

public final class AudioErrorTask implements Runnable {
    public final CacheManager dispatcher;
    public final Exception error;
    public final byte kind;

    public AudioErrorTask(CacheManager dispatcher, Exception error, byte kind) {
        this.dispatcher = dispatcher;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        PlaybackListener listener = (PlaybackListener) dispatcher.second;
        if (kind == 1) {
            listener.onAudioSinkError(error);
        } else {
            listener.onCodecError(error);
        }
    }
}
