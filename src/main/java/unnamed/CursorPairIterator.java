/*
 * Read-only iterator over a cursor that yields each row's first two columns as a string pair. It
 * reads one row ahead, so hasNext never touches the cursor. Nothing here closes the cursor.
 */
package unnamed;

import android.database.Cursor;

import java.util.Iterator;

public final class CursorPairIterator implements Iterator, RemovableMarker {
   public final Cursor cursor;
   public boolean hasMore;

   public CursorPairIterator(Cursor cursor) {
      this.cursor = cursor;
      // Moving to the first row here lets hasNext report whether the cursor had any rows at all.
      this.hasMore = cursor.moveToNext();
   }

   @Override
   public final boolean hasNext() {
      return this.hasMore;
   }

   @Override
   public final Object next() {
      Cursor source = this.cursor;
      String first = source.getString(0);
      String second = source.getString(1);
      ValuePair pair = new ValuePair(first, second);
      // The cursor advances only after the current row is read, so the next hasNext reflects the
      // following row.
      boolean more = source.moveToNext();
      this.hasMore = more;
      return pair;
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
