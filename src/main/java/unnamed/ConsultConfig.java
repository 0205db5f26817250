/*
 * Immutable settings of a usage value, a button value and a list of RetryWindow entries, with
 * value equality and hashing over all three.
 */
package unnamed;

import java.util.List;

public final class ConsultConfig {
    /**
     * By default, usage is 1800, button is 10, and there are three windows: (0, 60), (1800, 300)
     * and (3600, 600).
     */
    public static final ConsultConfig DEFAULT = new ConsultConfig(1800, 10, ArrayUtils.asList(new RetryWindow[]{new RetryWindow(0, 60), new RetryWindow(1800, 300), new RetryWindow(3600, 600)}));
    public final long usage;
    public final List waitTimes;
    public final long button;
    // The waiting windows' starts in ms: how the waiting screen tells that a new window was reached.
    public final RefreshPeriod periodo;

    /**
     * The second long becomes button and the list sits between them in the field order. A null
     * list fails at getClass.
     */
    public ConsultConfig(long j, long j2, List list) {
        list.getClass();
        this.usage = j;
        this.waitTimes = list;
        this.button = j2;
        long[] starts = new long[list.size()];
        for (int i = 0; i < starts.length; i++) {
            starts[i] = ((RetryWindow) list.get(i)).from * 1000L;
        }
        this.periodo = new RefreshPeriod(starts);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConsultConfig)) {
            return false;
        }
        ConsultConfig config = (ConsultConfig) obj;
        return this.usage == config.usage && AppUtils.equalsNullSafe(this.waitTimes, config.waitTimes) && this.button == config.button;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination of usage, the list's hash and button.
        int i = Long.hashCode(this.usage) * 31;
        int i1 = (this.waitTimes.hashCode() + i) * 31;
        return Long.hashCode(this.button) + i1;
    }

    @Override
    public final String toString() {
        return "Consultar(uso=" + this.usage + ", espera=" + this.waitTimes + ", boton=" + this.button + ")";
    }
}
