/*
 * Continuation frame holding a byte tag returned by getValue; ints outside -128..127 wrap, e.g.
 * 200 becomes -56. Without completion, toString uses LambdaRenderer.
 * It is a suspend lambda: invoke(value, continuation) makes a fresh frame through create and runs
 * it; kotlinx-coroutines starts it through create(value, completion) like a Kotlin lambda.
 */
package unnamed;

public abstract class TaggedNode extends Continuation2 implements IntValueProvider, SuspendFunction {
    public final byte tag;

    public TaggedNode(int i, Continuation continuation) {
        super(continuation);
        this.tag = (byte) i;
    }

    /** A new frame of this lambda over the given receiver, completing into continuation. */
    public Continuation create(Continuation continuation, Object value) {
        throw new UnsupportedOperationException("create(Continuation, Object) has not been overridden");
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation) create(Continuation.from(completion), value);
    }

    @Override
    public final int getValue() {
        return this.tag;
    }

    @Override
    public final String toString() {
        if (this.completion == null) {
            return LambdaRenderer.renderToString(this);
        }
        return super.toString();
    }
}
