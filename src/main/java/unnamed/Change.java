/*
 * Holds five values describing a change as an immutable record with value equality. hashCode folds
 * the ints through Strings.combine with multiplier 31 and then adds the boolean's hash; toString
 * labels each field in Spanish.
 */
package unnamed;

public final class Change {
   public final int from;
   public final int to;
   public final int shown;
   public final int lost;
   public final boolean tested;

   /**
    * Parameter order differs from field order: the boolean comes first, then from, to, shown and
    * lost.
    */
   public Change(boolean tested, int from, int to, int shown, int lost) {
      this.from = from;
      this.to = to;
      this.shown = shown;
      this.lost = lost;
      this.tested = tested;
   }

   @Override
   public final boolean equals(Object o) {
      // Equal when it is the same instance or another Change whose five fields all match; null or
      // any other type gives false.
      if (this != o) return o instanceof Change && this.from == ((Change) o).from && this.to == ((Change) o).to && this.shown == ((Change) o).shown && this.lost == ((Change) o).lost && this.tested == ((Change) o).tested;
      return true;
   }

   @Override
   public final int hashCode() {
      int result = Integer.hashCode(this.from);
      result = Strings.combine(this.to, result * 31, 31);
      result = Strings.combine(this.shown, result, 31);
      result = Strings.combine(this.lost, result, 31);
      // Boolean.hashCode gives 1231 for true and 1237 for false, and it is added last without
      // another multiply by 31.
      return Boolean.hashCode(this.tested) + result;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Cambio(desde=");
      builder.append(this.from);
      builder.append(", hasta=");
      builder.append(this.to);
      builder.append(", mostrados=");
      builder.append(this.shown);
      builder.append(", perdidos=");
      builder.append(this.lost);
      builder.append(", probado=");
      builder.append(this.tested);
      builder.append(")");
      return builder.toString();
   }
}
