/*
 * Clock contract of a seekable source: position, duration, step count and clamping of a position.
 */
package unnamed;

public interface PositionClock extends Listener3 {
    long getPositionMs();

    long getDurationMs();

    int getStepCount();

    long clampPosition(long positionMs);
}
