/*
 * A loaded piece of the media itself (not an index or a key), which track selections keep in
 * their queue and weigh by its start time and format.
 */
package unnamed;

public abstract class MediaSegment extends SequencedRequest {
    public MediaSegment(DataSource dataSource, DataSpec source, int priority, Format format, int reason, Object data, long startTime, long endTime) {
        super(dataSource, source, priority, format, reason, data, startTime, endTime);
    }
}
