/*
 * Base of the app's lambda classes (Kotlin's Lambda): it keeps the arity.
 */
package unnamed;

public abstract class LambdaBase extends FunctionBase {
    protected LambdaBase(int arity) {
        super(arity);
    }
}
