/*
 * One element transform that stands for several small ones: kind picks it. It keys intents for
 * the duplicate-launch check, formats SQL fragments from map entries (the CASE branches and the
 * IN list of a batch, or a "?" placeholder per value), reads an indexed value's index as a
 * secondary sort key, tells whether a track item is the selected one, and passes other values
 * through unchanged.
 */
package unnamed;

import android.content.Intent;

import java.util.Map;

public final class CharTransform implements ObjectTransformer {
    public final byte kind;

    public CharTransform(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply2(Object value) {
        switch (this.kind) {
            case 4:
                return Integer.valueOf(((IndexedValue) value).index);
            case 5:
                return Boolean.valueOf(((TrackItem) value).flagged);
            case 9:
                // Two launches are the same when their intents give the same URI, extras included.
                return value instanceof Intent ? ((Intent) value).toUri(0) : String.valueOf(value);
            case 12: {
                Map.Entry entry = (Map.Entry) value;
                return "WHEN " + entry.getKey() + " THEN " + entry.getValue();
            }
            case 13:
                return String.valueOf(((Map.Entry) value).getKey());
            case 14:
                return "?";
            default:
                return value;
        }
    }

    public final Object apply(Object value) {
        return apply2(value);
    }

    public final Object invoke(Object value) {
        return apply2(value);
    }

    public final Object transform(Object value) {
        return apply2(value);
    }
}
