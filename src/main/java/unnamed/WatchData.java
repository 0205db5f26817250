/*
 * Immutable value made of a stamp string, a list and a creation time. Equality, hashing and the
 * text form all use these three fields.
 */
package unnamed;

import java.util.List;

public final class WatchData {
   public final String stamp;
   public final List owned;
   public final long born;

   public WatchData(long born, String stamp, List owned) {
      // stamp must not be null. owned is not checked here.
      stamp.getClass();
      this.stamp = stamp;
      this.owned = owned;
      this.born = born;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof WatchData)) {
            return false;
         }

         WatchData data = (WatchData)other;
         // Compares by value, which means two separate instances with equal fields are equal.
         if (!AppUtils.equalsNullSafe(this.stamp, data.stamp) || !this.owned.equals(data.owned) || this.born != data.born) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Combines the fields with the usual multiplier of 31, which keeps the hash consistent with
      // equals.
      return (this.stamp.hashCode() * 31 + this.owned.hashCode()) * 31 + Long.hashCode(this.born);
   }

   @Override
   public final String toString() {
      // The labels in the text form differ from the field names.
      StringBuilder builder = new StringBuilder("Datos(sello=");
      builder.append(this.stamp);
      builder.append(", tengo=");
      builder.append(this.owned);
      builder.append(", nacio=");
      builder.append(this.born);
      builder.append(")");
      return builder.toString();
   }
}
