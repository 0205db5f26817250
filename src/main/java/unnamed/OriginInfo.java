/*
 * A value holding a how string and an optional origin, compared and hashed on both fields.
 */
package unnamed;

public final class OriginInfo {
   public final String how;
   public final String origin;

   /**
    * This constructor leaves origin null.
    */
   public OriginInfo(String como) {
      this.how = como;
      this.origin = null;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof OriginInfo)) {
         return false;
      } else {
         OriginInfo var2 = (OriginInfo)other;
         if (!Checks.areEqual(this.how, var2.how)) {
            return false;
         } else {
            return Checks.areEqual(this.origin, var2.origin);
         }
      }
   }

   @Override
   public int hashCode() {
      // how must be non-null here, and a null origin adds 0. The hash is therefore 31 times how's
      // hash plus origin's hash.
      int var1 = this.how.hashCode() * 31;
      String var2 = this.origin;
      int var3;
      if (var2 == null) {
         var3 = 0;
      } else {
         var3 = var2.hashCode();
      }

      return var1 + var3;
   }

   @Override
   public String toString() {
      // Uses the labels Como and origen for the two fields.
      return Strings.concat("Como(como=", this.how, ", origen=", this.origin, ")");
   }

   public OriginInfo(String como, String origen) {
      this.how = como;
      this.origin = origen;
   }
}
