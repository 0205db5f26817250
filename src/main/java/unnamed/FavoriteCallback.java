/*
 * A reference to a three-argument member (Kotlin's function reference), used as a row's
 * long-press callback: the entry, its index and the pressed view go to the named member.
 */
package unnamed;

public final class FavoriteCallback extends FunctionRef implements BiCallback {
    public FavoriteCallback(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags, (byte) 0);
    }

    @Override
    public Object invoke(Object first, Object second, Object third) {
        return call(first, second, third);
    }
}
