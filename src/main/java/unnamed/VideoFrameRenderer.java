/*
 * Frame timestamps wait in timestampQueue, a ring buffer of longs. render takes the head, lets
 * sampleReader.readSample pick an action code, and then renders, drops, holds or stops for that
 * code. offsetQueue and timestampedEventQueue hold a stream offset and a video size change keyed
 * by frame time, and render applies them when that frame reaches the head. Each rendered or
 * dropped frame also takes one Assignment from rendererSet.pendingOutputs, so that queue must keep
 * the same order and count as timestampQueue.
 */
package unnamed;

import android.os.SystemClock;
import android.os.Trace;

/**
 * Decides for each queued video frame whether to render, drop or hold it.
 */
public final class VideoFrameRenderer {

  public final CacheManager renderer;
  public final Clock4 sampleReader;
  public final DecoderInputBuffer decoderInputBuffer;
  public final PlaybackQueue timestampedEventQueue = new PlaybackQueue();
  public final PlaybackQueue offsetQueue = new PlaybackQueue();
  public final LongQueue timestampQueue;
  public final RateEstimator rateEstimator;
  public long lastReadUs;
  public long startPositionUs;
  public long streamOffsetUs;
  public long lastOutputUs;
  public Event videoSize;

  public VideoFrameRenderer(
      CacheManager renderer, Clock4 sampleReader, RateEstimator rateEstimator) {
    // startPositionUs, lastReadUs and lastOutputUs all start at the sentinel -9223372036854775807,
    // which is Long.MIN_VALUE + 1.
    this.startPositionUs = -9223372036854775807L;
    this.videoSize = Event.UNSET;
    this.lastReadUs = -9223372036854775807L;
    this.lastOutputUs = -9223372036854775807L;
    this.renderer = renderer;
    this.sampleReader = sampleReader;
    this.rateEstimator = rateEstimator;
    this.decoderInputBuffer = new DecoderInputBuffer(0, 0);
    LongQueue queue = new LongQueue();
    // Capacity is rounded up to a power of two so that the mask can wrap indices.
    int capacity = 16;
    // With 16 the bit count is 1, so the branch is skipped and capacity stays 16 with mask 15. An
    // index of 17 then wraps to 17 & 15 = 1.
    if (Integer.bitCount(16) != 1) {
      capacity = Integer.highestOneBit(15) << 1;
    }
    queue.head = 0;
    queue.tail = -1;
    queue.size = 0;
    queue.array = new long[capacity];
    queue.mask = capacity - 1;
    this.timestampQueue = queue;
  }

  public final void render(long timeUs, long deadlineUs) {
    CacheManager renderer = this.renderer;
    RendererSet rendererSet = (RendererSet) renderer.second;
    while (true) {
      LongQueue queue = this.timestampQueue;
      int size = queue.size;
      if (size == 0) {
        return;
      }
      // The head is only peeked here. It is removed by poll only in the render and drop cases, so
      // codes 4 and 5 leave the frame at the head.
      long presentationTimeUs = ((long[]) queue.array)[queue.head];
      Long offsetUs = (Long) this.offsetQueue.get(presentationTimeUs);
      Clock4 sampleReader = this.sampleReader;
      // A new offset registered for this timestamp replaces streamOffsetUs and calls setMode(2)
      // before the read, so readSample is given the new offset.
      if (offsetUs != null && offsetUs.longValue() != this.streamOffsetUs) {
        this.streamOffsetUs = offsetUs;
        sampleReader.setMode(2);
      }
      DecoderInputBuffer buffer = this.decoderInputBuffer;
      int action = sampleReader.readSample(presentationTimeUs, timeUs, deadlineUs, this.streamOffsetUs, false, false, buffer);
      // Codes 4 and 5 skip the rate estimator. Every other code feeds it the frame time and the
      // buffer's sample time.
      if (action != 5 && action != 4) {
        this.rateEstimator.update(presentationTimeUs, buffer.sampleTimeUs);
      }
      switch (action) {
        case 0:
        case 1:
          this.lastReadUs = presentationTimeUs;
          boolean renderNow = action == 0;
          long frameTimeUs = queue.poll();
          Event event = (Event) this.timestampedEventQueue.get(frameTimeUs);
          // A size event is applied only when it is set and differs from the last one applied. The
          // new Format carries the width, the height and the "video/raw" MIME type.
          if (event != null && !event.equals(Event.UNSET) && !event.equals(this.videoSize)) {
            this.videoSize = event;
            TrackFormatBuilder formatBuilder = new TrackFormatBuilder();
            formatBuilder.width = event.width;
            formatBuilder.height = event.height;
            formatBuilder.mimeType = MimeUtils.normalize("video/raw");
            renderer.first = new Format(formatBuilder);
            rendererSet.executor.execute(new TaskRunnable(renderer, event, (byte) 15));
          }
          // Code 0 uses System.nanoTime() as the release time. Code 1 uses the time the reader
          // left in buffer.fallbackTimeUs.
          long releaseTime = renderNow ? System.nanoTime() : buffer.fallbackTimeUs;
          // Mode 3 marks that a frame has been rendered. RendererTask 0 is posted only on the
          // first render after some other mode, and only if rendererSet.handler is set.
          boolean firstRender = sampleReader.mode != 3;
          sampleReader.mode = 3;
          sampleReader.lastRenderTime = AppConstants.toMicros(SystemClock.elapsedRealtime());
          if (firstRender && rendererSet.handler != null) {
            rendererSet.executor.execute(new RendererTask(renderer, (byte) 0));
          }
          Format format = (Format) renderer.first;
          if (format == null) {
            TrackFormatBuilder emptyBuilder = new TrackFormatBuilder();
            format = new Format(emptyBuilder);
          }
          rendererSet.frameListener.onFrame(frameTimeUs, releaseTime, format, null);
          Assignment rendered = (Assignment) rendererSet.pendingOutputs.remove();
          rendered.owner.renderOutputBuffer(rendered.source, rendered.priority, releaseTime);
          break;
        case 2:
        case 3:
          this.lastReadUs = presentationTimeUs;
          queue.poll();
          rendererSet.executor.execute(new RendererTask(renderer, (byte) 1));
          Assignment dropped = (Assignment) rendererSet.pendingOutputs.remove();
          VideoRenderer owner = dropped.owner;
          CodecAdapter2 codec = dropped.source;
          int bufferIndex = dropped.priority;
          Trace.beginSection("dropVideoBuffer");
          codec.releaseOutputBuffer(bufferIndex);
          Trace.endSection();
          owner.updateDroppedBufferCounters(0, 1);
          break;
        case 4:
          this.lastReadUs = presentationTimeUs;
          break;
        case 5:
          return;
        // An unknown code is logged and ends the call, and the frame stays queued.
        default:
          String actionText = String.valueOf(action);
          Logger2.warn(actionText);
          return;
      }
    }
  }
}
