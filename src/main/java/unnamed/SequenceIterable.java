/*
 * A sequence seen as an Iterable, so it can be walked with for-each (Kotlin's asIterable).
 */
package unnamed;

import java.util.Iterator;

public final class SequenceIterable implements Iterable {
    public final FileIterable sequence;

    public SequenceIterable(FileIterable sequence) {
        this.sequence = sequence;
    }

    @Override
    public Iterator iterator() {
        return sequence.iterator();
    }
}
