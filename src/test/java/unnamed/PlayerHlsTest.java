/*
 * The player on an HLS stream (J20): from a master playlist it picks the variant, reads its media
 * playlist and its segments in turn (the second AES-128 encrypted with a key of its own), finds
 * the audio track with the app's TS extractor, reaches its ready state and plays to the end.
 */
package unnamed;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.SystemClock;
import app.nucleo.DecodificadorAac;
import app.nucleo.PistaDeAudio;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayerHlsTest {
    static final class MapSource implements DataSource {
        final Map files; byte[] data; int pos; int end; Uri uri;
        MapSource(Map files) { this.files = files; }
        public long open(DataSpec spec) throws NetworkException {
            uri = spec.uri; data = (byte[]) files.get(spec.uri.toString());
            if (data == null) throw new NetworkException("404 " + spec.uri, spec, 2004);
            pos = (int) spec.position; end = spec.length == -1 ? data.length : (int) (spec.position + spec.length);
            return end - pos;
        }
        public int read(byte[] b, int o, int l) { if (pos >= end) return -1; int n = Math.min(l, end - pos); System.arraycopy(data, pos, b, o, n); pos += n; return n; }
        public void close() {}
        public Uri getUri() { return uri; }
        public void addTransferListener(LoadListener l) {}
    }

    static Map files() throws Exception {
        Map files = new HashMap();
        byte[] seg1 = TsSample.aacStream(60);
        byte[] seg2 = TsSample.aacStream(60);
        byte[] key = new byte[16];
        for (int i = 0; i < 16; i++) key[i] = (byte) (i * 7);
        byte[] iv = new byte[16];
        iv[15] = 9;
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        files.put("http://h/live/master.m3u8", ("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=200000\nlow/index.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=900000,RESOLUTION=1280x720\nhigh/index.m3u8\n").getBytes());
        files.put("http://h/live/high/index.m3u8", ("#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:7\n"
                + "#EXTINF:2.0,\nseg7.ts\n#EXT-X-KEY:METHOD=AES-128,URI=\"/keys/k1\",IV=0x00000000000000000000000000000009\n#EXTINF:2.0,\nseg8.ts\n#EXT-X-ENDLIST\n").getBytes());
        files.put("http://h/live/high/seg7.ts", seg1);
        files.put("http://h/live/high/seg8.ts", c.doFinal(seg2));
        files.put("http://h/keys/k1", key);
        files.put("plain", concat(seg1, seg2));
        return files;
    }

    static byte[] concat(byte[] a, byte[] b) { byte[] r = new byte[a.length + b.length]; System.arraycopy(a, 0, r, 0, a.length); System.arraycopy(b, 0, r, a.length, b.length); return r; }

    @Test
    public void playerPlaysHls() throws Exception {
        Map files = files();
        PlayerEngine player = new PlayerEngine(RuntimeEnvironment.getApplication(), () -> new MapSource(files), () -> new Client[] {new TsExtractor()});
        player.setMediaUri(Uri.parse("http://h/live/master.m3u8"));
        player.prepare();
        player.play();
        // Both segments play through to the end (the engine, as media3's, may end straight from buffering when
        // the renderers reach the end in the same pass that finds them ready).
        long end = System.currentTimeMillis() + 30000;
        while (player.getPlaybackState() != 4 && player.getPlayerError() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        assertNull(String.valueOf(player.getPlayerError()), player.getPlayerError());
        assertEquals(4, player.getPlaybackState());
        player.release();
    }

    /** A resume point asked between setting the media and preparing it is where playback starts. */
    @Test
    public void seekBeforePrepareStartsThere() throws Exception {
        Map files = files();
        PlayerEngine player = new PlayerEngine(RuntimeEnvironment.getApplication(), () -> new MapSource(files), () -> new Client[] {new TsExtractor()});
        player.setMediaUri(Uri.parse("http://h/live/master.m3u8"));
        player.seekTo(2500);
        player.prepare();
        long end = System.currentTimeMillis() + 30000;
        // Ready, or already ended: paused audio is still decoded into the output, which takes it all here.
        while (player.getPlaybackState() < 3 && player.getPlayerError() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertNull(String.valueOf(player.getPlayerError()), player.getPlayerError());
        assertTrue("at " + player.getCurrentPosition(), player.getCurrentPosition() >= 2000);
        player.release();
    }

    /**
     * AAC that turns from stereo to mono halfway: the audio output is made again for one channel, and the
     * player's clock runs on through the change, without standing still while the new output plays; the
     * frames decoded before the change are all played.
     */
    @Test
    @Config(shadows = PistaDeAudio.class)
    public void clockRunsOnWhenTheAudioOutputIsRebuilt() throws Exception {
        DecodificadorAac.instalar();
        ByteArrayOutputStream ts = new ByteArrayOutputStream();
        ts.write(TsSample.pat());
        ts.write(TsSample.pmt(0x0F));
        int[] counter = {0};
        for (int i = 0; i < 200; i++) {
            byte[] frame = TsSample.adtsFrame(200);
            if (i >= 100) frame[3] = (byte) ((frame[3] & 0x3F) | 0x40); // channel configuration 1
            ts.write(TsSample.pes(TsSample.AUDIO_PID, 0xC0, 90000L + i * 1024L * 90000L / 44100L, frame, counter));
        }
        Map files = new HashMap();
        files.put("http://h/vod/canales.ts", ts.toByteArray());
        PlayerEngine player = new PlayerEngine(RuntimeEnvironment.getApplication(), () -> new MapSource(files), () -> new Client[] {new TsExtractor()});
        player.setMediaUri(Uri.parse("http://h/vod/canales.ts"));
        player.prepare();
        player.play();
        long position = -1, since = 0, longestStill = 0;
        long end = System.currentTimeMillis() + 30000;
        while (player.getPlaybackState() != 4 && player.getPlayerError() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            if (player.getPlaybackState() != 3 || player.getCurrentPosition() != position) {
                position = player.getCurrentPosition();
                since = SystemClock.elapsedRealtime();
            }
            longestStill = Math.max(longestStill, SystemClock.elapsedRealtime() - since);
        }
        ShadowLooper.idleMainLooper();
        assertNull(String.valueOf(player.getPlayerError()), player.getPlayerError());
        assertEquals(4, player.getPlaybackState());
        assertTrue("still for " + longestStill + " ms", longestStill < 1000);
        assertEquals("frames played", 200, player.audioRenderer.decoderCounters.e);
        player.release();
    }
}
