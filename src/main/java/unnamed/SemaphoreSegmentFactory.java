/*
 * Two-argument function object that builds a SemaphoreSegment from a numeric id and the preceding
 * segment, always passing 0 as the third constructor argument; CREATE_SEGMENT is the shared
 * instance.
 */
package unnamed;

public final class SemaphoreSegmentFactory extends FunctionBase implements BinaryCallback {

    public static final SemaphoreSegmentFactory CREATE_SEGMENT = new SemaphoreSegmentFactory(
            2, SemaphoreSegmentHolder.class, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    @Override
    public final Object apply(Object p1, Object p2) {
        // p1 must be a Number and p2 a SemaphoreSegment or null, otherwise the casts throw.
        long id = ((Number) p1).longValue();
        SemaphoreSegment prev = (SemaphoreSegment) p2;
        int segmentSize = SemaphoreSegmentHolder.SEGMENT_SIZE;
        return new SemaphoreSegment(id, prev, 0);
    }

    public SemaphoreSegmentFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
