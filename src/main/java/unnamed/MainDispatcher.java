/*
 * A dispatcher on the Android main looper (kotlinx-coroutines-android's); immediate is the form
 * that does not dispatch when the caller is already on the main thread.
 */
package unnamed;

public final class MainDispatcher extends CoroutineDispatcher {
    public final kotlinx.coroutines.MainCoroutineDispatcher target;
    public final MainDispatcher immediate;

    public MainDispatcher(kotlinx.coroutines.MainCoroutineDispatcher target) {
        this.target = target;
        kotlinx.coroutines.MainCoroutineDispatcher immediateTarget = target.getImmediate();
        this.immediate = immediateTarget == target ? this : new MainDispatcher(immediateTarget);
    }

    @Override
    public boolean isDispatchNeeded(kotlin.coroutines.CoroutineContext context) {
        return this.target.isDispatchNeeded(context);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        this.target.dispatch(context, block);
    }

    @Override
    public String toString() {
        return this.target.toString();
    }
}
