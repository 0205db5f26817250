/*
 * Runs a suspend block in a scope each time refresh is called, one run at a time: refresh calls
 * made while a run is going on are folded into one more run after it. Nothing runs before the
 * first refresh.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LazyFlow {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final kotlin.jvm.functions.Function2 block;
    private final AtomicBoolean pending = new AtomicBoolean();
    private ChannelLoader job;

    public LazyFlow(kotlinx.coroutines.CoroutineScope scope, kotlin.jvm.functions.Function2 block) {
        this.scope = scope;
        this.block = block;
    }

    public synchronized void refresh() {
        this.pending.set(true);
        if (this.job == null || !this.job.isActive()) {
            this.job = Coroutines.launch(this.scope, null, (SuspendFunction) (receiver, continuation) ->
                    new Runs(receiver, (Continuation) continuation).invokeSuspend(kotlin.Unit.INSTANCE), 3);
        }
    }

    /** The frame that runs the block again while refreshes are pending. */
    final class Runs extends Continuation2 {
        final Object receiver;

        Runs(Object receiver, Continuation completion) {
            super(completion);
            this.receiver = receiver;
        }

        @Override
        public Object invokeSuspend(Object result) {
            kotlin.ResultKt.throwOnFailure(result);
            while (true) {
                synchronized (LazyFlow.this) {
                    if (!pending.getAndSet(false)) {
                        job = null;
                        return kotlin.Unit.INSTANCE;
                    }
                }
                if (block.invoke(this.receiver, this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            }
        }
    }
}
