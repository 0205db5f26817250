/*
 * A sink that passes every call on to delegate, so a subclass can change one of them and keep the
 * rest.
 */
package unnamed;

import java.io.IOException;

public abstract class CloseableBase implements CacheEntry {
    public final CacheEntry delegate;

    public CloseableBase(CacheEntry delegate) {
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public void write(Buffer2 source, long byteCount) {
        delegate.write(source, byteCount);
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void close() {
        try {
            delegate.close();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + delegate + ")";
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
