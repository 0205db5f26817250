/*
 * Maps a value in one of several ways, chosen by the kind byte given at construction.
 */
package unnamed;

import java.util.Arrays;
import java.util.Locale;

public final class ValueMapper implements ObjectTransformer {
    @Override
    public final Object apply(Object o) {
        switch (this.kind) {
            case 0:
                ContentType it = (ContentType) o;
                return String.valueOf(it.code);
            case 1:
                // Returns regex capture group 1.
                return (CharSequence) ((GroupOrListView) (((RegexMatch) o).groupValues())).get(1);
            case 2:
                throw null;
            case 3:
                CategoryItem item = (CategoryItem) o;
                String id = item.id;
                // Because && binds tighter than ||, "*buscar" is always hidden and "*favoritos" is
                // hidden only when its count is 0.
                boolean visible = !(References.equalsNullSafe(id, "*buscar")
                        || References.equalsNullSafe(id, "*favoritos") && item.count == 0);
                return visible;
            case 4:
                return ((Episode) o).label;
            case 5:
                return ((Episode) o).detail;
            case 23:
                // An episode keyword, quoted for EpisodeHelper's pattern.
                return java.util.regex.Pattern.quote((String) o);
            default:
                // Formats the byte as two lowercase hex digits. A negative byte is formatted
                // unsigned, so -1 gives "ff".
                Byte b = (Byte) o;
                String strValueOf = String.format(Locale.ROOT, "%02x", Arrays.copyOf(new Object[]{b
                }, 1));
                return strValueOf;
        }
    }

    public ValueMapper(byte type) {
        this.kind = type;
    }

    /**
     * The target is not stored, and only kind 2 is selected.
     */
    public ValueMapper(ImageTarget target) {
        this.kind = 2;
    }

    public final byte kind;
}
