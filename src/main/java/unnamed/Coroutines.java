/*
 * Starts coroutines for the app (launch, launchIo) on kotlinx-coroutines, plus the helpers that
 * were merged into the same class. It is also the common base of a few small value classes.
 */
package unnamed;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineStart;

public abstract class Coroutines {
    /**
     * Starts block in scope and returns its job. Bit 0 of mask set means no context was given
     * (context is then ignored); the coroutine runs on the scope's dispatcher, or Default.
     */
    public static ChannelLoader launch(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.CoroutineContext context,
            kotlin.jvm.functions.Function2 block, int mask) {
        kotlin.coroutines.CoroutineContext added = (mask & 1) != 0 || context == null
                ? kotlin.coroutines.EmptyCoroutineContext.INSTANCE : context;
        ChannelLoader job = new ChannelLoader(CoroutineContextKt.newCoroutineContext(scope, added), true);
        job.start(CoroutineStart.DEFAULT, job, suspendBlock(block));
        return job;
    }

    /** launch with the app's name, as the phone screens call it. */
    public static ChannelLoader lanzar(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.CoroutineContext context,
            kotlin.jvm.functions.Function2 block, int mask) {
        return launch(scope, context, block, mask);
    }

    /** launch on the IO dispatcher, for downloads and other blocking work. */
    public static ChannelLoader launchIo(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.CoroutineContext context,
            kotlin.jvm.functions.Function2 block, int mask) {
        kotlin.coroutines.CoroutineContext added = (mask & 1) != 0 || context == null
                ? kotlin.coroutines.EmptyCoroutineContext.INSTANCE : context;
        return launch(scope, added.plus(IoDispatcher.INSTANCE), block, 2);
    }

    /**
     * A block kotlinx-coroutines can start: a frame-based lambda (TaggedNode) as it is, any other
     * function with the continuation seen as the app's Continuation.
     */
    private static kotlin.jvm.functions.Function2 suspendBlock(kotlin.jvm.functions.Function2 block) {
        if (block instanceof kotlin.coroutines.jvm.internal.BaseContinuationImpl) {
            return block;
        }
        return (SuspendFunction) (receiver, continuation) ->
                block.invoke(receiver, Continuation.from((kotlin.coroutines.Continuation) continuation));
    }
}
