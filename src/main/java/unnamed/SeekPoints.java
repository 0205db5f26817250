/*
 * Immutable pair of SeekPosition values whose equality and hash depend on both values in order.
 */
package unnamed;

public final class SeekPoints {
    public final SeekPosition first;
    public final SeekPosition second;

    public SeekPoints(SeekPosition first, SeekPosition second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // An exact class match is needed, and a null first or second throws rather than
            // comparing.
            return obj != null && SeekPoints.class == obj.getClass() && this.first.equals(((SeekPoints) obj).first) && this.second.equals(((SeekPoints) obj).second);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.second.hashCode() + (this.first.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("[").append(this.first);
        SeekPosition second = this.second;
        // When both positions are equal, only one is printed, as "[p]"; otherwise "[p1, p2]".
        return Strings.closeWith(builder, this.first.equals(second) ? "" : ", " + second, "]");
    }
}
