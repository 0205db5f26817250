/*
 * A fixed window of count elements over another BaseList, starting at offset, that translates
 * indices when reading.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class ListSlice extends BaseList implements RandomAccess {
   public final BaseList list;
   public final int offset;
   public final int count;

   public ListSlice(BaseList baseList, int startIndex, int endIndex) {
      super(0);
      this.list = baseList;
      this.offset = startIndex;
      // The range is checked against the backing list's current size before count is set to end
      // minus start, so (2, 5) gives 3.
      ChannelFactory.checkRange(startIndex, endIndex, baseList.size());
      this.count = endIndex - startIndex;
   }

   @Override
   public final int size() {
      return this.count;
   }

   @Override
   public final Object get(int index) {
      int size = this.count;
      // Calling get(1) on a slice at offset 2 reads list.get(3).
      if (index >= 0 && index < size) {
         int i = this.offset + index;
         return this.list.get(i);
      } else {
         throw new IndexOutOfBoundsException(Strings.format(index, size, "index: ", ", size: "));
      }
   }

   @Override
   public final List subList(int fromIndex, int toIndex) {
      ChannelFactory.checkRange(fromIndex, toIndex, this.count);
      // Slices the backing list directly with combined offsets instead of nesting slices, so
      // subList(1, 3) at offset 2 covers 3 to 5.
      return new ListSlice(this.list, this.offset + fromIndex, this.offset + toIndex);
   }
}
