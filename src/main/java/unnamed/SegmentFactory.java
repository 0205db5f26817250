/*
 * A two-argument function object exposed as INSTANCE. It builds an rf1 from a long id and the
 * previous rf1, always passing 0 as the third constructor argument.
 */
package unnamed;

public final class SegmentFactory extends hc0 implements yb0 {
    public static final SegmentFactory INSTANCE = new SegmentFactory(2, qf1.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public SegmentFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        long longValue = ((Number) obj).longValue();
        rf1 prev = (rf1) obj2;
        int segmentSize = qf1.a;
        // qf1.a is read but not used to build the segment.
        return new rf1(longValue, prev, 0);
    }
}
