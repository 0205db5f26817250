/*
 * Static initializer that fixes DEBUG_FLAG at 0. It builds a stack-trace element named
 * "_COROUTINE." plus ChannelHelper's simple name from the current frame's file and line, then
 * resolves the canonical names of BaseContinuation and of this class.
 */
package unnamed;

public abstract class CoroutineDebugInit {

    public static final int DEBUG_FLAG;

    static {
        Object obj;
        Object obj2;
        DEBUG_FLAG = 0;
        Throwable th = new Exception();
        String name = ChannelHelper.class.getSimpleName();
        StackTraceElement[] stackTrace = th.getStackTrace();
        new StackTraceElement("_COROUTINE." + name, "_", stackTrace[0].getFileName(), stackTrace[0].getLineNumber());
        // Each lookup wraps any Throwable in FailureResult; when ThrowableExtractor finds one, a
        // fixed Kotlin class name is used instead.
        try {
            obj = BaseContinuation.class.getCanonicalName();
        } catch (Throwable th2) {
            obj = new FailureResult(th2);
        }
        if (ThrowableExtractor.extractThrowable(obj) != null) {
            obj = "kotlin.coroutines.jvm.internal.BaseContinuationImpl";
        }
        try {
            obj2 = CoroutineDebugInit.class.getCanonicalName();
        } catch (Throwable th3) {
            obj2 = new FailureResult(th3);
        }
        if (ThrowableExtractor.extractThrowable(obj2) != null) {
            obj2 = "kotlinx.coroutines.internal.StackTraceRecoveryKt";
        }
    }
}
