/*
 * The body of a response: its media type as sent in Content-Type, its length (-1 when not known)
 * and the bytes, read once through source. Reading it whole, or as a stream, is offered; close
 * releases the connection behind it. transport keeps the served client's body it streams from,
 * when there is one.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class ResponseBody {
    public final String contentType;
    public final long contentLength;
    public final BufferedSource source;
    public okhttp3.ResponseBody transport;

    public ResponseBody(String contentType, long contentLength, BufferedSource source) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }

    public String contentType() {
        return contentType;
    }

    public long contentLength() {
        return contentLength;
    }

    public InputStream byteStream() {
        return source.inputStream();
    }

    /** Reads the whole body and closes it. */
    public byte[] bytes() {
        try {
            Buffer2 buffer = new Buffer2();
            while (source.read(buffer, 8192L) != -1L) {
            }
            return buffer.readByteArray(buffer.size);
        } finally {
            close();
        }
    }

    /** Reads the whole body as text in the charset its media type names, UTF-8 if none. */
    public String string() {
        Charset charset = TextEncodings.UTF_8;
        okhttp3.MediaType mediaType = contentType != null ? okhttp3.MediaType.parse(contentType) : null;
        if (mediaType != null) {
            charset = mediaType.charset(charset);
        }
        return new String(bytes(), charset);
    }

    public void close() {
        ByteArrays.closeQuietly(source);
    }
}
