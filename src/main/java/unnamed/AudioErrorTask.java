/*
 * An audio sink error run on the dispatcher's Handler and handed to its listener (second, a
 * PlaybackListener). The kind argument is not kept: its one caller (AudioSinkListener) passes 1,
 * the sink error.
 */
package unnamed;

public final class AudioErrorTask implements Runnable {
    public final CacheManager dispatcher;
    public final Exception error;

    public AudioErrorTask(CacheManager dispatcher, Exception error, byte kind) {
        this.dispatcher = dispatcher;
        this.error = error;
    }

    @Override
    public void run() {
        ((PlaybackListener) dispatcher.second).onAudioSinkError(error);
    }
}
