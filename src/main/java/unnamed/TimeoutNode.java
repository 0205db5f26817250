/*
 * A timeout the watchdog thread waits on: head is the queue's sentinel, lock guards the queue,
 * and timedOut runs (outside the lock) when its time is up; by default it does nothing.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public class TimeoutNode {
    public static TimeoutNode head;
    public static final ReentrantLock lock = new ReentrantLock();

    protected void timedOut() {
    }
}
