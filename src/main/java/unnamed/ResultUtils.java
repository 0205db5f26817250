/*
 * Static helpers that R8 merged into one holder: rethrowing a failed Result, closing a resource
 * while keeping the error that ended its use, view hierarchy tests and small text and view
 * setters that the screens share.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class ResultUtils {

    /** Fold operation that counts a context's elements: (count, element) -> count + 1. */
    public static final Function2 COUNT_ELEMENTS = (count, element) -> (Integer) count + 1;

    /**
     * Throws the exception of a failed result, the app's FailureResult or Kotlin's own failure
     * that Kotlin's coroutine machinery hands to a frame; any other value passes.
     */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        if (result instanceof FailureResult) {
            throw ResultUtils.<RuntimeException>rethrow(((FailureResult) result).exception);
        }
    }

    public static void throwIfFailure(Object result) {
        throwOnFailure(result);
    }

    public static void checkResult(Object result) {
        throwOnFailure(result);
    }

    public static void checkFailure(Object result) {
        throwOnFailure(result);
    }

    /** The successful value as a frame returns it: the value itself. */
    public static Object success(Object value) {
        return value;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable t) throws E {
        throw (E) t;
    }

    /**
     * Closes resource after its use; when cause ended that use, an error while closing is added
     * to cause instead of replacing it.
     */
    public static void closeFinally(AutoCloseable resource, Throwable cause) {
        if (resource == null) {
            return;
        }
        if (cause == null) {
            try {
                resource.close();
            } catch (Exception e) {
                throw ResultUtils.<RuntimeException>rethrow(e);
            }
        } else {
            try {
                resource.close();
            } catch (Throwable closeError) {
                cause.addSuppressed(closeError);
            }
        }
    }

    public static void closeSuppressed(AutoCloseable resource, Throwable cause) {
        closeFinally(resource, cause);
    }

    public static void closeWithSuppressed(AutoCloseable resource, Throwable cause) {
        closeFinally(resource, cause);
    }

    public static void closeWithError(AutoCloseable resource, Throwable cause) {
        closeFinally(resource, cause);
    }

    /** Copies in to out through a buffer of bufferSize bytes and returns the bytes copied. */
    public static long copy(InputStream in, OutputStream out, int bufferSize) throws IOException {
        byte[] buffer = new byte[bufferSize];
        long copied = 0;
        int read;
        while ((read = in.read(buffer)) >= 0) {
            out.write(buffer, 0, read);
            copied += read;
        }
        return copied;
    }

    /** True when view is ancestor or lies anywhere under it. */
    public static boolean isDescendantOf(View view, View ancestor) {
        if (view == null || ancestor == null) {
            return false;
        }
        if (view == ancestor) {
            return true;
        }
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDescendant(View view, View ancestor) {
        return isDescendantOf(view, ancestor);
    }

    /** True when view is other or lies under it, so focus in a row's children counts as the row. */
    public static boolean isSameView(View view, View other) {
        return isDescendantOf(view, other);
    }

    public static boolean same(Object a, Object b) {
        return AppUtils.equalsNullSafe(a, b);
    }

    public static String format(String format, Object argument) {
        return String.format(format, argument);
    }

    /** The object's identity hash in hex, as in toString of objects without their own. */
    public static String identityHash(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }

    /** A continuation's text followed by its identity hash, for coroutine debug output. */
    public static String toDebugString(Object continuation) {
        return continuation + "@" + identityHash(continuation);
    }

    public static void setLineHeight(TextView view, int lineHeight) {
        view.setLineHeight(lineHeight);
    }

}
