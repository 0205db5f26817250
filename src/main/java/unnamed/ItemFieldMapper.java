/*
 * Maps an Integer index to one field of the entry at that position in items, with the mode byte
 * choosing the field. Several modes read the same field: 0 and 5, 1 and 3, and 2, 4 and 7. The
 * default mode instead treats items as tasks, runs the one at that index and returns unit.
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
         return !((ChannelEntry)items.get(index)).enabled;
      case 1:
         return ((ChannelEntry)items.get(index)).language;
      case 2:
         return ((ChannelEntry)items.get(index)).favorite;
      case 3:
         return ((ChannelEntry)items.get(index)).language;
      case 4:
         return ((ChannelEntry)items.get(index)).favorite;
      case 5:
         return !((ChannelEntry)items.get(index)).enabled;
      case 6:
         // True for every language category except INGLES.
         return ((ChannelEntry)items.get(index)).language != LanguageCategory.INGLES;
      case 7:
         return ((ChannelEntry)items.get(index)).favorite;
      default:
         ((Task)items.get(index)).get();
         return UnitValue.INSTANCE;
      }
   }
}
