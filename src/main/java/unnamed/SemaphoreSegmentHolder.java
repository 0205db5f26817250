/*
 * SEGMENT_SIZE: how many waiters one segment of a semaphore's queue holds (the
 * kotlinx.coroutines.semaphore.segmentSize property, 16 by default).
 */
package unnamed;

public final class SemaphoreSegmentHolder {
    public static final int SEGMENT_SIZE = Integer.getInteger("kotlinx.coroutines.semaphore.segmentSize", 16);

    private SemaphoreSegmentHolder() {
    }
}
