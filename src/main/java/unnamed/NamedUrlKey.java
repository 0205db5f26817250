/*
 * Value key pairing an inherited name with an optional label and a required url; equality and
 * hashing cover all three fields, while toString shows only name and url.
 */
package unnamed;

import java.util.Objects;

public final class NamedUrlKey extends NamedKey {
    public final String label;
    public final String url;

    public NamedUrlKey(String str, String str2, String str3) {
        super(str);
        this.label = str2;
        this.url = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NamedUrlKey.class != obj.getClass()) {
            return false;
        }
        NamedUrlKey namedUrlKey = (NamedUrlKey) obj;
        // label may be null and is compared with Objects.equals; name and url are dereferenced
        // directly, so both must be non-null.
        return this.name.equals(namedUrlKey.name) && Objects.equals(this.label, namedUrlKey.label) && this.url.equals(namedUrlKey.url);
    }

    @Override
    public final int hashCode() {
        int hash = Strings.hashStep(527, 31, this.name);
        String str = this.label;
        // A null label contributes 0, consistent with equals treating two null labels as equal.
        return ((hash + (str != null ? str.hashCode() : 0)) * 31) + this.url.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(this.name);
        sb.append(": url=");
        return sb.append(this.url).toString();
    }
}
