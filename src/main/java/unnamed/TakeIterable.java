/*
 * The first count elements of a sequence, under the name FlowUtils uses (see LimitSequence).
 */
package unnamed;

public final class TakeIterable extends LimitSequence {
    public TakeIterable(FileIterable source, int count) {
        super(source, count);
    }
}
