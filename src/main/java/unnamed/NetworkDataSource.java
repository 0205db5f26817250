/*
 * The player's HTTP data source: opens a stream with a GET through the app's HTTP client (its
 * interceptors add and strip the app's headers and follow redirects), asking for the range from
 * the DataSpec's position, and reads the response body. A status outside 2xx ends in a
 * DataSourceException with the status; failures to connect or read become NetworkExceptions with
 * their playback error code. Transfer listeners hear, in this order, onLoadError when a transfer
 * starts to open, onLoadCanceled once the response is in, onLoadStarted for each chunk of bytes
 * read and onLoadCompleted when it is closed.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class NetworkDataSource implements DataSource {
    public final HttpClient2 client;
    public final Map defaultHeaders;
    public final ArrayList listeners = new ArrayList();
    public DataSpec dataSpec;
    public Response2 response;
    public InputStream responseByteStream;
    public Map responseHeaders = Collections.emptyMap();
    public long bytesToRead;
    public long bytesRead;
    public boolean opened;

    public NetworkDataSource(HttpClient2 client, Map defaultHeaders) {
        this.client = client;
        this.defaultHeaders = defaultHeaders == null ? Collections.emptyMap() : defaultHeaders;
    }

    /** A factory of sources that share the client and headers. */
    public static DataSourceFactory factory(HttpClient2 client, Map defaultHeaders) {
        return () -> new NetworkDataSource(client, defaultHeaders);
    }

    @Override
    public void addTransferListener(LoadListener listener) {
        listener.getClass();
        this.listeners.add(listener);
    }

    @Override
    public long open(DataSpec dataSpec) throws NetworkException {
        this.dataSpec = dataSpec;
        this.bytesRead = 0;
        this.bytesToRead = 0;
        for (Object listener : this.listeners) {
            ((LoadListener) listener).onLoadError(this, dataSpec, true);
        }
        RequestBuilder builder = new RequestBuilder();
        builder.setUrl(dataSpec.uri.toString());
        for (Object entry : this.defaultHeaders.entrySet()) {
            builder.setHeader(String.valueOf(((Map.Entry) entry).getKey()), String.valueOf(((Map.Entry) entry).getValue()));
        }
        for (Object entry : dataSpec.httpRequestHeaders.entrySet()) {
            builder.setHeader(String.valueOf(((Map.Entry) entry).getKey()), String.valueOf(((Map.Entry) entry).getValue()));
        }
        if (dataSpec.position != 0 || dataSpec.length != -1) {
            String range = "bytes=" + dataSpec.position + "-" + (dataSpec.length != -1 ? dataSpec.position + dataSpec.length - 1 : "");
            builder.setHeader("Range", range);
        }
        if ((dataSpec.flags & 2) == 0) {
            builder.setHeader("Accept-Encoding", "identity");
        }
        HttpRequest request = builder.build();
        Response2 response;
        try {
            response = new HttpCall(this.client, request).execute();
        } catch (Exception e) {
            if (e instanceof NetworkException) {
                throw (NetworkException) e;
            }
            if (e instanceof IOException) {
                throw NetworkException.fromIOException((IOException) e, dataSpec, 1);
            }
            throw e;
        }
        this.response = response;
        this.responseHeaders = response.headers.toMultimap();
        int code = response.code;
        if (code < 200 || code > 299) {
            closeQuietly();
            throw new DataSourceException(code, response.message, this.responseHeaders, dataSpec);
        }
        ResponseBody body = response.body;
        this.responseByteStream = body.byteStream();
        long contentLength = body.contentLength();
        if (code == 200 && dataSpec.position != 0) {
            // The server ignored the range: skip to the position.
            try {
                long skipped = this.responseByteStream.skip(dataSpec.position);
                if (skipped != dataSpec.position) {
                    closeQuietly();
                    throw new NetworkException(dataSpec, 2008);
                }
            } catch (IOException e) {
                closeQuietly();
                throw NetworkException.fromIOException(e, dataSpec, 1);
            }
            if (contentLength != -1) {
                contentLength -= dataSpec.position;
            }
        }
        this.bytesToRead = dataSpec.length != -1 ? dataSpec.length : contentLength;
        this.opened = true;
        for (Object listener : this.listeners) {
            ((LoadListener) listener).onLoadCanceled(this, dataSpec, true);
        }
        return this.bytesToRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws NetworkException {
        if (length == 0) {
            return 0;
        }
        if (this.bytesToRead != -1) {
            long remaining = this.bytesToRead - this.bytesRead;
            if (remaining == 0) {
                return -1;
            }
            length = (int) Math.min(length, remaining);
        }
        int read;
        try {
            read = this.responseByteStream.read(buffer, offset, length);
        } catch (IOException e) {
            throw NetworkException.fromIOException(e, this.dataSpec, 2);
        }
        if (read == -1) {
            return -1;
        }
        this.bytesRead += read;
        for (Object listener : this.listeners) {
            ((LoadListener) listener).onLoadStarted(this, this.dataSpec, true, read);
        }
        return read;
    }

    @Override
    public Uri getUri() {
        if (this.response != null) {
            return Uri.parse(this.response.request.url.toString());
        }
        return this.dataSpec == null ? null : this.dataSpec.uri;
    }

    @Override
    public Map getResponseHeaders() {
        return this.responseHeaders;
    }

    @Override
    public void close() {
        if (this.opened) {
            this.opened = false;
            for (Object listener : this.listeners) {
                ((LoadListener) listener).onLoadCompleted(this, this.dataSpec, true);
            }
        }
        closeQuietly();
    }

    private void closeQuietly() {
        if (this.response != null) {
            try {
                this.response.close();
            } catch (Exception e) {
                // Closing a response that failed half way may throw again; nothing more to do.
            }
            this.response = null;
        }
        this.responseByteStream = null;
    }
}
