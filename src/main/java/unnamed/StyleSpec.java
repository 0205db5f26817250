/*
 * The comparators the player sorts with; the kind byte says which: 0 formats by bitrate, highest
 * first; 1 caption windows by priority (TextLayoutHolder.lineLimit), highest first; 11 weighted
 * samples (SpanItem) by the order they came in; 12 weighted samples by value; any other kind by
 * the values' natural order.
 */
package unnamed;

import java.util.Comparator;

public final class StyleSpec implements Comparator {
    public final byte kind;

    public StyleSpec(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return Integer.compare(((Format) second).bitrate, ((Format) first).bitrate);
            case 1:
                return Integer.compare(((TextLayoutHolder) second).lineLimit, ((TextLayoutHolder) first).lineLimit);
            case 11:
                return Integer.compare(((SpanItem) first).order, ((SpanItem) second).order);
            case 12:
                return Float.compare(((SpanItem) first).value, ((SpanItem) second).value);
            default:
                return ((Comparable) first).compareTo(second);
        }
    }
}
