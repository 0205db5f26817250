/*
 * Immutable pair of SeekPosition values whose equality and hash depend on both values in order.
 */
package unnamed;

public final class Pair2 {
    public final SeekPosition first;
    public final SeekPosition second;

    public Pair2(SeekPosition first, SeekPosition second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // An exact class match is needed, and a null first or second throws rather than
            // comparing.
            return obj != null && Pair2.class == obj.getClass() && this.first.equals(((Pair2) obj).first) && this.second.equals(((Pair2) obj).second);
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
