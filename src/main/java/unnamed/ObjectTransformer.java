/*
 * Function of one untyped argument that returns an untyped result (the app's Function1). Its
 * implementations override apply2, apply or transform; every one of these names reaches that
 * override, so any caller may use any of them.
 */
package unnamed;

public interface ObjectTransformer extends BaseCallback {

    /** Applies the function; when an implementation overrides apply or transform, that runs. */
    default Object apply2(Object value) {
        return Calls.OVERRIDES.call(this, value);
    }

    default Object apply(Object value) { return apply2(value); }
    default Object transform(Object value) { return apply2(value); }

    final class Calls {
        static final FunctionBase.Overrides OVERRIDES = new FunctionBase.Overrides(new Class<?>[] {Object.class},
                "apply", "transform");

        private Calls() {
        }
    }
}
