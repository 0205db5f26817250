/*
 * On error, takes a cause from job.r, and when job.x() is true, settles the slot at offset DispatchedContinuation.REUSABLE_CONTINUATION_OFFSET
 * of job.l by compare-and-swap. If the slot holds the claimed marker, the cause is swapped in and
 * the method returns. If it already holds a Throwable, it returns. Any other value is cleared to
 * null, after which job.o(cause) runs, followed by job.p() only when job.x() is false.
 */
package unnamed;

import java.util.Objects;

import sun.misc.Unsafe;

public final class DeferredErrorCompletion extends DeferredBase {

    public final CompletableJob job;

    public DeferredErrorCompletion(CompletableJob job) {
        this.job = job;
    }

    /** Runs as soon as the job starts cancelling, so the waiting continuation is resumed then. */
    @Override
    public final boolean isOnCancelling() {
        return true;
    }

    @Override
    public final void invoke(Throwable error) {
        ChannelLoader loader = getLoader();
        CompletableJob job = this.job;
        Throwable cause = job.r(loader);
        if (job.x()) {
            DispatchedContinuation atomicOp = (DispatchedContinuation) job.l;
            long offset = DispatchedContinuation.REUSABLE_CONTINUATION_OFFSET;
            // hand the cause over while the slot is claimed, otherwise release the slot
            retry:
            while (true) {
                Object state = UnsafeAccess.UNSAFE.getObjectVolatile(atomicOp, offset);
                Object claimed = PlayerUtils.REUSABLE_CLAIMED_STATE;
                if (Objects.equals(state, claimed)) {
                    Unsafe unsafe;
                    do {
                        unsafe = UnsafeAccess.UNSAFE;
                        if (unsafe.compareAndSwapObject(atomicOp, DispatchedContinuation.REUSABLE_CONTINUATION_OFFSET, claimed, cause)) {
                            return;
                        }
                    } while (unsafe.getObjectVolatile(atomicOp, offset) == claimed);
                    continue;
                }
                if (state instanceof Throwable) {
                    return;
                }
                Unsafe unsafe;
                do {
                    unsafe = UnsafeAccess.UNSAFE;
                    if (unsafe.compareAndSwapObject(atomicOp, DispatchedContinuation.REUSABLE_CONTINUATION_OFFSET, state, null)) {
                        break retry;
                    }
                } while (unsafe.getObjectVolatile(atomicOp, offset) == state);
            }
        }
        // Reached only after the slot was cleared, or when job.x() was false from the start.
        job.o(cause);
        if (!job.x()) {
            job.p();
        }
    }

}
