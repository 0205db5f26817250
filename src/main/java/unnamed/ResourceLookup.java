/*
 * A text of the given resources by resource id (kind 26: the track names' other words).
 */
package unnamed;

import android.content.res.Resources;

public final class ResourceLookup implements ObjectTransformer {
    public final Resources resources;
    public final byte kind;

    public ResourceLookup(Resources resources, byte kind) {
        this.resources = resources;
        this.kind = kind;
    }

    @Override
    public final Object apply2(Object resId) {
        return resources.getString(((Number) resId).intValue());
    }
}
