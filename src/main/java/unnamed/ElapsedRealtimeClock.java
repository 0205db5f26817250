/*
 * Exposes SystemClock.elapsedRealtime as a zero-argument Task through the shared ELAPSED_REALTIME
 * instance; each invoke returns the milliseconds since boot boxed as a Long.
 */
package unnamed;

import android.os.SystemClock;

public final class ElapsedRealtimeClock extends FunctionBase implements Task {
  public static final ElapsedRealtimeClock ELAPSED_REALTIME = new ElapsedRealtimeClock(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);

  @Override
  public Object invoke() {
    return SystemClock.elapsedRealtime();
  }

  public ElapsedRealtimeClock(final int arity, final Class owner, final String name, final String signature, final int flags) {
    super(arity, owner, name, signature, flags);
  }
}
