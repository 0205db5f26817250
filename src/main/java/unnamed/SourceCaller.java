/*
 * Whoever prepared a media source: told each time the source's timeline changes.
 */
package unnamed;

public interface SourceCaller {
    void onTimelineChanged(Timeline timeline);
}
