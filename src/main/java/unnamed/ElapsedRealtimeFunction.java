/*
 * Wraps SystemClock.elapsedRealtime as a Task. The shared ELAPSED_REALTIME instance records the
 * method's owner, name and descriptor for FunctionBase. run returns the boxed milliseconds since
 * boot.
 */
package unnamed;

import android.os.SystemClock;

import kotlin.jvm.functions.Function0;

public final class ElapsedRealtimeFunction extends FunctionBase implements Task, Function0<Long> {

    public static final ElapsedRealtimeFunction ELAPSED_REALTIME;

    public ElapsedRealtimeFunction(int n, Class<?> owner, String name, String signature, int flags) {
        super(n, owner, name, signature, flags);
    }
    
    static {
        ELAPSED_REALTIME = new ElapsedRealtimeFunction(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);
    }

    @Override
    public final Object run() {
        return SystemClock.elapsedRealtime();
    }

    /** Kotlin's () -> Long, as a clock argument. */
    @Override
    public final Long invoke() {
        return (Long) run();
    }
}
