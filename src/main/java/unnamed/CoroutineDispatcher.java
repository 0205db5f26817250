/*
 * The app's dispatcher base: a kotlinx-coroutines CoroutineDispatcher whose dispatch takes the
 * app's CoroutineContext, so kotlinx-coroutines and the app's frames both run on it.
 */
package unnamed;

public abstract class CoroutineDispatcher extends kotlinx.coroutines.CoroutineDispatcher {
    /** Runs block on this dispatcher's threads. */
    public abstract void dispatch(CoroutineContext context, Runnable block);

    /** Runs block after the work already queued; plain dispatch unless overridden. */
    public void dispatchYield(CoroutineContext context, Runnable block) {
        dispatch(context, block);
    }

    @Override
    public final void dispatch(kotlin.coroutines.CoroutineContext context, Runnable block) {
        dispatch(CoroutineContext.from(context), block);
    }

    @Override
    public final void dispatchYield(kotlin.coroutines.CoroutineContext context, Runnable block) {
        dispatchYield(CoroutineContext.from(context), block);
    }
}
