/*
 * Ignores its argument, apart from requiring a non-null Long, and always returns the stored int
 * boxed as an Integer.
 */
package unnamed;

public final class ConstantLongFunction implements ObjectTransformer {
    public final int value;

    public ConstantLongFunction(int value) {
        this.value = value;
    }

    @Override
    public final Object apply2(Object t) {
        ((Long)t).getClass();
        return value;
    }
}
