/*
 * A two-argument function object exposed as INSTANCE. It builds a SemaphoreSegment from a long id
 * and the previous segment, always passing 0 as the third constructor argument.
 */
package unnamed;

public final class SegmentFactory extends FunctionBase implements BinaryCallback {
    public static final SegmentFactory INSTANCE = new SegmentFactory(2, SemaphoreSegmentHolder.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public SegmentFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        long longValue = ((Number) obj).longValue();
        SemaphoreSegment prev = (SemaphoreSegment) obj2;
        int segmentSize = SemaphoreSegmentHolder.SEGMENT_SIZE;
        // SEGMENT_SIZE is read but not used to build the segment.
        return new SemaphoreSegment(longValue, prev, 0);
    }
}
