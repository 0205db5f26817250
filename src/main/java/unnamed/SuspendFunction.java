/*
 * A two-argument function as coroutine code calls it: (value, continuation) for a suspend block,
 * (accumulator, element) for a context fold.
 */
package unnamed;

public interface SuspendFunction extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    @Override
    Object invoke(Object first, Object second);
}
