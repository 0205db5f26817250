/*
 * Holds a tag and a list; both variant values store the same fields, and a null list throws
 * NullPointerException at construction through getClass.
 */
package unnamed;

import java.util.List;

public final class TaggedList {
   public final String tag;
   public final List items;

   public TaggedList(String tag, List items, byte variant) {
      if (variant != 0) {
         items.getClass();
         this.tag = tag;
         this.items = items;
      } else {
         items.getClass();
         this.tag = tag;
         this.items = items;
      }

   }
}
