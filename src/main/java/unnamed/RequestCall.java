/*
 * Continuation frame for JobLauncher.pollWhile. Its fields hold the suspended call's values, and
 * invokeSuspend stores the result and re-enters pollWhile with this frame.
 */
package unnamed;

public final class RequestCall extends Continuation2 {
    public int flags;
    public final JobLauncher owner;
    public Task secondTask;
    public Task firstTask;
    public long secondLong;
    public long firstLong;
    public short shortValue;
    public Resolver resolver;
    public Object pendingResult;

    public RequestCall(JobLauncher owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.pendingResult = result;
        // The high bit of flags marks the frame as resuming.
        this.flags |= 0x80000000;
        return owner.pollWhile(null, null, 0L, null, this);
    }
}
