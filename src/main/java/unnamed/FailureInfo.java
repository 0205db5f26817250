/*
 * Immutable value holding a failure's title, text, code and optional field, with equality, hashing
 * and a readable form built from all four.
 */
package unnamed;

public final class FailureInfo extends PairingState {
    public final String title, text, code, field;

    public FailureInfo(String title, String text, String code, String field) {
        this.title = title;
        this.text = text;
        this.code = code;
        this.field = field;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FailureInfo) {
                FailureInfo other = (FailureInfo) o;

                // title, text and code are compared with equals, so they must be non-null; only
                // field may be null.
                if (title.equals(other.title) && text.equals(other.text) && code.equals(other.code) && AppUtils.equalsNullSafe(field, other.field))
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash combines title, then text and code through Strings.mixHash with 31, and adds
        // field's hash, or 0 when field is null.
        int result = title.hashCode();
        result = Strings.mixHash(31 * result, 31, text);
        int combined = Strings.mixHash(result, 31, code);
        String fieldValue = field;
        return (combined + (fieldValue == null ? 0 : fieldValue.hashCode()));
    }

    @Override
    public final String toString() {
        String titleText = title;
        String bodyText = text;
        String codeText = code;
        return Strings.startBuilder("Fallo(titulo=", titleText, ", texto=", bodyText, ", codigo=").append(codeText).append(", campo=").append(field).append(")").toString();
    }
}
