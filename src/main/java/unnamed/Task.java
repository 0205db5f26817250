/*
 * Function of no arguments that returns an untyped result (the app's Function0). Its
 * implementations and callers name the one call differently (run, get, invoke, execute, call,
 * compute, load, now...): an implementation overrides one of these names and every other name
 * reaches that override, so any caller may use any of them.
 */
package unnamed;

public interface Task extends BaseCallback {

    /** Runs the task; when an implementation overrides another name, that override runs. */
    default Object invoke() {
        return Calls.OVERRIDES.call(this);
    }

    default Object run() { return invoke(); }
    default Object get() { return invoke(); }
    default Object call() { return invoke(); }
    default Object execute() { return invoke(); }
    default Object compute() { return invoke(); }
    default Object load() { return invoke(); }
    default Object currentMillis() { return invoke(); }
    default Object current() { return invoke(); }
    default Object now() { return invoke(); }
    default Object start() { return invoke(); }
    default Object dismiss() { return invoke(); }
    default Object ejecutar() { return invoke(); }
    default Object getValue() { return invoke(); }

    final class Calls {
        static final FunctionBase.Overrides OVERRIDES = new FunctionBase.Overrides(new Class<?>[0],
                "run", "get", "call", "execute", "compute", "load", "currentMillis", "current", "now",
                "start", "dismiss", "ejecutar", "getValue");

        private Calls() {
        }
    }
}
