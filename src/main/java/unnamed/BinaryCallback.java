/*
 * Callback taking two untyped arguments and returning one untyped result. Implementations that
 * override invoke (the suspend lambdas, which Kotlin's Function2 names so) are reached through
 * apply as well.
 */
package unnamed;

public interface BinaryCallback extends BaseCallback {
    default Object apply(Object obj, Object obj2) {
        return Calls.OVERRIDES.call(this, obj, obj2);
    }

    final class Calls {
        static final FunctionBase.Overrides OVERRIDES = new FunctionBase.Overrides(new Class<?>[] {Object.class, Object.class},
                "invoke");

        private Calls() {
        }
    }
}
