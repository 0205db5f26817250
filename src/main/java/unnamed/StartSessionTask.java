/*
 * ServerSync's session job, launched on the IO dispatcher each time the app comes to the front
 * (ActivityTracker): it watches whether the device clock was changed meanwhile and, if so, asks
 * the server again.
 */
package unnamed;

public final class StartSessionTask extends TaggedNode implements BinaryCallback {
    public final byte kind;

    public StartSessionTask(int arity, Continuation continuation, byte kind) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new StartSessionTask(2, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StartSessionTask) create((Continuation) continuation, scope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultUtils.throwOnFailure(result);
        return ServerSync.INSTANCE.clockWatch(new ResumeContinuation(ServerSync.INSTANCE, this));
    }
}
