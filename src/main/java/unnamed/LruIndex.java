/*
 * Maps the first id of each IdEntry to that entry, in a LinkedHashMap that keeps either insertion
 * order or, in mode 1, access order. Nothing shown here removes entries.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LruIndex {
   public final LinkedHashMap entries;

   public LruIndex(byte mode) {
      switch(mode) {
         case 1:
            // access-ordered map
            this.entries = new LinkedHashMap(0, 0.75F, true);
            break;
         default:
            this.entries = new LinkedHashMap();
      }

   }

   /**
    * Entries with an empty id array are ignored. For a repeated first id the earlier entry is kept
    * and the new one is dropped.
    */
   public final void addIfAbsent(IdEntry entry) {
      long[] ids = entry.ids;
      int count = ids.length;
      if (count > 0) {
         Long firstId = ids[0];
         if (!this.entries.containsKey(firstId)) {
            LinkedHashMap entries = this.entries;
            firstId = entry.ids[0];
            entries.put(firstId, entry);
         }
      }

   }
}
