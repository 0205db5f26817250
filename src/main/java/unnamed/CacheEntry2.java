/*
 * The small text functions the app hands to joins and replacements, one per kind:
 *  0, 13  a byte as two lowercase hex digits (digests, PIN salts);
 *  3      a placeholder "?" for each value of an SQL IN list, whose values are bound apart;
 * 16, 19  a URL path segment with its leading "/";
 * 17      a password query value masked, keeping "?key=" or "&key=" (group 1);
 * 18      the password of a URL's user info masked, keeping "scheme://user:" (group 1).
 * update hears the playback clock's ticks, which none of these kinds follows.
 */
package unnamed;

public final class CacheEntry2 implements ObjectTransformer {
    public final byte kind;

    public CacheEntry2(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply2(Object value) {
        switch (kind) {
            case 0:
            case 13:
                return String.format("%02x", ((Number) value).intValue() & 0xff);
            case 3:
                return "?";
            case 16:
            case 19:
                return "/".concat(String.valueOf(value));
            case 17:
                return ((Match) value).groupValues().get(1).concat("\u2026");
            case 18:
                return ((Match) value).groupValues().get(1).concat("\u2026@");
            default:
                return String.valueOf(value);
        }
    }

    public void update(long now) {
    }
}
