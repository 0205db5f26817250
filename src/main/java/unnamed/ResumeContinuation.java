/*
 * Holds a resume result for ServerSync: invokeSuspend stores the value, sets the top bit of
 * resumeState, re-enters owner.clockWatch with itself and reports suspension.
 */
package unnamed;

public final class ResumeContinuation extends BaseContinuation {
    public int resumeState;

    public Object result;

    public final ServerSync owner;

    public ResumeContinuation(ServerSync clapperboard, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = clapperboard;
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        this.resumeState |= Integer.MIN_VALUE;
        this.owner.clockWatch(this);
        return SuspendState.COROUTINE_SUSPENDED;
    }
}
