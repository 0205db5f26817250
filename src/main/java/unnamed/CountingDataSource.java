/*
 * Wraps another data source, delegating every call and adding the bytes returned by read into
 * bytesRead. open records the requested URI and resets the headers first; then, in a finally block
 * that runs even when the upstream open throws, it copies the upstream's resolved URI (when
 * non-null) and its headers into the fields. getUri and getResponseHeaders still query upstream
 * directly, while the fields keep what was seen at the last open.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class CountingDataSource implements DataSource {
    public Uri uri;
    /**
     * A running total across all opens; nothing in this class resets it.
     */
    public long bytesRead;
    public final DataSource upstream;
    public Map responseHeaders;

    public CountingDataSource(DataSource dataSource) {
        super();
        Objects.requireNonNull(dataSource);
        upstream = dataSource;
        uri = Uri.EMPTY;
        responseHeaders = Collections.emptyMap();
    }

    @Override
    public final void addTransferListener(LoadListener listener) {
        Objects.requireNonNull(listener);
        upstream.addTransferListener(listener);
    }

    @Override
    public final void close() throws NetworkException {
        upstream.close();
    }

    @Override
    public final Map getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public final Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public final long open(DataSpec dataSpec) throws NetworkException {
        uri = dataSpec.uri;
        responseHeaders = Collections.emptyMap();
        try {
            return upstream.open(dataSpec);
        } finally {
            Uri uri = upstream.getUri();
            if (uri != null) {
                this.uri = uri;
            }
            responseHeaders = upstream.getResponseHeaders();
        }
    }

    @Override
    public final int read(byte[] b, int off, int len) throws NetworkException {
        int read = upstream.read(b, off, len);
        // -1 marks the end of input and is not added to the total.
        if (read != -1) {
            bytesRead += (long) read;
        }
        return read;
    }
}
