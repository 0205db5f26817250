/*
 * HlsStreamSource: an HLS playlist read as its segments in turn (best variant, AES-128, live
 * reloads), and any other response passed through unchanged.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HlsStreamSourceTest {
    /** Serves the bytes stored for each address; an unknown address fails as a 404. */
    static final class MapSource implements DataSource {
        final Map files;
        byte[] data;
        int position;
        int end;
        Uri uri;

        MapSource(Map files) {
            this.files = files;
        }

        @Override
        public long open(DataSpec spec) throws NetworkException {
            uri = spec.uri;
            data = (byte[]) files.get(spec.uri.toString());
            if (data == null) {
                throw new NetworkException("404 " + spec.uri, spec, 2004);
            }
            position = (int) spec.position;
            end = spec.length == -1 ? data.length : (int) (spec.position + spec.length);
            return end - position;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) {
            if (position >= end) {
                return -1;
            }
            int count = Math.min(length, end - position);
            System.arraycopy(data, position, buffer, offset, count);
            position += count;
            return count;
        }

        @Override
        public void close() {
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void addTransferListener(LoadListener listener) {
        }
    }

    private static byte[] bytes(int size, int seed) {
        byte[] data = new byte[size];
        new Random(seed).nextBytes(data);
        return data;
    }

    private static byte[] readAll(HlsStreamSource source, int expected) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[700];
        int read;
        while (out.size() < expected && (read = source.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    @Test
    public void playlistIsReadAsTheBestVariantsSegmentsDecrypted() throws Exception {
        byte[] first = bytes(5000, 1);
        byte[] second = bytes(3000, 2);
        byte[] key = bytes(16, 3);
        byte[] iv = new byte[16];
        iv[15] = 9;
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        Map files = new HashMap();
        files.put("http://h/live/master.m3u8", ("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=200000\nlow/index.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=900000,RESOLUTION=1280x720\nhigh/index.m3u8\n").getBytes());
        files.put("http://h/live/high/index.m3u8", ("#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:7\n"
                + "#EXTINF:2.0,\nseg7.ts\n#EXT-X-KEY:METHOD=AES-128,URI=\"/keys/k1\",IV=0x00000000000000000000000000000009\n"
                + "#EXTINF:2.0,\nseg8.ts\n#EXT-X-ENDLIST\n").getBytes());
        files.put("http://h/live/high/seg7.ts", first);
        files.put("http://h/live/high/seg8.ts", cipher.doFinal(second));
        files.put("http://h/keys/k1", key);
        HlsStreamSource source = new HlsStreamSource(() -> new MapSource(files));

        assertEquals(-1, source.open(new DataSpec(Uri.parse("http://h/live/master.m3u8"))));
        byte[] read = readAll(source, Integer.MAX_VALUE);

        byte[] expected = new byte[first.length + second.length];
        System.arraycopy(first, 0, expected, 0, first.length);
        System.arraycopy(second, 0, expected, first.length, second.length);
        assertArrayEquals(expected, read);
    }

    @Test
    public void livePlaylistStartsNearItsEndAndIsLoadedAgain() throws Exception {
        Map files = new HashMap();
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:1\n");
        for (int i = 1; i <= 5; i++) {
            playlist.append("#EXTINF:1.0,\ns").append(i).append(".ts\n");
            files.put("http://h/s" + i + ".ts", bytes(100, i));
        }
        files.put("http://h/live.m3u8", playlist.toString().getBytes());
        files.put("http://h/s6.ts", bytes(100, 6));
        HlsStreamSource source = new HlsStreamSource(() -> new MapSource(files));
        source.open(new DataSpec(Uri.parse("http://h/live.m3u8")));

        byte[] start = readAll(source, 300);
        byte[] expected = new byte[300];
        for (int i = 3; i <= 5; i++) {
            System.arraycopy(files.get("http://h/s" + i + ".ts"), 0, expected, (i - 3) * 100, 100);
        }
        assertArrayEquals(expected, start);

        files.put("http://h/live.m3u8", (playlist + "#EXTINF:1.0,\ns6.ts\n#EXT-X-ENDLIST\n").getBytes());
        assertArrayEquals((byte[]) files.get("http://h/s6.ts"), readAll(source, Integer.MAX_VALUE));
    }

    @Test
    public void otherResponsesPassThrough() throws Exception {
        byte[] stream = bytes(4000, 9);
        Map files = new HashMap();
        files.put("http://h/channel.ts", stream);
        HlsStreamSource source = new HlsStreamSource(() -> new MapSource(files));

        assertEquals(stream.length, source.open(new DataSpec(Uri.parse("http://h/channel.ts"))));
        assertArrayEquals(stream, readAll(source, Integer.MAX_VALUE));
    }
}
