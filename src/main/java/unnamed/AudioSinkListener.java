/*
 * Adapts audio sink callbacks to the decoder object. Most callbacks wrap their arguments in a task
 * and post it to the Handler in first of the CacheManager read from decoder.A, so the work runs
 * on that Handler's thread instead of the sink's. If first is null the event is dropped. The
 * rest set flags or call a method on decoder directly.
 */
package unnamed;

import android.media.AudioFormat;
import android.os.Handler;

/** Forwards audio sink callbacks to the decoder's event dispatcher. */
public final class AudioSinkListener implements AudioSinkEvents {
  public final androidx.media3.decoder.ffmpeg.d decoder;

  public AudioSinkListener(androidx.media3.decoder.ffmpeg.d decoder) {
    this.decoder = decoder;
  }

  /**
   * decoder.A is read on every call, so a replaced CacheManager is picked up by the next event.
   */
  @Override public void onFlagChanged(boolean enabled) { CacheManager dispatcher = decoder.A; { Handler h = (Handler) dispatcher.first; if (h != null) h.post(new ApplyFlagTask(dispatcher, enabled)); } }
  @Override public void onBufferStats(int size, long sizeMs, long elapsedMs) { CacheManager dispatcher = decoder.A; { Handler h = (Handler) dispatcher.first; if (h != null) h.post(new AudioEventTask(dispatcher, size, sizeMs, elapsedMs)); } }
  @Override public void onTrackClosed(AudioFormat config) { CacheManager dispatcher = decoder.A; { Handler h = (Handler) dispatcher.first; if (h != null) h.post(new AudioEventTask(dispatcher, config, (byte) 5)); } }
  @Override public void onTrackOpened(AudioFormat config) { CacheManager dispatcher = decoder.A; { Handler h = (Handler) dispatcher.first; if (h != null) h.post(new AudioEventTask(dispatcher, config, (byte) 2)); } }
  /**
   * The error is logged before posting, so it is recorded even when no Handler is set.
   */
  @Override public void onSinkError(Exception error) { ErrorLogs.error("DecoderAudioRenderer", "Audio sink error", error); CacheManager dispatcher = decoder.A; { Handler h = (Handler) dispatcher.first; if (h != null) h.post(new AudioErrorTask(dispatcher, error, (byte) 1)); } }
  @Override public void onIdChanged(int id) { CacheManager dispatcher = decoder.A; { Handler h = (Handler) dispatcher.first; if (h != null) h.post(new FocusEvent(dispatcher, id, (byte) 1)); } }
  /**
   * Calls decoder.t() on the calling thread and posts nothing.
   */
  @Override public void onWakeRequest() { decoder.t(); }
  /**
   * Y is set at once, before the posted task runs.
   */
  @Override public void onPositionReport(long position) { decoder.Y = true; CacheManager dispatcher = decoder.A; { Handler h = (Handler) dispatcher.first; if (h != null) h.post(new AudioEventTask(dispatcher, position)); } }
  /**
   * Only sets a flag on decoder; nothing is posted.
   */
  @Override public void onJump() { decoder.X = true; }
  @Override public void onRestart() { decoder.R = true; }
}
