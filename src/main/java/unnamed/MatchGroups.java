/*
 * Presents the capture groups of a regex Match as a collection of Capture values indexed by group
 * number. Group 0, the whole match, makes size one more than groupCount, so the collection is
 * never empty.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Matcher;

public final class MatchGroups extends ChannelTypeSet {
    public final Match matcher;

    public MatchGroups(Match match) {
        this.matcher = match;
    }

    @Override
    public final int size() {
        return this.matcher.matcher.groupCount() + 1;
    }

    /**
     * Returns null for a group that took no part in the match, which Matcher reports with a start
     * of -1.
     */
    public final Capture getGroup(int i) {
        Matcher matcher = this.matcher.matcher;
        IntProgression range = MathUtils.until(matcher.start(i), matcher.end(i));
        if (range.first < 0) {
            return null;
        }
        return new Capture(Objects.requireNonNull(matcher.group(i)), range);
    }

    @Override
    public final boolean contains(Object obj) {
        // Only Capture values, or null, reach the inherited check.
        if (obj == null ? false : !(obj instanceof Capture)) {
            return false;
        }
        return super.contains((Capture) obj);
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final Iterator iterator() {
        return new LeafIterator(new FileTreeIterable(new LineReader(Lists.indices(this), (byte) 0), new FunctionRef(1, this, MatchGroups.class, "getGroup", "getGroup(I)Lunnamed/Capture;", 0, (byte) 24), (byte) 2));
    }
}
