/*
 * Small element mappers for arrays, chosen by kind. Kind 5 turns a byte into two lower-case hex
 * digits, so a digest maps to its usual hex text.
 */
package unnamed;

import java.util.Locale;

public class ArrayElementMapper implements ObjectTransformer {
    public final byte kind;

    public ArrayElementMapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply2(Object value) {
        switch (kind) {
            case 5:
                return String.format(Locale.ROOT, "%02x", (Byte) value);
            default:
                throw new IllegalStateException("ArrayElementMapper kind " + kind);
        }
    }
}
