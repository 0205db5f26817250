/*
 * Holds a slot's fixed id and locked flag, with a count that stays mutable.
 */
package unnamed;

public final class SlotState {
   public final int id;
   public final boolean locked;
   public int count;

   public SlotState(int id, int count, boolean locked) {
      this.id = id;
      this.locked = locked;
      this.count = count;
   }
}
