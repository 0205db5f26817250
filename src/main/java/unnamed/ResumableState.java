/*
 * Holds resumable state for MetadataCache.fetchPending: the resumed result, a label, and list,
 * string, long and set slots. invokeSuspend stores the result, sets label's top bit, leaving
 * the lower bits intact, and re-enters fetchPending with itself.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class ResumableState extends Continuation2 {
    public Object result;
    public int label;
    public final MetadataCache owner;
    public List listValue;
    public String stringValue;
    public long longValue;
    public Set setValue;

    public ResumableState(MetadataCache metadataCache, Continuation2 continuation2) {
        super(continuation2);
        this.owner = metadataCache;
    }

    @Override // unnamed.Continuation2
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchPending(this);
    }
}
