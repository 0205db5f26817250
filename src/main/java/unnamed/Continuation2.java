/*
 * Base of the app's suspend state machines (frames). It is Kotlin's own ContinuationImpl, so a
 * frame resumes through resumeWith: invokeSuspend (each frame's step, overridden public) runs the
 * next step, COROUTINE_SUSPENDED waits for the next resumption, and any other result (or failure)
 * completes the caller's frame. Kotlin suspend functions and kotlinx-coroutines take these frames
 * as they are, and Kotlin frames may extend it too.
 */
package unnamed;

public abstract class Continuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl
        implements ContinuationHandle {
    /** The caller's continuation, resumed with this frame's result. */
    public final kotlin.coroutines.Continuation<Object> completion;
    private CoroutineContext context;

    public Continuation2(kotlin.coroutines.Continuation completion) {
        super(completion);
        this.completion = completion;
    }

    public Continuation2(kotlin.coroutines.Continuation completion, kotlin.coroutines.CoroutineContext context) {
        super(completion, context);
        this.completion = completion;
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext view = this.context;
        if (view == null) {
            view = CoroutineContext.from(super.getContext());
            this.context = view;
        }
        return view;
    }
}
