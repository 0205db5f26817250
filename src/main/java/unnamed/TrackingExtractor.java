/*
 * Decorates an extractor so that the output it writes to goes through a SyncingTrackSource tied to
 * sink. Every other call goes to the same object, since delegate and extractor hold one reference.
 * init must run before seek can resync anything, because wrapper stays null until then.
 */
package unnamed;

import java.io.EOFException;
import java.util.Iterator;

// Wraps an extractor (`extractor`): init() hands it a SyncingTrackSource around
// the given output, and seek() resets that source's syncer before delegating.
public final class TrackingExtractor implements Client {
  public final Client extractor;
  public final SyncConfig sink;
  public final Client delegate;
  public SyncingTrackSource wrapper;

  public TrackingExtractor(final Client extractor, final SyncConfig sink) {
    this.extractor = extractor;
    this.sink = sink;
    this.delegate = extractor;
  }

  @Override
  public void release() {
    this.delegate.release();
  }

  @Override
  public boolean sniff(final PeekableInput s) throws EOFException {
    return this.delegate.sniff(s);
  }

  @Override
  public Client unwrap() {
    return this.extractor.unwrap();
  }

  @Override
  public void seek(final long position, final long timeUs) {
    // Before init, or when the source has no syncer, seek only forwards to the extractor.
    final SyncingTrackSource source = this.wrapper;
    if (source != null) {
      final TimelineState syncer = source.syncer;
      if (syncer != null) {
        final Iterator iterator = syncer.states.iterator();
        while (iterator.hasNext()) {
          final TrackState stream = (TrackState) iterator.next();
          // Every stream returns to its starting timing, so no sample time from before the seek
          // carries over.
          stream.lastTimestamp = Long.MIN_VALUE;
          stream.syncDelta = 0L;
          stream.lastDelta = 0L;
        }
        syncer.clearPending();
        syncer.offsetUs = 0L;
        syncer.referenceTime = 0L;
        syncer.recentOffsets.clear();
      }
    }
    // The syncer is cleared before the extractor seeks, so samples read after the seek are timed
    // from a zero base.
    this.extractor.seek(position, timeUs);
  }

  @Override
  public int read(final PeekableInput input, final LongHolder holder) throws EOFException, NetworkException, VorbisFormatException {
    return this.delegate.read(input, holder);
  }

  @Override
  public void init(final Renderer output) {
    // Each init builds a fresh wrapper around the new output, replacing the one that seek resets.
    this.wrapper = new SyncingTrackSource(this.sink, output);
    this.extractor.init(this.wrapper);
  }
}
