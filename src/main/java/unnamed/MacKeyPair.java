/*
 * Value pair of a MAC string and a key, compared by both fields. mac must be non-null, while
 * equals tolerates a null key.
 */
package unnamed;

public final class MacKeyPair implements NetworkType {
    public final String mac;
    public final String key;

    public MacKeyPair(String mac, String str) {
        this.mac = mac;
        this.key = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MacKeyPair)) {
            return false;
        }
        MacKeyPair macKeyPair = (MacKeyPair) obj;
        return this.mac.equals(macKeyPair.mac) && AppUtils.equalsNullSafe(this.key, macKeyPair.key);
    }

    @Override
    public final int hashCode() {
        // Mixes both fields, so pairs with the same mac but different keys usually hash apart.
        return (this.key == null ? 0 : this.key.hashCode()) + this.mac.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return StringConcat.concat("Datos(mac=", this.mac, ", clave=", this.key, ")");
    }

}
