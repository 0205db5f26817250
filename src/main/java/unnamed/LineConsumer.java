/*
 * A callback bound to its owner; the kind byte says which. Kind 15: the detail screen's content
 * state goes to the fading views (ViewFadeAnimator.onState).
 */
package unnamed;

public final class LineConsumer implements ObjectTransformer {
    public final Object owner;
    public final byte kind;

    public LineConsumer(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object apply2(Object value) {
        if (this.kind == 15) {
            ((ViewFadeAnimator) this.owner).onState(value);
        }
        return UnitValue.INSTANCE;
    }
}
