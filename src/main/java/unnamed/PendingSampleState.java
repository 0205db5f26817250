/*
 * Mutable holder for sample bookkeeping: a microsecond offset starting at 0, a reset flag starting
 * false, a sorted map and a task deque, all changed directly by its users.
 */
package unnamed;

import java.util.TreeMap;

public final class PendingSampleState {
    public long offsetUs = 0L;
    public boolean reset = false;
    public final TreeMap entries = new TreeMap<>();
    public final TaskDeque buffer = new TaskDeque();
}
