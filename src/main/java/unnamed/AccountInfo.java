/*
 * Immutable value holding a status, an expiry, a connection count, an in-use count and a zone. Two
 * instances are equal exactly when all five fields match, and hashCode mixes the same five fields.
 */
package unnamed;

public final class AccountInfo {
   public final int connections;
   public final long expiry;
   public final int inUse;
   public final String status;
   public final String zone;
   /** The panel's zone under the name the catch-up URLs read. */
   public final String timeZoneId;
   /** Id of the list these details belong to; the Account that holds them sets it. */
   public String listId;

   /**
    * The parameter order (connections, inUse, expiry, status, zone) differs from the field order,
    * so callers must pass arguments by position with care.
    */
   public AccountInfo(int connections, int inUse, long expiry, String status, String zone) {
      super();
      this.status = status;
      this.expiry = expiry;
      this.connections = connections;
      this.inUse = inUse;
      this.zone = zone;
      this.timeZoneId = zone;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof AccountInfo) {
            AccountInfo info = (AccountInfo)other;
            // status and zone are dereferenced here, so a null in this instance throws instead of
            // returning false.
            if (this.status.equals(info.status) && this.expiry == info.expiry && this.connections == info.connections && this.inUse == info.inUse && this.zone.equals(info.zone)) {
               return true;
            }
         }

         return false;
      }
   }

   public int hashCode() {
      // Uses the same five fields as equals, so equal instances always hash alike.
      return this.zone.hashCode() + HashUtils.combineInt(this.inUse, HashUtils.combineInt(this.connections, HashUtils.combineLong(this.status.hashCode() * 31, 31, this.expiry), 31), 31);
   }

   public String toString() {
      // The labels are in Spanish and follow the field names shown in the constructor.
      StringBuilder builder = new StringBuilder("InfoCuenta(estado=");
      builder.append(this.status);
      builder.append(", vence=");
      builder.append(this.expiry);
      builder.append(", conexiones=");
      builder.append(this.connections);
      builder.append(", enUso=");
      builder.append(this.inUse);
      builder.append(", zona=");
      builder.append(this.zone);
      builder.append(')');
      return builder.toString();
   }
}
