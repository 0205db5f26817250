/*
 * Holds three values immutably, with value equality. equals compares each position through
 * AppUtils.equalsNullSafe. hashCode combines the three hashes with 31, counting null as 0, and
 * toString prints "(first, second, third)".
 */
package unnamed;

import java.io.Serializable;

public final class Triple implements Serializable {

    public final Object first;
    public final Object second;
    public final Object third;
    /** first, second and third under the names the Kotlin frames read. */
    public final Object i;
    public final Object j;
    public final Object k;

    public Triple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.i = first;
        this.j = second;
        this.k = third;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Triple)) {
            return false;
        }
        Triple triple = (Triple) other;
        if (!AppUtils.equalsNullSafe(this.first, triple.first)) {
            return false;
        }
        if (!AppUtils.equalsNullSafe(this.second, triple.second)) {
            return false;
        }
        if (!AppUtils.equalsNullSafe(this.third, triple.third)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, (1, null, 2) with Integer values hashes to 31 × (31 × 1 + 0) + 2 = 963.
        int result = this.first == null ? 0 : this.first.hashCode();
        result = 31 * result + (this.second == null ? 0 : this.second.hashCode());
        return 31 * result + (this.third != null ? this.third.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ", " + this.third + ')';
    }
}
