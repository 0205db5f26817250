/*
 * An immutable result that holds a mode, the seconds discarded, optional repeated and advance
 * seconds and a reason, with equality, hashing and text output over all five fields.
 */
package unnamed;

public final class ResultRecord {
    public final String mode;
    public final double discardedS;
    public final Double repeatedS;
    public final Double advanceS;
    public final String reason;

    public ResultRecord(String mode, double discardedS, Double repeatedS, Double advanceS, String reason, int defaults) {
        this.mode = mode;
        this.discardedS = discardedS;
        this.repeatedS = repeatedS;
        // defaults is a bitmask that overrides the arguments: bit 8 forces advanceS to null and
        // bit 16 forces reason to null. Example: defaults 24 clears both, whatever was passed.
        this.advanceS = (defaults & 8) != 0 ? null : advanceS;
        this.reason = (defaults & 16) != 0 ? null : reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ResultRecord) {
                ResultRecord that = (ResultRecord) other;
                // mode is compared with equals, so it must be non-null. Double.compare treats NaN
                // as equal to NaN and tells 0.0 apart from -0.0.
                if (this.mode.equals(that.mode)
                    && Double.compare(this.discardedS, that.discardedS) == 0
                    && AppUtils.equalsNullSafe(this.repeatedS, that.repeatedS)
                    && AppUtils.equalsNullSafe(this.advanceS, that.advanceS)
                    && AppUtils.equalsNullSafe(this.reason, that.reason)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int m = this.mode.hashCode() * 31;
        int d = Double.hashCode(this.discardedS) + m;
        int r;
        if (this.repeatedS == null) {
            r = 0;
        } else {
            r = this.repeatedS.hashCode();
        }
        // The fields are combined in declaration order with multiplier 31; a null optional field
        // adds 0, and hashing the double is consistent with Double.compare in equals.
        int partial = ((((d * 31) + r) * 31) + (this.advanceS == null ? 0 : this.advanceS.hashCode())) * 31;
        String reason = this.reason;
        return partial + (reason == null ? 0 : reason.hashCode());
    }

    @Override
    public final String toString() {
        return "Resultado(modo=" + this.mode + ", descartadoS=" + this.discardedS + ", repetidoS=" + this.repeatedS + ", adelantoS=" + this.advanceS + ", por=" + this.reason + ")";
    }
}
