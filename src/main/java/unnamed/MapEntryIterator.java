/*
 * Iterates a SimpleMap by index and returns itself as the Map.Entry for the current position, so a
 * retained entry changes as iteration moves on. Entry methods work only after next and until
 * remove; otherwise Logger2.fail is called. remove deletes through the map and steps the index and
 * bound back, so the element shifted into the freed slot comes next.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator, Map.Entry {
   public final SimpleMap map;
   public int index;
   /**
    * Last valid index, not the count: for a map of 3, size is 2 and next yields indexes 0, 1 and
    * 2.
    */
   public int size;
   public boolean entryValid;

   public MapEntryIterator(SimpleMap map) {
      this.map = map;
      this.size = map.size() - 1;
      this.index = -1;
   }

   @Override
   public final boolean equals(Object other) {
      boolean valid = this.entryValid;
      boolean result = true;
      if (valid) {
         if (other instanceof Map.Entry && AppUtils.equalsNullSafe(((Map.Entry)other).getKey(), this.map.keyAt(this.index)) && AppUtils.equalsNullSafe(((Map.Entry)other).getValue(), this.map.valueAt(this.index))) {
            return result;
         }
      } else {
         // If fail returns, a stale entry compares unequal.
         Logger2.fail("This container does not support retaining Map.Entry objects");
      }

      result = false;
      return result;
   }

   @Override
   public final Object getKey() {
      if (!this.entryValid) {
         Logger2.fail("This container does not support retaining Map.Entry objects");
         return null;
      } else {
         return this.map.keyAt(this.index);
      }
   }

   @Override
   public final Object getValue() {
      if (!this.entryValid) {
         Logger2.fail("This container does not support retaining Map.Entry objects");
         return null;
      } else {
         return this.map.valueAt(this.index);
      }
   }

   @Override
   public final boolean hasNext() {
      return this.index < this.size;
   }

   @Override
   public final int hashCode() {
      int hash = 0;
      if (this.entryValid) {
         Object key = this.map.keyAt(this.index);
         Object value = this.map.valueAt(this.index);
         int keyHash;
         if (key == null) {
            keyHash = 0;
         } else {
            keyHash = key.hashCode();
         }

         if (value != null) {
            hash = value.hashCode();
         }

         // Follows the Map.Entry contract: the key hash XOR the value hash, with null counting as
         // 0.
         hash = hash ^ keyHash;
      } else {
         Logger2.fail("This container does not support retaining Map.Entry objects");
      }

      return hash;
   }

   @Override
   public final Object next() {
      if (!this.hasNext()) {
         Exceptions.noSuchElement();
         return null;
      } else {
         this.index++;
         this.entryValid = true;
         return this;
      }
   }

   @Override
   public final void remove() {
      if (!this.entryValid) {
         SentinelSupplier.illegalState();
      } else {
         // After removing index 1 of 3, index drops to 0 and size to 1, so the next call returns
         // index 1, the former third entry. entryValid is cleared so a second remove fails.
         this.map.removeAt(this.index);
         this.index--;
         --this.size;
         this.entryValid = false;
      }
   }

   @Override
   public final Object setValue(Object value) {
      if (!this.entryValid) {
         Logger2.fail("This container does not support retaining Map.Entry objects");
         return null;
      } else {
         return this.map.setValueAt(this.index, value);
      }
   }

   @Override
   public final String toString() {
      return this.getKey() + "=" + this.getValue();
   }
}
