/*
 * Kotlin runtime checks under the name some callers use: a function object cast to a function
 * type must take that many arguments.
 */
package unnamed;

public final class KotlinHelpers {
    private KotlinHelpers() {
    }

    public static void checkArity(int arity, Object function) {
        check(arity, function);
    }

    private static void check(int arity, Object function) {
        if (function instanceof FunctionBase && ((FunctionBase) function).arity != arity) {
            throw new ClassCastException(function.getClass().getName() + " cannot be cast to a function of arity " + arity);
        }
    }
}
