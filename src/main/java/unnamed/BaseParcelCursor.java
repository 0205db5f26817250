/*
 * Base of the app's keyed parcel cursors: the reader, writer and class lookup caches that a cursor
 * shares with the cursors it slices off, and the section steps each cursor implements.
 */
package unnamed;

public abstract class BaseParcelCursor {
    public final SimpleMap readCache;
    public final SimpleMap writeCache;
    public final SimpleMap classCache;

    public BaseParcelCursor(SimpleMap readCache, SimpleMap writeCache, SimpleMap classCache) {
        this.readCache = readCache;
        this.writeCache = writeCache;
        this.classCache = classCache;
    }

    public abstract BaseParcelCursor slice();

    public abstract boolean skipToKey(int key);

    public abstract void beginSection(int key);
}
