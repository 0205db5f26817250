/*
 * A suspend lambda: the name some lambdas give TaggedNode.
 */
package unnamed;

public abstract class SuspendLambda extends TaggedNode {
    public SuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
    }
}
