/*
 * BiFunction that passes both arguments to Operators.intCombiner and casts the result to Integer.
 */
package unnamed;

import java.util.function.BiFunction;

public final class BinaryOperatorAdapter implements BiFunction {
    @Override // java.util.function.BiFunction
    public final Object apply(Object first, Object second) {
        return (Integer) Operators.intCombiner.invoke(first, second);
    }
}
