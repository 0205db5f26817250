/*
 * Starts the continuation created from the given callback, with this job passed as both arguments,
 * by resuming it through its interceptor with the unit value when onStart runs.
 */
package unnamed;

public final class SubscribeJob extends ChannelLoader {

    public final Continuation subscription;

    public SubscribeJob(CoroutineContext context, BinaryCallback binaryCallback) {
        super(context, false);
        this.subscription = ((TaggedNode) binaryCallback).create(Continuation.from(this), (Object) this);
    }

    @Override
    public final void onStart() {
        try {
            Continuation continuation = this.subscription;
            try {
                PlayerUtils.resumeWithDispatched(ResumeUtils.intercept(continuation), UnitValue.INSTANCE);
                return;
            } catch (Throwable e) {
                Throwable th = e;
                // A DispatcherException is unwrapped to its cause, which is both recorded as the
                // job's failure and rethrown.
                if (th instanceof DispatcherException) {
                    th = ((DispatcherException) th).cause;
                }
                resumeWith(kotlin.ResultKt.createFailure(th));
                throw th;
            }
        } catch (Throwable th4) {
            throw rethrowUnchecked(th4);
        }
    }

    /**
     * The unchecked generic cast lets any Throwable be rethrown without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
