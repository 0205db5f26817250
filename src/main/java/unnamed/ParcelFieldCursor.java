/*
 * Reads and writes keyed sections in a Parcel, each stored as an int length, an int key, then the
 * payload. beginSection fills in the length of the open section only when the next section begins.
 * skipToKey walks headers forward from position until it reaches the key or passes it. slice then
 * yields a child cursor over the payload just reached, sharing the parcel and caches.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelFieldCursor extends BaseParcelCursor {
    public final Parcel parcel;
    /**
     * Offset of the next unread section header; it always moves forward by whole sections.
     */
    public int position;
    public final int startPosition;
    public final int endPosition;
    public final String prefix;

    /**
     * Maps each written key to the parcel offset of its length slot, so the length can be written
     * in later.
     */
    public final SparseIntArray offsets;
    /**
     * -1 until the first beginSection, meaning no section is open yet.
     */
    public int currentKey;
    public int lastKey;

    public ParcelFieldCursor(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new SimpleMap(), new SimpleMap(), new SimpleMap());
    }

    @Override
    public final ParcelFieldCursor slice() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int i = this.position;
        // If no section has been read, the child runs to this cursor's end. Otherwise it runs from
        // the payload start to position, the end of the last section read.
        if (i == this.startPosition) {
            i = this.endPosition;
        }
        // Each nesting level adds two spaces to the prefix.
        String prefixed = Strings.concat(new StringBuilder(), this.prefix, "  ");
        SimpleMap writeCache = this.writeCache;
        SimpleMap classCache = this.classCache;
        return new ParcelFieldCursor(parcel, dataPosition, i, prefixed, readCache, writeCache, classCache);
    }

    // Each field is stored as [length][key][payload]; skips forward until the key is found.
    @Override
    public final boolean skipToKey(int key) {
        while (true) {
            int pos = this.position;
            int lastKey = this.lastKey;
            if (pos >= this.endPosition) {
                // At the end of the data, only the last header read can still match.
                return lastKey == key;
            }
            if (lastKey == key) {
                break;
            }
            // Keys compare as decimal strings, not numbers. After reading key 10, a search for 9
            // goes on, since "10" sorts before "9". After reading 9, a search for 10 stops with
            // false.
            if (String.valueOf(lastKey).compareTo(String.valueOf(key)) > 0) {
                return false;
            }

            int at = this.position;
            Parcel parcel = this.parcel;
            parcel.setDataPosition(at);
            int len = parcel.readInt();
            this.lastKey = parcel.readInt();
            // The stored length counts from the length slot through the payload. A section at
            // offset 100 with 12 payload bytes has length 20, so the next header sits at 120.
            this.position += len;
        }
        return true;
    }

    // Closes the previous section by writing its length, then opens a new one.
    @Override
    public final void beginSection(int key) {
        int i = this.currentKey;
        SparseIntArray offsets = this.offsets;
        Parcel parcel = this.parcel;
        if (i >= 0) {
            int sectionStart = offsets.get(i);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(sectionStart);
            // Writes the open section's length into its placeholder, then restores the write
            // position.
            parcel.writeInt(dataPosition - sectionStart);
            parcel.setDataPosition(dataPosition);
        }
        this.currentKey = key;
        offsets.put(key, parcel.dataPosition());
        // Writes a 0 placeholder for the length, then the key. The 0 stays until a later
        // beginSection overwrites it.
        parcel.writeInt(0);
        parcel.writeInt(key);
    }

    public ParcelFieldCursor(Parcel parcel, int start, int end, String prefix, SimpleMap readCache, SimpleMap writeCache, SimpleMap classCache) {
        super(readCache, writeCache, classCache);
        this.offsets = new SparseIntArray();
        this.currentKey = -1;
        this.lastKey = -1;
        this.parcel = parcel;
        this.startPosition = start;
        this.endPosition = end;
        this.position = start;
        this.prefix = prefix;
    }
}
