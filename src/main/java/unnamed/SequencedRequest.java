/*
 * Abstract base that fixes a request's source, format, reason, data and time range at construction
 * and gives each instance the next id from the shared LoadEventInfo.nextId counter.
 */
package unnamed;

public abstract class SequencedRequest implements Loader {
    public final DataSpec source;
    public final int reason;
    public final StatsDataSource stateHolder;
    public final long id;
    public final Object data;
    public final byte priority;
    public final long startTime;
    public final long endTime;
    public final Format format;

    public SequencedRequest(DataSource dataSource, DataSpec source, int priority, Format format, int reason, Object data, long startTime, long endTime) {
        this.stateHolder = new StatsDataSource(dataSource);
        this.source = source;
        // Narrowed to a byte, so values past 127 wrap; e.g. 300 is stored as 44.
        this.priority = (byte) priority;
        this.format = format;
        this.reason = reason;
        this.data = data;
        this.startTime = startTime;
        this.endTime = endTime;
        this.id = LoadEventInfo.nextId.getAndIncrement();
    }
}
