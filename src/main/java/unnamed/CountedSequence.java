/*
 * A sequence over source that starts after its first count elements. take and drop fold the counts
 * into a single wrapper instead of stacking wrappers.
 */
package unnamed;

import java.util.Iterator;

public final class CountedSequence implements FileIterable, LazySequence {
   public final FileIterable source;
   public final int count;

   public CountedSequence(FileIterable sequence, int count) {
      sequence.getClass();
      this.source = sequence;
      this.count = count;
      // A negative count is rejected in the constructor.
      if (count < 0) {
         PrimaryConstructorGenerator.checkCount(count, 46, "count must be non-negative, but was ");
         throw null;
      }
   }

   @Override
   public final FileIterable take(int n) {
      int start = this.count;
      // With count 5, take(4) gives a slice of source from 5 to 9. A negative sum means int
      // overflow, and then a LimitSequence wrapper is used instead.
      int endIndex = start + n;
      if (endIndex < 0) {
         return new LimitSequence(this, n);
      }
      return new SequenceSlice(this.source, start, endIndex);
   }

   @Override
   public final FileIterable drop(int n) {
      // drop(2) on count 3 gives count 5 over the same source. If the sum overflows, the sequences
      // are nested instead.
      int newCount = this.count + n;
      if (newCount < 0) {
         return new CountedSequence(this, n);
      }
      return new CountedSequence(this.source, newCount);
   }

   @Override
   public final Iterator iterator() {
      return new ReadOnlyIterator(this);
   }
}
