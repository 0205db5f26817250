/*
 * A bound function reference under the name some callers use (see FunctionRef).
 */
package unnamed;

public final class UnaryFunctionReference extends FunctionRef {
    public UnaryFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags, kind);
    }
}
