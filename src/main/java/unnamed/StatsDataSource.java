/*
 * Passes a DataSource through while counting the bytes read and remembering the address and
 * headers of the last open, which stay readable after close.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

public final class StatsDataSource implements DataSource {
    public final DataSource upstream;
    public long bytesRead;
    public Uri lastOpenedUri = Uri.EMPTY;
    public Map lastResponseHeaders = Collections.emptyMap();

    public StatsDataSource(DataSource upstream) {
        this.upstream = upstream;
    }

    @Override
    public long open(DataSpec dataSpec) throws NetworkException {
        this.lastOpenedUri = dataSpec.uri;
        this.lastResponseHeaders = Collections.emptyMap();
        try {
            return this.upstream.open(dataSpec);
        } finally {
            Uri uri = this.upstream.getUri();
            if (uri != null) {
                this.lastOpenedUri = uri;
            }
            this.lastResponseHeaders = this.upstream.getResponseHeaders();
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws NetworkException {
        int read = this.upstream.read(buffer, offset, length);
        if (read != -1) {
            this.bytesRead += read;
        }
        return read;
    }

    @Override
    public void close() throws NetworkException {
        this.upstream.close();
    }

    @Override
    public Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    /** Closes source, ignoring a failure to close it. */
    public static void closeQuietly(DataSource source) {
        try {
            source.close();
        } catch (NetworkException e) {
            // Nothing to do: the source is done with either way.
        }
    }

    @Override
    public void addTransferListener(LoadListener listener) {
        this.upstream.addTransferListener(listener);
    }
}
