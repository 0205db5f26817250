/*
 * The saved clock state: the last trusted wall time (null when none) with the elapsed time and
 * device time it was taken at, the count of power-ons, and the boot id, boot count and elapsed
 * time of the boot it was saved in (each null when not known).
 */
package unnamed;

public final class ScheduleData {
    public final Long wallTime;
    public final long wallTimeElapsed;
    public final long device;
    public final int powerOnCount;
    public final String bootId;
    public final Integer bootCount;
    public final Long elapsed;

    public ScheduleData(Long wallTime, long wallTimeElapsed, long device, int powerOnCount, String bootId, Integer bootCount, Long elapsed) {
        this.wallTime = wallTime;
        this.wallTimeElapsed = wallTimeElapsed;
        this.device = device;
        this.powerOnCount = powerOnCount;
        this.bootId = bootId;
        this.bootCount = bootCount;
        this.elapsed = elapsed;
    }
}
