/*
 * Where the clock state is kept between runs: saveSchedule writes it (true when every write that
 * was needed succeeded), loadSchedule reads it back (SessionWithoutValue when nothing is stored).
 */
package unnamed;

public interface ScheduleStore {
    boolean saveSchedule(ScheduleData data);

    SessionSource loadSchedule();
}
