/*
 * How long a download has been running, in milliseconds: the clock's reading now less the one
 * taken when the request was sent.
 */
package unnamed;

public final class DownloadClock implements Task {
    public final Task clock;
    public final long start;

    public DownloadClock(Task clock, long start) {
        this.clock = clock;
        this.start = start;
    }

    @Override
    public Object invoke() {
        return ((Number) clock.invoke()).longValue() - start;
    }
}
