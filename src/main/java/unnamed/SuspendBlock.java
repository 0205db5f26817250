/*
 * Suspend lambdas told apart by kind. Kind 9 collects a flow (first, a Resolver) and hands each
 * value to an observer (second, a suspend function of the value), suspending while the observer
 * does; it ends when the flow ends and is cancelled with its job. Kind 8 is BaseCategoriesActivity's
 * observer of playback events: no reaction to them is known, so the event is taken and dropped.
 */
package unnamed;

public final class SuspendBlock extends TaggedNode {
    public final byte kind;
    public final Object first;
    public final Object second;
    public int label;

    public SuspendBlock(Object first, Object second, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public SuspendBlock(Object first, Continuation continuation, byte kind) {
        this(first, null, continuation, kind);
    }

    @Override
    public Object invoke(Object value, Object continuation) {
        return ((SuspendBlock) create((Continuation) continuation, value)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation continuation, Object value) {
        return new SuspendBlock(this.first, this.second, continuation, this.kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        if (this.kind != 9) {
            return kotlin.Unit.INSTANCE;
        }
        if (this.label == 0) {
            this.label = 1;
            kotlin.jvm.functions.Function2 observer = (kotlin.jvm.functions.Function2) this.second;
            FlowEmitter emitter = new FlowEmitter() {
                @Override
                public Object emit(Object value, Continuation continuation) {
                    return observer.invoke(value, continuation);
                }
            };
            if (((Resolver) this.first).resolve(emitter, this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
