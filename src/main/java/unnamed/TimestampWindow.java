/*
 * Sliding window over sample times kept oldest first in samples; reset returns every field to its
 * starting value, with lastIndex -1.
 */
package unnamed;

// FIFO of sample times; evictOlderThan drops samples more than 5 s older than `now`.
public final class TimestampWindow {
  public final TaskDeque samples = new TaskDeque();
  public long windowStart;
  public int lastIndex = -1;
  public long bytesTotal;

  public void evictOlderThan(final long now) {
    final long cutoff = now - 5000L;
    // Stops at the first sample inside the window, so samples must be added in ascending time
    // order; now 12000 gives cutoff 7000, dropping 6999 and keeping 7000.
    while (!this.samples.isEmpty() && ((Number) this.samples.first()).longValue() < cutoff) {
      this.samples.removeFirst();
    }
  }

  public void reset() {
    this.samples.clear();
    this.windowStart = 0L;
    this.lastIndex = -1;
    this.bytesTotal = 0L;
  }
}
