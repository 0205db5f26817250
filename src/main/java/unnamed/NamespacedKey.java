/*
 * Key that pairs a namespace, normalised through AppConstants.normalizeCode at construction, with
 * a plain key string. Equality and hashing use both fields, so namespaces that normalise to the
 * same value match.
 */
package unnamed;

import java.util.Objects;

public final class NamespacedKey {
    public final String namespace;
    public final String key;

    static {
        AppConstants.keyOf(0);
        AppConstants.keyOf(1);
    }

    public NamespacedKey(String namespace, String key) {
        this.namespace = AppConstants.normalizeCode(namespace);
        this.key = key;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<?> cls = obj.getClass();
            Class<?> ownClass = NamespacedKey.class;
            if (ownClass == cls) {
                NamespacedKey namespacedKey = (NamespacedKey) obj;
                Object ownNamespace = this.namespace;
                Object otherNamespace = namespacedKey.namespace;
                if (Objects.equals(ownNamespace, otherNamespace) && Objects.equals(this.key, namespacedKey.key)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final int hashCode() {
        // The key is read without a null check, so hashCode needs a non-null key, while a null
        // namespace counts as 0; the result is the key's hash times 31 plus the namespace hash.
        int hashCode = this.key.hashCode() * 31;
        String str = this.namespace;
        return hashCode + (str != null ? str.hashCode() : 0);
    }
}
