/*
 * Holds fixed start, end and duration times plus a mutable position and its own PlaybackQueue;
 * -9223372036854775807L (Long.MIN_VALUE + 1) marks a time as unset, and positionUs always starts
 * unset. UNSET is one shared instance, so its position and queue are shared by all users.
 */
package unnamed;

// Three time values, a current position and a queue; UNSET has every time unset.
public final class PlaybackTimeRange {
  public static final PlaybackTimeRange UNSET = new PlaybackTimeRange(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L);

  public final long startUs;
  public final long endUs;
  public final long durationUs;
  public long positionUs;
  public final PlaybackQueue buffer;

  public PlaybackTimeRange(final long startUs, final long endUs, final long durationUs) {
    this.startUs = startUs;
    this.endUs = endUs;
    this.durationUs = durationUs;
    this.buffer = new PlaybackQueue();
    this.positionUs = -9223372036854775807L;
  }
}
