/*
 * Tests an item against a fixed "now" in milliseconds. The constructor chosen decides which test
 * runs.
 */
package unnamed;

public final class CutoffPredicate implements ObjectTransformer {
    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                Label label = (Label) obj;
                // older than three days
                return this.now - label.timestamp > 259200000L;
            default:
                Label item = (Label) obj;
                // The item passes only if it is enabled and its time has come.
                return item.enabled && item.timestamp <= this.now;
        }
    }

    public CutoffPredicate(long now) {
        this.kind = 1;
        this.now = now;
    }

    /**
     * headerList only selects kind 0; it is not stored.
     */
    public CutoffPredicate(long now, HeaderList headerList) {
        this.kind = 0;
        this.now = now;
    }

    public final byte kind;
    public final long now;
}
