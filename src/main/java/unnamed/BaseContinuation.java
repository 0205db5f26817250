/*
 * A frame of a suspended call (Continuation2) that tells its caller: delegate is its completion
 * when that is a frame too.
 */
package unnamed;

public abstract class BaseContinuation extends Continuation2 implements CallerContinuation {
    public BaseContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public CallerContinuation delegate() {
        return this.completion instanceof CallerContinuation ? (CallerContinuation) this.completion : null;
    }
}
