/*
 * Wraps System.currentTimeMillis as a reusable function object whose get() returns the current
 * wall-clock time as a boxed Long.
 */
package unnamed;

public final class CurrentTimeMillisFunction extends FunctionBase implements Task {
    public static final CurrentTimeMillisFunction INSTANCE = new CurrentTimeMillisFunction(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    @Override
    public final Object get() {
        return Long.valueOf(System.currentTimeMillis());
    }

    public CurrentTimeMillisFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
