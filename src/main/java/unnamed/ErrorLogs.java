package unnamed;

import android.util.Log;

import java.util.List;
import java.util.logging.Logger;

/** Registro de errores con URLs redactadas y trazas abreviadas. */
public final class ErrorLogs {

    public static final LogTag helper = new LogTag();
    public static final Logger LOG = Logger.getLogger("okhttp3.OkHttpClient");
    public static final PatternMatcher URL_PATTERN = new PatternMatcher("\\b[a-zA-Z][a-zA-Z0-9+.-]*://[^\\s\"'<>]+");

    public static void logWarning(String tag, String message, Throwable t) {
        t.getClass();
        String trace = getStackTraceString(t);
        Log.w(tag, new StringBuilder(message).append("\n").append(trace).toString());
    }

    /** A warning of the HTTP layer, without a trace. */
    public static void warn(String message) {
        Log.w("Http", message);
    }

    public static void error(String tag, String message, Throwable t) {
        t.getClass();
        Log.e(tag, new StringBuilder(message).append("\n").append(getStackTraceString(t)).toString());
    }

    public static String formatMessage(String message, Throwable throwable) {
        String safe = URL_PATTERN.replace(message, "…");
        // Only the message is redacted; the trace text is appended as it is.
        return throwable != null ? safe + "\n" + getStackTraceString(throwable) : safe;
    }

    public static String getStackTraceString(Throwable throwable) {
        throwable.getClass();
        StringBuilder builder = new StringBuilder();
        Throwable currentThrowable = throwable;
        int count = 0;
        while (currentThrowable != null) {
            count++;
            // Caps the chain at 8 throwables, and longer chains are cut off without any marker.
            if (count > 8) break;
            if (count > 1) {
                builder.append("\nCaused by: ");
            }
            // Prints only the class name, not the throwable's message.
            builder.append(currentThrowable.getClass().getName());
            StackTraceElement[] stackTrace = currentThrowable.getStackTrace();
            stackTrace.getClass();
            List<StackTraceElement> topElements = (List<StackTraceElement>) ArraysExt.take(30, stackTrace);
            for (StackTraceElement element : topElements) {
                builder.append("\n\tat ").append(element);
            }
            // For example, a throwable with 45 frames prints 30 "at" lines and then "… 15 más".
            if (currentThrowable.getStackTrace().length > 30) {
                builder.append("\n\t… ").append(currentThrowable.getStackTrace().length - 30).append(" más");
            }
            Throwable cause = currentThrowable.getCause();
            // A throwable that is its own cause stops the walk; longer cycles end at the
            // 8-throwable cap.
            currentThrowable = (cause != null && cause != currentThrowable) ? cause : null;
        }
        return builder.toString();
    }

}
