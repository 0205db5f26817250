/*
 * Takes the MessageHandler from host.value when run and sends one event through its owner's
 * EventSender. Kinds 0 and 1 stamp the event with readingTime, and any other kind with the time of
 * the current period. Each branch pairs a fixed numeric code with an EventAction built from a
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
        final EventSender events = handler.owner.events;
        events.send(events.readingTime(), 1030, new EventAction((byte) 9));
        break;
      }
      case 1: {
        final MessageHandler handler = (MessageHandler) this.host.value;
        final String tag = AppConstants.TAG;
        final EventSender events = handler.owner.events;
        events.send(events.readingTime(), 1019, new EventAction((byte) 14));
        break;
      }
      default: {
        final MessageHandler handler = (MessageHandler) this.host.value;
        final String tag = AppConstants.TAG;
        final EventSender events = handler.owner.events;
        // The cast requires periods.current to be a PeriodId.
        events.send(events.timeFor((PeriodId) events.periods.current), 1021, new EventAction((byte) 27));
        break;
      }
    }
  }
}
