/*
 * Accepts a TrackItem when it is flagged or when negate is set; with negate true, every item
 * passes.
 */
package unnamed;

public final class FlagPredicate implements ObjectTransformer {
    public final boolean negate;

    public FlagPredicate(boolean negate) {
        this.negate = negate;
    }

    @Override
    public final Object apply2(Object obj) {
        TrackItem trackItem = (TrackItem) obj;
        return Boolean.valueOf(trackItem.flagged || negate);
    }
}
