/*
 * The player's data source for an address that may be an HLS playlist. open reads the start of
 * the response: when it is not a playlist (#EXTM3U) the bytes pass through unchanged. A playlist
 * is read whole; a multivariant one gives the variant of highest bandwidth, whose media playlist
 * is loaded. The stream read is then its segments one after the other (AES-128 segments are
 * decrypted), which the extractors read as one transport stream. A live playlist (no
 * #EXT-X-ENDLIST) starts three segments from its end and is loaded again, at most every half
 * target duration, whenever its segments run out; an ended one ends the stream after its last
 * segment.
 */
package unnamed;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class HlsStreamSource implements DataSource {
    private static final int SNIFF_BYTES = 1024;
    private static final Pattern BANDWIDTH = Pattern.compile("(?:^|,)BANDWIDTH=(\\d+)");
    private static final Pattern METHOD = Pattern.compile("METHOD=([A-Z0-9-]+)");
    private static final Pattern KEY_URI = Pattern.compile("URI=\"([^\"]*)\"");
    private static final Pattern IV = Pattern.compile("IV=0[xX]([0-9a-fA-F]+)");

    /** One media segment: where it is, its byte range (length -1: to the end) and its key. */
    public static final class Segment {
        public final String url;
        public final long sequence;
        public final long durationUs;
        public final long offset;
        public final long length;
        public final String keyUrl;
        public final byte[] iv;

        Segment(String url, long sequence, long durationUs, long offset, long length, String keyUrl, byte[] iv) {
            this.url = url;
            this.sequence = sequence;
            this.durationUs = durationUs;
            this.offset = offset;
            this.length = length;
            this.keyUrl = keyUrl;
            this.iv = iv;
        }
    }

    public final DataSourceFactory upstreamFactory;
    private final ArrayList listeners = new ArrayList();
    private DataSource upstream;
    private Uri uri;
    private Map requestHeaders = Collections.emptyMap();
    private byte[] head;
    private int headPosition;
    private int headLength;
    private boolean hls;
    // Media playlist state.
    private String playlistUrl;
    private List segments = new ArrayList();
    private long targetDurationMs;
    private boolean endList;
    private long nextSequence;
    private long lastLoadMs;
    private String loadedKeyUrl;
    private byte[] loadedKey;
    // The segment being read: from upstream, or decrypted in memory.
    private DataSource segmentSource;
    private byte[] segmentBytes;
    private int segmentPosition;

    public HlsStreamSource(DataSourceFactory upstreamFactory) {
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public long open(DataSpec dataSpec) throws NetworkException {
        this.uri = dataSpec.uri;
        this.requestHeaders = dataSpec.httpRequestHeaders != null ? dataSpec.httpRequestHeaders : Collections.emptyMap();
        this.upstream = createUpstream();
        long length = this.upstream.open(dataSpec);
        this.head = new byte[SNIFF_BYTES];
        this.headLength = 0;
        this.headPosition = 0;
        while (this.headLength < SNIFF_BYTES) {
            int read = this.upstream.read(this.head, this.headLength, SNIFF_BYTES - this.headLength);
            if (read == -1) {
                break;
            }
            this.headLength += read;
        }
        if (!isPlaylist(this.head, this.headLength)) {
            return length;
        }
        this.hls = true;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(this.head, 0, this.headLength);
        readRest(this.upstream, body);
        this.upstream.close();
        this.upstream = null;
        String base = dataSpec.uri.toString();
        String text = new String(body.toByteArray(), StandardCharsets.UTF_8);
        if (text.contains("#EXT-X-STREAM-INF")) {
            String variant = bestVariant(text, base);
            if (variant == null) {
                throw new NetworkException("HLS playlist without variants", dataSpec, 2000);
            }
            this.playlistUrl = variant;
            loadPlaylist();
        } else {
            this.playlistUrl = base;
            parseMediaPlaylist(text, base);
            this.lastLoadMs = android.os.SystemClock.elapsedRealtime();
        }
        if (this.segments.isEmpty()) {
            this.nextSequence = 0;
        } else {
            int start = this.endList ? 0 : Math.max(0, this.segments.size() - 3);
            this.nextSequence = ((Segment) this.segments.get(start)).sequence;
        }
        return -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws NetworkException {
        if (!this.hls) {
            if (this.headPosition < this.headLength) {
                int count = Math.min(length, this.headLength - this.headPosition);
                System.arraycopy(this.head, this.headPosition, buffer, offset, count);
                this.headPosition += count;
                return count;
            }
            return this.upstream.read(buffer, offset, length);
        }
        while (true) {
            if (this.segmentBytes != null) {
                if (this.segmentPosition < this.segmentBytes.length) {
                    int count = Math.min(length, this.segmentBytes.length - this.segmentPosition);
                    System.arraycopy(this.segmentBytes, this.segmentPosition, buffer, offset, count);
                    this.segmentPosition += count;
                    return count;
                }
                this.segmentBytes = null;
                this.nextSequence++;
                continue;
            }
            if (this.segmentSource != null) {
                int read = this.segmentSource.read(buffer, offset, length);
                if (read != -1) {
                    return read;
                }
                closeSegment();
                this.nextSequence++;
                continue;
            }
            Segment segment = findSegment(this.nextSequence);
            if (segment == null) {
                if (this.endList) {
                    return -1;
                }
                waitForReload();
                loadPlaylist();
                Segment first = this.segments.isEmpty() ? null : (Segment) this.segments.get(0);
                if (first != null && this.nextSequence < first.sequence) {
                    // Fell behind the live window: go on from its oldest segment.
                    this.nextSequence = first.sequence;
                }
                continue;
            }
            openSegment(segment);
        }
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    @Override
    public void close() throws NetworkException {
        this.head = null;
        this.segmentBytes = null;
        closeSegment();
        if (this.upstream != null) {
            DataSource source = this.upstream;
            this.upstream = null;
            source.close();
        }
    }

    @Override
    public void addTransferListener(LoadListener listener) {
        this.listeners.add(listener);
    }

    private DataSource createUpstream() {
        DataSource source = this.upstreamFactory.createDataSource();
        for (Object listener : this.listeners) {
            source.addTransferListener((LoadListener) listener);
        }
        return source;
    }

    private DataSpec specOf(String url, long position, long length) {
        return new DataSpec(Uri.parse(url), 1, null, this.requestHeaders, position, length, 0);
    }

    private byte[] fetch(String url, long position, long length) throws NetworkException {
        DataSource source = createUpstream();
        try {
            source.open(specOf(url, position, length));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            readRest(source, out);
            return out.toByteArray();
        } finally {
            source.close();
        }
    }

    private static void readRest(DataSource source, ByteArrayOutputStream out) throws NetworkException {
        byte[] chunk = new byte[16384];
        int read;
        while ((read = source.read(chunk, 0, chunk.length)) != -1) {
            out.write(chunk, 0, read);
        }
    }

    private void loadPlaylist() throws NetworkException {
        byte[] body = fetch(this.playlistUrl, 0, -1);
        this.lastLoadMs = android.os.SystemClock.elapsedRealtime();
        parseMediaPlaylist(new String(body, StandardCharsets.UTF_8), this.playlistUrl);
    }

    private void waitForReload() throws NetworkException {
        long waitMs = this.lastLoadMs + Math.max(500L, this.targetDurationMs / 2) - android.os.SystemClock.elapsedRealtime();
        if (waitMs > 0) {
            try {
                Thread.sleep(waitMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new NetworkException(new InterruptedIOException(), specOf(this.playlistUrl, 0, -1), 2000, 2);
            }
        }
    }

    private Segment findSegment(long sequence) {
        for (Object item : this.segments) {
            if (((Segment) item).sequence == sequence) {
                return (Segment) item;
            }
        }
        return null;
    }

    private void openSegment(Segment segment) throws NetworkException {
        if (segment.keyUrl == null) {
            DataSource source = createUpstream();
            source.open(specOf(segment.url, segment.offset, segment.length));
            this.segmentSource = source;
            return;
        }
        if (!segment.keyUrl.equals(this.loadedKeyUrl)) {
            this.loadedKey = fetch(segment.keyUrl, 0, -1);
            this.loadedKeyUrl = segment.keyUrl;
        }
        byte[] encrypted = fetch(segment.url, segment.offset, segment.length);
        byte[] iv = segment.iv;
        if (iv == null) {
            iv = new byte[16];
            for (int i = 0; i < 8; i++) {
                iv[15 - i] = (byte) (segment.sequence >>> (8 * i));
            }
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(this.loadedKey, "AES"), new IvParameterSpec(iv));
            this.segmentBytes = cipher.doFinal(encrypted);
        } catch (java.security.GeneralSecurityException e) {
            throw new NetworkException("HLS segment could not be decrypted", new IOException(e), specOf(segment.url, 0, -1), 2000);
        }
        this.segmentPosition = 0;
    }

    private void closeSegment() throws NetworkException {
        if (this.segmentSource != null) {
            DataSource source = this.segmentSource;
            this.segmentSource = null;
            source.close();
        }
    }

    /** Reads a media playlist: its segments with their sequence numbers, keys and byte ranges. */
    private void parseMediaPlaylist(String text, String base) {
        ArrayList parsed = new ArrayList();
        long sequence = 0;
        long durationUs = 0;
        long rangeLength = -1;
        long rangeOffset = 0;
        long nextRangeOffset = 0;
        String keyUrl = null;
        byte[] iv = null;
        boolean ended = false;
        long targetMs = this.targetDurationMs;
        for (String raw : text.split("\n")) {
            String line = raw.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                targetMs = (long) (parseNumber(line.substring(22)) * 1000);
            } else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                sequence = (long) parseNumber(line.substring(22));
            } else if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8);
                int comma = value.indexOf(',');
                durationUs = (long) (parseNumber(comma >= 0 ? value.substring(0, comma) : value) * 1000000);
            } else if (line.startsWith("#EXT-X-BYTERANGE:")) {
                String value = line.substring(17);
                int at = value.indexOf('@');
                rangeLength = (long) parseNumber(at >= 0 ? value.substring(0, at) : value);
                rangeOffset = at >= 0 ? (long) parseNumber(value.substring(at + 1)) : nextRangeOffset;
            } else if (line.startsWith("#EXT-X-KEY:")) {
                Matcher method = METHOD.matcher(line);
                String name = method.find() ? method.group(1) : "NONE";
                if ("AES-128".equals(name)) {
                    Matcher key = KEY_URI.matcher(line);
                    keyUrl = key.find() ? resolve(base, key.group(1)) : null;
                    Matcher ivMatcher = IV.matcher(line);
                    iv = ivMatcher.find() ? ivBytes(ivMatcher.group(1)) : null;
                } else {
                    keyUrl = null;
                    iv = null;
                }
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                ended = true;
            } else if (!line.startsWith("#")) {
                long offset = rangeLength == -1 ? 0 : rangeOffset;
                parsed.add(new Segment(resolve(base, line), sequence++, durationUs, offset, rangeLength, keyUrl, iv));
                nextRangeOffset = rangeLength == -1 ? 0 : rangeOffset + rangeLength;
                rangeLength = -1;
                durationUs = 0;
            }
        }
        this.segments = parsed;
        this.endList = ended;
        this.targetDurationMs = targetMs;
    }

    /** The media playlist address of the variant with the highest bandwidth. */
    private static String bestVariant(String text, String base) {
        String best = null;
        long bestBandwidth = -1;
        long bandwidth = -1;
        boolean inVariant = false;
        for (String raw : text.split("\n")) {
            String line = raw.trim();
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                Matcher matcher = BANDWIDTH.matcher(line.substring(18));
                bandwidth = matcher.find() ? Long.parseLong(matcher.group(1)) : 0;
                inVariant = true;
            } else if (inVariant && !line.isEmpty() && !line.startsWith("#")) {
                if (bandwidth > bestBandwidth) {
                    bestBandwidth = bandwidth;
                    best = resolve(base, line);
                }
                inVariant = false;
            }
        }
        return best;
    }

    private static boolean isPlaylist(byte[] data, int length) {
        int i = 0;
        if (length >= 3 && (data[0] & 0xFF) == 0xEF && (data[1] & 0xFF) == 0xBB && (data[2] & 0xFF) == 0xBF) {
            i = 3;
        }
        while (i < length && (data[i] == ' ' || data[i] == '\t' || data[i] == '\r' || data[i] == '\n')) {
            i++;
        }
        byte[] marker = "#EXTM3U".getBytes(StandardCharsets.US_ASCII);
        if (length - i < marker.length) {
            return false;
        }
        for (int j = 0; j < marker.length; j++) {
            if (data[i + j] != marker[j]) {
                return false;
            }
        }
        return true;
    }

    /** An address in a playlist, made absolute against the playlist's own. */
    static String resolve(String base, String reference) {
        if (reference.startsWith("http://") || reference.startsWith("https://")) {
            return reference;
        }
        int query = base.indexOf('?');
        String path = query >= 0 ? base.substring(0, query) : base;
        if (reference.startsWith("//")) {
            return path.substring(0, path.indexOf(':') + 1) + reference;
        }
        if (reference.startsWith("/")) {
            int hostEnd = path.indexOf('/', path.indexOf("//") + 2);
            return (hostEnd >= 0 ? path.substring(0, hostEnd) : path) + reference;
        }
        return path.substring(0, path.lastIndexOf('/') + 1) + reference;
    }

    private static double parseNumber(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static byte[] ivBytes(String hex) {
        byte[] iv = new byte[16];
        String digits = hex.length() > 32 ? hex.substring(hex.length() - 32) : hex;
        for (int i = 0; i < digits.length(); i++) {
            int nibble = Character.digit(digits.charAt(digits.length() - 1 - i), 16);
            iv[15 - i / 2] |= (byte) (nibble << (4 * (i % 2)));
        }
        return iv;
    }
}
