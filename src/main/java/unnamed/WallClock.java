/*
 * The wall clock in milliseconds, as the panel throttle's limiter reads the time.
 */
package unnamed;

public final class WallClock implements Clock {
    public static final WallClock INSTANCE = new WallClock();

    @Override
    public Object invoke() {
        return System.currentTimeMillis();
    }
}
