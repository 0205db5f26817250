/*
 * Passes every throwable, together with the context held by ErrorHandlerBase, to
 * Coroutines.reportException and answers true for all of them.
 */
package unnamed;

/**
 * Manejador que reenvía las excepciones y las da por tratadas.
 */
public class LoggingErrorHandler extends ErrorHandlerBase {

    @Override
    public final boolean handleException(Throwable throwable) {
        Coroutines.reportException(context, throwable);
        return true;
    }

    public LoggingErrorHandler(
            CoroutineContext parentContext,
            boolean active) {
        super(parentContext, active);
    }
}
