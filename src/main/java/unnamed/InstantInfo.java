/*
 * Immutable value holding a mode and a chosen string together with a family, a requested rate and
 * an actual rate, compared field by field.
 */
package unnamed;

public final class InstantInfo {
    public final String mode;
    public final String chosen;
    public final int family;
    public final int requestedHz;
    public final int hz;

    public InstantInfo(int family, int requestedHz, int hz, String mode, String chosen) {
        this.mode = mode;
        this.chosen = chosen;
        this.family = family;
        this.requestedHz = requestedHz;
        this.hz = hz;
    }

    /**
     * Only mode is compared null-safely; chosen is compared with equals, so it is expected to be
     * non-null.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstantInfo)) {
            return false;
        }
        InstantInfo instantInfo = (InstantInfo) obj;
        return AppUtils.equalsNullSafe(this.mode, instantInfo.mode) && this.chosen.equals(instantInfo.chosen) && this.family == instantInfo.family && this.requestedHz == instantInfo.requestedHz && this.hz == instantInfo.hz;
    }

    @Override
    public final int hashCode() {
        String str = this.mode;
        return Integer.hashCode(this.hz) + DataClassSupport.hashInt(this.requestedHz, DataClassSupport.hashInt(this.family, DataClassSupport.hashString((str == null ? 0 : str.hashCode()) * 31, 31, this.chosen), 31), 31);
    }

    @Override
    public final String toString() {
        return DataClassSupport.startToString("Instante(modo=", this.mode, ", elegido=", this.chosen, ", familia=")
                .append(this.family).append(", hzPedido=").append(this.requestedHz)
                .append(", hz=").append(this.hz).append(")").toString();
    }
}
