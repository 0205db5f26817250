/*
 * Value object for a named search text with a case flag. Equality compares the text by its string
 * content, so different CharSequence types holding the same characters match. The hash uses only
 * the name and text.
 */
package unnamed;

public final class SearchQuery {
    public final String name;
    public final CharSequence text;
    public final boolean caseSensitive;

    public SearchQuery(String name, CharSequence text, boolean caseSensitive) {
        this.name = name;
        this.text = text;
        this.caseSensitive = caseSensitive;
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof SearchQuery q)) return false;
        return AppUtils.equalsNullSafe(name, q.name)
                && AppUtils.equalsNullSafe(text.toString(), q.text.toString())
                && caseSensitive == q.caseSensitive;
    }

    @Override public int hashCode() {
        return java.util.Objects.hashCode(name) * 31 + text.toString().hashCode();
    }
}
