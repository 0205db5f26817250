/*
 * A sink over a cache file that never lets a write, flush or close failure reach its caller: the
 * first failure is handed to onError (which detaches the cache edit) and later calls are dropped.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class ErrorHidingSink extends CloseableBase {
    public final ObjectTransformer onError;
    public boolean failed;

    public ErrorHidingSink(CacheEntry delegate, ObjectTransformer onError) {
        super(delegate);
        this.onError = onError;
    }

    @Override
    public void write(Buffer2 source, long byteCount) {
        if (failed) {
            source.skip(byteCount);
            return;
        }
        try {
            super.write(source, byteCount);
        } catch (UncheckedIOException e) {
            fail(e.getCause());
        }
    }

    @Override
    public void flush() {
        if (failed) {
            return;
        }
        try {
            super.flush();
        } catch (UncheckedIOException e) {
            fail(e.getCause());
        }
    }

    @Override
    public void close() {
        try {
            super.close();
        } catch (Exception e) {
            fail(e instanceof IOException ? (IOException) e : new IOException(e));
        }
    }

    private void fail(IOException e) {
        failed = true;
        onError.apply2(e);
    }
}
