/*
 * Continuation frame holding a byte tag returned by getValue; ints outside -128..127 wrap, e.g.
 * 200 becomes -56. Without completion, toString uses LambdaRenderer.
 */
package unnamed;

public abstract class TaggedNode extends Continuation2 implements IntValueProvider {
    public final byte tag;

    public TaggedNode(int i, ContinuationHandle continuation) {
        super(continuation);
        this.tag = (byte) i;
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
