/*
 * Reads a SHOUTcast (ICY) stream: after every metadataIntervalBytes bytes of audio the server
 * puts a metadata block (one length byte times 16 bytes of text), which this source takes out so
 * the extractor sees only the audio.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class LengthLimitedSource implements DataSource {
    public final DataSource upstream;
    public final int metadataIntervalBytes;
    public final Object listener;
    private final byte[] metadataLengthByteHolder = new byte[1];
    private int bytesUntilMetadata;

    public LengthLimitedSource(DataSource upstream, int metadataIntervalBytes, Object listener) {
        this.upstream = upstream;
        this.metadataIntervalBytes = metadataIntervalBytes;
        this.listener = listener;
        this.bytesUntilMetadata = metadataIntervalBytes;
    }

    @Override
    public long open(DataSpec dataSpec) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws NetworkException {
        if (this.bytesUntilMetadata == 0) {
            if (!skipMetadata()) {
                return -1;
            }
            this.bytesUntilMetadata = this.metadataIntervalBytes;
        }
        int bytesRead = this.upstream.read(buffer, offset, Math.min(this.bytesUntilMetadata, length));
        if (bytesRead != -1) {
            this.bytesUntilMetadata -= bytesRead;
        }
        return bytesRead;
    }

    /** Reads past one metadata block; false at the end of the stream. */
    private boolean skipMetadata() throws NetworkException {
        if (this.upstream.read(this.metadataLengthByteHolder, 0, 1) == -1) {
            return false;
        }
        int metadataLength = (this.metadataLengthByteHolder[0] & 0xFF) << 4;
        byte[] metadata = new byte[Math.max(1, metadataLength)];
        int offset = 0;
        while (offset < metadataLength) {
            int read = this.upstream.read(metadata, offset, metadataLength - offset);
            if (read == -1) {
                return false;
            }
            offset += read;
        }
        return true;
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public void addTransferListener(LoadListener listener) {
        this.upstream.addTransferListener(listener);
    }
}
