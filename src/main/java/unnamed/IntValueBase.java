/*
 * Base for continuation steps whose getValue always reports 2 and whose toString renders the
 * lambda itself while no completion is attached, otherwise deferring to the superclass.
 */
package unnamed;

public abstract class IntValueBase extends Continuation2 implements IntValueProvider {
    @Override
    public final int getValue() {
        return 2;
    }

    @Override
    public final String toString() {
        // without a completion the lambda itself is described
        if (this.completion == null) {
            LambdaReflection.factory.getClass();
            return LambdaRenderer.render(this);
        }
        return super.toString();
    }

    public IntValueBase(Continuation continuation) {
        super(continuation);
    }
}
