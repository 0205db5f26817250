/*
 * A lock-free pool of BufferSegment chunks, split into slots chosen by thread id so threads rarely contend.
 * A slot is claimed by swapping in EMPTY, then released by storing the new list head. Each head's
 * limit holds the pool's byte total, and a contended slot is skipped rather than waited on.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ChunkPool {
    // Placed in a slot while a thread is editing that slot's free list.
    public static final BufferSegment EMPTY;
    public static final int SLOT_COUNT;
    public static final AtomicReference[] POOLS;

    static {
        BufferSegment segment = new BufferSegment(new byte[0], 0, 0, false);
        EMPTY = segment;
        // SLOT_COUNT is a power of two at or below twice the CPU count. For example, 4 CPUs give
        // highestOneBit(7) = 4, and 1 CPU gives 1.
        int highestOneBit = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1);
        SLOT_COUNT = highestOneBit;
        AtomicReference[] atomicReferenceArr = new AtomicReference[highestOneBit];
        for (int i = 0; i < highestOneBit; i++) {
            atomicReferenceArr[i] = new AtomicReference<>();
        }
        POOLS = atomicReferenceArr;
    }

    public static final BufferSegment take() {
        // Masking with SLOT_COUNT - 1 picks a slot because SLOT_COUNT is a power of two.
        AtomicReference atomicReference = POOLS[(int) (Thread.currentThread().getId() & (SLOT_COUNT - 1))];
        BufferSegment segment = EMPTY;
        BufferSegment segment2 = (BufferSegment) atomicReference.getAndSet(segment);
        // If another thread holds the slot, a new chunk is allocated instead of waiting.
        if (segment2 == segment) {
            return new BufferSegment();
        }
        if (segment2 == null) {
            atomicReference.set(null);
            return new BufferSegment();
        }
        // Popping the head republishes the next chunk, which also releases the slot.
        atomicReference.set(segment2.next);
        segment2.next = null;
        segment2.limit = 0;
        return segment2;
    }

    public static final void recycle(BufferSegment segment) {
        segment.getClass();
        // Only chunks with no links are accepted, and shared chunks are never pooled.
        if (!(segment.next == null && segment.prev == null)) {
            Logger2.fail("Failed requirement.");
        } else if (!segment.shared) {
            AtomicReference atomicReference = POOLS[(int) (Thread.currentThread().getId() & (SLOT_COUNT - 1))];
            BufferSegment segment2 = EMPTY;
            BufferSegment segment3 = (BufferSegment) atomicReference.getAndSet(segment2);
            // If the slot is contended, the chunk is dropped.
            if (segment3 != segment2) {
                int i = segment3 != null ? segment3.limit : 0;
                // Each slot holds at most 64 KiB of pooled chunks.
                if (i >= 65536) {
                    atomicReference.set(segment3);
                    return;
                }
                segment.next = segment3;
                segment.pos = 0;
                // Each pooled chunk adds 8192. Seven chunks total 57344, an eighth brings it to
                // 65536, and the next recycle is refused.
                segment.limit = i + 8192;
                atomicReference.set(segment);
            }
        }
    }
}
