/*
 * Bounds a PlaybackParameters source between startUs and endUs, both fixed at construction;
 * loadedBytes starts at 0 and is the only mutable field.
 */
package unnamed;

// A source with start/end bounds.
public final class SegmentRange {
  public final PlaybackParameters source;
  public final long startUs;
  public final long endUs;
  public long loadedBytes;

  public SegmentRange(final PlaybackParameters source, final long startUs, final long endUs) {
    this.source = source;
    this.startUs = startUs;
    this.endUs = endUs;
  }
}
