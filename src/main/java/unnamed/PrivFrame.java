/*
 * Holds a PRIV metadata frame: an owner string and its raw data bytes. Equality and hashing use
 * the owner and the array's contents rather than its identity, so two frames with equal bytes
 * match. toString shows only the id and owner.
 */
package unnamed;

import java.util.Arrays;

public final class PrivFrame extends MetadataFrame {
   public final String owner;
   public final byte[] data;

   public PrivFrame(String owner, byte[] data) {
      super("PRIV");
      this.owner = owner;
      this.data = data;
   }

   @Override
   public boolean equals(Object other) {
      boolean result = true;
      if (this == other) {
         return true;
      } else if (other == null || PrivFrame.class != other.getClass() || !this.owner.equals(((PrivFrame)other).owner) || !Arrays.equals(this.data, ((PrivFrame)other).data)) {
         result = false;
      }

      return result;
   }

   @Override
   public int hashCode() {
      return Strings.combineHash(527, 31, this.owner) + Arrays.hashCode(this.data);
   }

   @Override
   public String toString() {
      return new StringBuilder(this.id).append(": owner=").append(this.owner).toString();
   }
}
