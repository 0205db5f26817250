/*
 * One captured group of a regex match (Kotlin's MatchGroup): its text and its range in the input.
 */
package unnamed;

public final class Capture {
    public final String value;
    public final IntProgression range;

    public Capture(String value, IntProgression range) {
        this.value = value;
        this.range = range;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Capture && value.equals(((Capture) other).value) && range.equals(((Capture) other).range);
    }

    @Override
    public int hashCode() {
        return 31 * value.hashCode() + range.hashCode();
    }

    @Override
    public String toString() {
        return "MatchGroup(value=" + value + ", range=" + range + ")";
    }
}
