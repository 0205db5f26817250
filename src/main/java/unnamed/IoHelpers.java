/*
 * Helpers by short names: i closes a resource after a block, keeping the block's failure as the
 * main one; m copies a stream into another through a buffer of the given size; p0 rethrows the
 * failure that a coroutine step was resumed with.
 */
package unnamed;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoHelpers {
    private IoHelpers() {
    }

    public static void i(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }

    public static long m(InputStream input, OutputStream output, int bufferSize) {
        return kotlin.io.ByteStreamsKt.copyTo(input, output, bufferSize);
    }

    public static void p0(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
