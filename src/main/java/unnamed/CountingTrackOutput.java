/*
 * Forwards track output calls to a TrackOutputWrapper while counting samples per format id in the
 * StatsRegistry's shared counters. d picks the counter for the current format, and each later call
 * to a increments it before forwarding. Samples are therefore counted against the most recent
 * format seen.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class CountingTrackOutput implements TrackOutput {
    public final SyncConfig output;
    public final TrackOutputWrapper delegate;
    public volatile AtomicInteger count;

    public CountingTrackOutput(SyncConfig output, TrackOutputWrapper delegate) {
        this.output = output;
        this.delegate = delegate;
    }

    public final void e(long time) {}

    @Override
    public final void format(Format format) {
        format.getClass();
        String id = format.id;
        AtomicInteger counter = null;
        if (id != null) {
            // putIfAbsent makes concurrent callers with the same id share one AtomicInteger. A
            // format whose a is null sets count to null, so samples go uncounted until a format
            // with an id arrives.
            ConcurrentHashMap counters = this.output.counters;
            Object current = counters.get(id);
            if (current == null) {
                AtomicInteger created = new AtomicInteger();
                Object existing = counters.putIfAbsent(id, created);
                if (existing != null) {
                    created = (AtomicInteger) existing;
                }
                current = created;
            }
            counter = (AtomicInteger) current;
        }
        this.count = counter;
        this.delegate.format(format);
    }

    @Override
    public final int sampleData(DataSource2 input, int length, boolean allowEndOfInput) throws NetworkException {
        input.getClass();
        return this.delegate.sampleData(input, length, allowEndOfInput);
    }

    @Override
    public final void sampleData(ParsableByteArray data, int length, int offset) {
        data.getClass();
        this.delegate.delegate.sampleData(data, length, offset);
    }

    @Override
    public final void sampleMetadata(long timeUs, int flags, int size, int offset, SampleCryptoData cryptoData) {
        // The counter is read once into a local, so one swapped by d between the null check and
        // the increment cannot cause a miss.
        AtomicInteger counter = this.count;
        if (counter != null) {
            counter.incrementAndGet();
        }
        this.delegate.sampleMetadata(timeUs, flags, size, offset, cryptoData);
    }
}
