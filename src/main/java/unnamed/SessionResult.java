/*
 * A clock store's load that found a saved schedule.
 */
package unnamed;

public final class SessionResult extends SessionSource {
    public final ScheduleData data;

    public SessionResult(ScheduleData data) {
        this.data = data;
    }
}
