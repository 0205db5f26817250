/*
 * Kotlin runtime checks under the name some callers use: a function object cast to a function
 * type must take that many arguments. Also kotlinx-coroutines' launch under this holder's name.
 */
package unnamed;

public final class KotlinHelpers {
    private KotlinHelpers() {
    }

    public static void checkArity(int arity, Object function) {
        check(arity, function);
    }

    /** Starts block in scope; see Coroutines.launch. */
    public static ChannelLoader launch(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.CoroutineContext context,
            kotlin.jvm.functions.Function2 block, int mask) {
        return Coroutines.launch(scope, context, block, mask);
    }

    private static void check(int arity, Object function) {
        if (function instanceof FunctionBase && ((FunctionBase) function).arity != arity) {
            throw new ClassCastException(function.getClass().getName() + " cannot be cast to a function of arity " + arity);
        }
    }
}
