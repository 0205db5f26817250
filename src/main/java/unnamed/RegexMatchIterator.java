/*
 * Iterates the matches of a MatchSequence.
 */
package unnamed;

import java.util.Iterator;

public final class RegexMatchIterator implements Iterator {
    private final Iterator matches;

    public RegexMatchIterator(MatchSequence sequence) {
        this.matches = sequence.iterator();
    }

    @Override
    public boolean hasNext() {
        return matches.hasNext();
    }

    @Override
    public Object next() {
        return matches.next();
    }
}
