/*
 * Takes the MessageHandler from host.value when run and sends one event through its owner's
 * analytics, stamped with a snapshot of the playback position. Each branch pairs a fixed numeric code with an EventAction built from a
 * fixed byte.
 */
package unnamed;

import java.io.Serializable;

// Sends one of three player events, selected by `kind`.
public final class PlayerEventTask implements Runnable {
  public final byte kind;
  public final ClipResult host;

  /**
   * Both numeric arguments are ignored; this constructor always selects the default branch through
   * kind 2.
   */
  public PlayerEventTask(final int ignoredInt, final long ignoredLong, final ClipResult host) {
    this.kind = 2;
    this.host = host;
  }

  /**
   * target is not stored, so only kind and host affect run.
   */
  public PlayerEventTask(final ClipResult host, final Serializable target, final byte kind) {
    this.kind = kind;
    this.host = host;
  }

  @Override
  public void run() {
    switch (this.kind) {
      case 0: {
        final MessageHandler handler = (MessageHandler) this.host.value;
        final String tag = AppConstants.TAG;
        final AnalyticsHub events = handler.owner.analytics;
        events.dispatch(events.snapshot(), 1030, new EventAction((byte) 9));
        break;
      }
      case 1: {
        final MessageHandler handler = (MessageHandler) this.host.value;
        final String tag = AppConstants.TAG;
        final AnalyticsHub events = handler.owner.analytics;
        events.dispatch(events.snapshot(), 1019, new EventAction((byte) 14));
        break;
      }
      default: {
        final MessageHandler handler = (MessageHandler) this.host.value;
        final String tag = AppConstants.TAG;
        final AnalyticsHub events = handler.owner.analytics;
        events.dispatch(events.snapshot(), 1021, new EventAction((byte) 27));
        break;
      }
    }
  }
}
