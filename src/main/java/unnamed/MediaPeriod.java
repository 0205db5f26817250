/*
 * One period of media that the player reads: prepare finds its tracks (the callback hears
 * onPrepared), getTrackGroups lists them, selectTracks gives a sample stream per chosen group,
 * continueLoading lets it load ahead of the playback position, seekToUs moves it, and release
 * frees it. The callback's dispatch asks the player to call continueLoading again.
 */
package unnamed;

import java.io.IOException;

public interface MediaPeriod {
    interface Callback {
        void onPrepared(MediaPeriod period);

        void dispatch(MediaPeriod period);
    }

    void prepare(Callback callback, long positionUs);

    void maybeThrowPrepareError() throws IOException;

    TrackGroupArray getTrackGroups();

    /** Sample streams for the given track groups (null where a group is not selected). */
    SampleStream[] selectTracks(boolean[] selected, long positionUs);

    boolean continueLoading(long positionUs);

    boolean isLoading();

    /** How far media is buffered, or Long.MIN_VALUE once everything is loaded. */
    long getBufferedPositionUs();

    long seekToUs(long positionUs);

    void releasePeriod();
}
