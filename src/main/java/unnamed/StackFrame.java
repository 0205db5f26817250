/*
 * A frame of a suspended call chain as debuggers walk it (Kotlin's CoroutineStackFrame): its
 * caller's frame, and no stack trace element of its own unless it has one.
 */
package unnamed;

public interface StackFrame extends kotlin.coroutines.jvm.internal.CoroutineStackFrame {
    @Override
    StackFrame getCallerFrame();

    @Override
    default StackTraceElement getStackTraceElement() {
        return null;
    }
}
