/*
 * Maps an Integer index to one ranking key of the track (TrackInfo) at that position in items
 * (false sorts first in the track choice's chain), with the mode byte choosing it: whether it is
 * an audio description, its language group, whether it is forced, or whether it is not English.
 * Several modes read the same field: 0 and 5, 1 and 3, and 2, 4 and 7. The default mode instead
 * treats items as tasks, runs the one at that index and returns unit.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemFieldMapper implements ObjectTransformer {
   public final byte mode;
   public final ArrayList items;

   public ItemFieldMapper(ArrayList items, byte mode) {
      this.mode = mode;
      this.items = items;
   }

   @Override
   public final Object apply(Object value) {
      byte mode = this.mode;
      ArrayList items = this.items;
      // A null value fails on unboxing, and an index outside items throws
      // IndexOutOfBoundsException.
      int index = (Integer)value;
      switch(mode) {
      case 0:
         return ((TrackInfo)items.get(index)).audioDescription;
      case 1:
         return ((TrackInfo)items.get(index)).category;
      case 2:
         return ((TrackInfo)items.get(index)).forced;
      case 3:
         return ((TrackInfo)items.get(index)).category;
      case 4:
         return ((TrackInfo)items.get(index)).forced;
      case 5:
         return ((TrackInfo)items.get(index)).audioDescription;
      case 6:
         // True for every language category except INGLES.
         return ((TrackInfo)items.get(index)).category != LanguageCategory.INGLES;
      case 7:
         return ((TrackInfo)items.get(index)).forced;
      default:
         ((Task)items.get(index)).get();
         return UnitValue.INSTANCE;
      }
   }
}
