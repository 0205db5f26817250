/*
 * The user's presence: every key, touch or motion event touches it. state gives how long the
 * user has been away (ms since the last touch), currentSession gives when the present stretch of
 * unattended watching began (wall clock) and how long it has lasted, and holder is a flow of the
 * touch count that wakes what waits for the user to come back.
 */
package unnamed;

import android.os.SystemClock;

public final class CacheHolder {
    /** The touch count; observers see each touch, as a Unit signal (the home's recent row reads it so). */
    public static final MutableStateHolder holder = new MutableStateHolder(Integer.valueOf(0)) {
        @Override
        public Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
            return flow.collect((touches, next) -> collector.emit(UnitValue.INSTANCE, next), continuation);
        }
    };
    public static final Object entry = holder;

    public static volatile long lastTouchElapsed = SystemClock.elapsedRealtime();
    public static volatile long lastTouchWall = System.currentTimeMillis();

    private CacheHolder() {
    }

    /** Records user activity now. The argument is the defaults mask of the callers (always all). */
    public static void touch(int mask) {
        lastTouchElapsed = SystemClock.elapsedRealtime();
        lastTouchWall = System.currentTimeMillis();
        holder.setValue(Integer.valueOf(((Number) holder.getValue()).intValue() + 1));
    }

    /** Milliseconds since the user last touched anything. */
    public static Holder state() {
        Holder idle = new Holder();
        idle.value = Long.valueOf(SystemClock.elapsedRealtime() - lastTouchElapsed);
        return idle;
    }

    /** (wall-clock start of the unattended stretch, its length in ms). */
    public static ValuePair currentSession() {
        return new ValuePair(Long.valueOf(lastTouchWall), Long.valueOf(SystemClock.elapsedRealtime() - lastTouchElapsed));
    }
}
