/*
 * An M3U list read the way the library reads one before splitting it by kind: the header's guide
 * addresses and shift, each entry's group, attributes, name (commas included), request headers,
 * an #EXTGRP group, and a stop asked for by the progress check.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.junit.Test;

public class M3uListTest {
    private static final String LIST = "#EXTM3U url-tvg=\"http://127.0.0.1:9/guia.xml,http://127.0.0.1:9/otra.xml\" tvg-shift=\"+2\"\n"
            + "#EXTINF:-1 tvg-id=\"uno.ar\" tvg-name=\"Canal Uno\" tvg-logo=\"http://127.0.0.1:9/uno.png\" group-title=\"Noticias, las de hoy\" tvg-chno=\"7\" catchup-days=\"3\",Canal Uno HD\n"
            + "#EXTVLCOPT:http-user-agent=Reproductor/1.0\n"
            + "#EXTVLCOPT:http-referrer=http://127.0.0.1:9/\n"
            + "http://127.0.0.1:9/live/u/c/1.ts\n"
            + "\n"
            + "#EXTINF:-1,Pel\u00edcula, la primera\n"
            + "#EXTGRP:Cine\n"
            + "http://127.0.0.1:9/movie/u/c/2.mkv\n";

    private static List<PlaylistEntry> parse(String text, ChannelInfo[] info, Task progress) throws Exception {
        ArrayList<PlaylistEntry> entries = new ArrayList<>();
        PlaylistReader reader = new PlaylistReader(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), (byte) 0);
        info[0] = PlaylistReader.parsePlaylist(reader, progress, new ObjectTransformer() {
            @Override
            public Object apply2(Object value) {
                entries.add((PlaylistEntry) value);
                return UnitValue.INSTANCE;
            }
        });
        return entries;
    }

    private static final Task GO_ON = new Task() {
        @Override
        public Object invoke() {
            return Boolean.TRUE;
        }
    };

    @Test
    public void groupsAttributesAndHeaderAreRead() throws Exception {
        ChannelInfo[] info = new ChannelInfo[1];
        List<PlaylistEntry> entries = parse(LIST, info, GO_ON);

        assertEquals(Arrays.asList("http://127.0.0.1:9/guia.xml", "http://127.0.0.1:9/otra.xml"), info[0].guideUrls);
        assertEquals(2, info[0].timeShift);
        assertEquals(2, entries.size());

        PlaylistEntry live = entries.get(0);
        assertEquals("Canal Uno HD", live.name);
        assertEquals("Noticias, las de hoy", live.title);
        assertEquals("uno.ar", live.altId);
        assertEquals("Canal Uno", live.id);
        assertEquals("http://127.0.0.1:9/uno.png", live.poster);
        assertEquals(7, live.sortOrder);
        assertEquals(3, live.duration);
        assertEquals("http://127.0.0.1:9/live/u/c/1.ts", live.url);
        assertEquals("Reproductor/1.0", live.headers.get("User-Agent"));
        assertEquals("http://127.0.0.1:9/", live.headers.get("Referer"));
        assertNull(live.size);

        PlaylistEntry movie = entries.get(1);
        assertEquals("Pel\u00edcula, la primera", movie.name);
        assertEquals("Cine", movie.title);
        assertEquals("", movie.altId);
        assertTrue(movie.headers.isEmpty());
    }

    /** A group named "adult" in Bengali, whose vowel sign stays after normalizing, is marked adult. */
    @Test
    public void aBengaliAdultGroupIsMarkedAdult() throws Exception {
        List<PlaylistEntry> entries = parse("#EXTM3U\n#EXTINF:-1 group-title=\"\u09aa\u09cd\u09b0\u09be\u09aa\u09cd\u09a4\u09ac\u09af\u09bc\u09b8\u09cd\u0995\",Canal\n"
                + "http://127.0.0.1:9/live/1.ts\n", new ChannelInfo[1], GO_ON);
        assertTrue(entries.get(0).enabled);
    }

    @Test(expected = CancellationException.class)
    public void aStopFromTheProgressCheckEndsTheRead() throws Exception {
        StringBuilder many = new StringBuilder("#EXTM3U\n");
        for (int i = 0; i < 600; i++) {
            many.append("#EXTINF:-1 group-title=\"G\",Canal ").append(i).append("\nhttp://127.0.0.1:9/live/").append(i).append(".ts\n");
        }
        parse(many.toString(), new ChannelInfo[1], new Task() {
            @Override
            public Object invoke() {
                return Boolean.FALSE;
            }
        });
    }
}
