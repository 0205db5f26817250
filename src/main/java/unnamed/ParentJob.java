/*
 * A job that only parents the coroutines of a scope: it is active from the start, and a failing
 * child cancels it and so all the other children.
 */
package unnamed;

public final class ParentJob extends ChannelLoader {
    public ParentJob() {
        super(true);
    }
}
