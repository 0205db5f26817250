/*
 * The catalogue's deferred writes: a favourite that FavoritosTarea writes leaves no pending entry
 * and lowers the pending count, and a watch mark still waiting in progressCache is what
 * progressOf reads over the stored progress.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CatalogWritesTest {
    @Test
    public void favouriteWriteClearsItsPendingEntry() {
        CatalogDatabase db = new CatalogDatabase(RuntimeEnvironment.getApplication());
        StreamItem item = new StreamItem(ContentType.PELICULA, 7L, "Uno", "", 0, "mp4", "", "1", false, false, 2020, 0, "");
        db.pendingChanges.put("l:1:7", Boolean.TRUE);
        db.pendingCount.setValue(1);

        new FavoritosTarea(db, "l", new ValuePair(item, Boolean.TRUE), "l:1:7", (byte) 0).run();

        assertEquals(1L, DatabaseUtils.longForQuery(db.getReadableDatabase(),
                "SELECT COUNT(*) FROM favorito WHERE lista = 'l' AND tipo = 1 AND id = 7", null));
        assertTrue(item.favorite && db.pendingChanges.isEmpty());
        assertEquals(0, ((Number) db.pendingCount.getValue()).intValue());
    }

    @Test
    public void pendingMarkIsReadOverStoredProgress() {
        CatalogDatabase db = new CatalogDatabase(RuntimeEnvironment.getApplication());
        db.storeProgress("l", ContentType.EPISODIO, 5L, 1000L, 2000L, 9L, 1, 1);
        assertEquals(1000L, db.progressOf("l", ContentType.EPISODIO, Arrays.asList(5L)).get(5L).first);

        Triple mark = new Triple(2000L, 2000L, 3L);
        db.progressCache.put(CatalogDatabase.itemKey("l", ContentType.EPISODIO, 5L), mark);
        assertSame(mark, db.progressOf("l", ContentType.EPISODIO, Arrays.asList(5L, 6L)).get(5L));
        assertNull(db.progressOf("l", ContentType.EPISODIO, Arrays.asList(6L)).get(6L));
    }
}
