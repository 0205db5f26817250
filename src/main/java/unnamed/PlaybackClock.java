/*
 * Records when the app last ticked, in both elapsed realtime and wall-clock time. It emits on a
 * shared flow whenever a tick comes after a gap of 30 minutes or more. tick updates both
 * timestamps, passes the new realtime to the registered entry, then measures the gap from the
 * previous realtime. snapshot reports the last wall time and how long ago that tick was.
 */
package unnamed;

import android.os.SystemClock;

public final class PlaybackClock
{
    public static final kotlinx.coroutines.flow.MutableSharedFlow tickFlow = FlowFactory.createShared(1, 1);
    public static final kotlinx.coroutines.flow.MutableSharedFlow defaultTicks = PlaybackClock.tickFlow;
    public static volatile CacheEntry2 entry;
    public static volatile long lastWallTime;
    public static volatile long lastRealtime;
    /** App's hook on the clock (HookAction kind 24) and the level of detail it logs at. */
    public static volatile ObjectTransformer hook;
    public static volatile int level;

    public static void setLevel(int value) {
        level = value;
    }

    public static void tick(int flags)
    {
        long now = SystemClock.elapsedRealtime();
        boolean hasPlaying = false;
        // Flag 2: do not signal a long idle gap while playback is running or loading
        if ((flags & 2) != 0)
        {
            PlayerStatus grupos = (PlayerStatus) AppState.stateFlow.getValue();
            hasPlaying = (grupos == PlayerStatus.REPRODUCIENDO || grupos == PlayerStatus.CARGANDO);
        }

        long wallTime = System.currentTimeMillis();
        // The previous realtime must be read before it is overwritten, because the gap is measured
        // against it.
        long duration = lastRealtime;
        lastRealtime = now;
        lastWallTime = wallTime;
        CacheEntry2 listener = entry;
        if (listener != null)
        {
            listener.update(now);
        }

        // A zero previous realtime means this is the first tick, so no gap is measured. For
        // example, ticks at 1,000,000 and 2,900,000 ms differ by 1,900,000, which reaches the
        // 1,800,000 ms threshold and emits.
        if (duration != 0L && !hasPlaying)
        {
            long elapsed = now - duration;
            if (elapsed >= 30L * 60L * 1000L)
            {
                tickFlow.tryEmit(UnitValue.instance);
            }
        }
    }

    public static ValuePair snapshot()
    {
        long nowRealtime = SystemClock.elapsedRealtime();
        // Before any tick, the clock is started now, so the reported elapsed time is zero.
        if (lastRealtime == 0L)
        {
            lastRealtime = nowRealtime;
            lastWallTime = System.currentTimeMillis();
        }

        Long wallTime = lastWallTime;
        Long elapsed = nowRealtime - lastRealtime;
        return new ValuePair(wallTime, elapsed);
    }
}
