/*
 * One segment of a semaphore's waiting queue: SEGMENT_SIZE slots for waiters, numbered by id
 * after the previous segment. It counts as removed once every slot was cancelled and a later
 * segment exists.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends LockFreeNode {
    public final long id;
    public final AtomicReferenceArray<Object> acquirers = new AtomicReferenceArray<>(SemaphoreSegmentHolder.SEGMENT_SIZE);
    /** Cancelled slots in the low 16 bits, pointers to this segment above them. */
    public final AtomicInteger cleanedAndPointers;

    public SemaphoreSegment(long id, SemaphoreSegment previous, int pointers) {
        super(previous);
        this.id = id;
        this.cleanedAndPointers = new AtomicInteger(pointers << 16);
    }

    @Override
    public boolean isRemoved() {
        return this.cleanedAndPointers.get() == SemaphoreSegmentHolder.SEGMENT_SIZE && getNext() != null;
    }
}
