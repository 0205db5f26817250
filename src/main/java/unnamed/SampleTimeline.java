/*
 * Subtitle cues kept over time: cues are added with their start and end, the cues showing at a
 * time are read back, and the times where the shown cues change are found before or after a
 * position. Cues that ended before a time can be dropped, or all of them cleared.
 */
package unnamed;

public interface SampleTimeline {
    boolean addCue(MediaTrackInfo cues, long positionUs);

    ImmutableList getSample(long timeUs);

    long getSyncTime(long timeUs);

    long getNextSampleTime(long timeUs);

    void discardTo(long timeUs);

    void clear();
}
