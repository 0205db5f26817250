/*
 * Rules the library jobs rest on: when the panel is asked again about a list's account
 * (ProxyState: a first refusal is confirmed after 90 s, no answer is retried three times a minute
 * apart and then waits 5 min, a renewal under way holds the slot), how a saved usage report reads
 * back (MetricsParser over MetricsCollector's own JSON), and how a panel's genre names are
 * matched to the app's genres (GenreNormalizer's table).
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LibraryRulesTest {
    @Test
    public void accountRecheckWaitsByOutcome() {
        ProxyState policy = new ProxyState();
        assertTrue(policy.tryAcquire(1000L));
        assertFalse(policy.tryAcquire(1000L));
        assertEquals(10000L, policy.remainingWait(1000L));

        assertEquals(Long.valueOf(90000L), policy.onResult(2000L, RetryOutcome.PRIMER_RECHAZO));
        assertFalse(policy.tryAcquire(50000L));
        assertEquals(42000L, policy.remainingWait(50000L));

        for (int i = 0; i < 3; i++) {
            assertEquals(Long.valueOf(60000L), policy.onResult(0L, RetryOutcome.NO_CONTESTO));
        }
        assertNull(policy.onResult(0L, RetryOutcome.NO_CONTESTO));
        assertEquals(300000L, policy.remainingWait(0L));

        assertNull(policy.onResult(0L, RetryOutcome.RENOVANDO));
        assertEquals(120000L, policy.remainingWait(0L));
        assertTrue(policy.tryAcquire(120000L));
    }

    @Test
    public void savedReportReadsBack() throws Exception {
        MetricsCollector report = new MetricsCollector();
        report.recordPlayback("hls", 3000L, 120L, 2, 500L, 1, "c2.android.avc.decoder", Boolean.TRUE);
        report.recordPlayback("raro", 60L, null, 0, 0L, 0, "c2.android.hevc.decoder", Boolean.FALSE);
        report.recordError("java.io.IOException", 2, "a.B.c(B.java)");
        report.recordError("java.io.IOException", 1, "a.B.c(B.java)");

        MetricsCollector back = MetricsParser.parse(report.toJsonString());

        assertEquals(new JSONObject(report.toJsonString()).getJSONObject("fuentes").toString(),
                new JSONObject(back.toJsonString()).getJSONObject("fuentes").toString());
        assertEquals(1, back.errors.size());
        assertEquals("java.io.IOException", ((ErrorEntry) back.errors.get(0)).message);
        assertEquals(3, ((ErrorEntry) back.errors.get(0)).count);
        assertEquals(1L, back.getSourceStats("otra").bytesSent);
    }

    @Test
    public void panelGenresMatchTheAppsGenres() {
        assertEquals("accion_aventura", GenreNormalizer.genreAliases.get(GenreNormalizer.normalizeGenre("Action and Adventure")));
        assertEquals("ciencia_ficcion", GenreNormalizer.genreAliases.get(GenreNormalizer.normalizeGenre("  Ciencia  Ficción ")));
        assertEquals("ciencia_ficcion", GenreNormalizer.genreAliases.get(GenreNormalizer.normalizeGenre("Sci-Fi")));
        assertNull(GenreNormalizer.genreAliases.get(GenreNormalizer.normalizeGenre("Band")));
    }
}
