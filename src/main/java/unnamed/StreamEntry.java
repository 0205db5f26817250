/*
 * One loader of a MultiStreamSource with the track types it loads (1 audio, 2 video, 3 text...).
 */
package unnamed;

import java.util.List;

public final class StreamEntry implements PlaybackSource {
    public final PlaybackSource source;
    public final ImmutableList trackTypes;

    public StreamEntry(PlaybackSource source, List trackTypes) {
        this.source = source;
        this.trackTypes = ImmutableList.copyOf(trackTypes);
    }

    @Override
    public long getDelay() {
        return source.getDelay();
    }

    @Override
    public boolean isPlaying() {
        return source.isPlaying();
    }

    @Override
    public long getPosition() {
        return source.getPosition();
    }

    @Override
    public void seekTo(long position) {
        source.seekTo(position);
    }

    @Override
    public boolean onEvent(PlaybackEvent event) {
        return source.onEvent(event);
    }
}
