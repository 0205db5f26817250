/*
 * Holds a domain, a description and a label under the fixed name "----" given to NamedKey.
 * Equality and hashing cover all three strings. toString prints the inherited name with the domain
 * and description but leaves the label out.
 */
package unnamed;

public final class DomainDescription extends NamedKey {

    public final String description;

    public final String domain;

    public final String label;

    public DomainDescription(String str, String str2, String str3) {
        super("----");
        this.domain = str;
        this.description = str2;
        this.label = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity returns true at once. A null obj yields a null class and so false. Any other
        // object must be exactly DomainDescription, with all three strings equal.
        if (this != obj) {
            Class<?> cls = obj == null ? null : obj.getClass();
            if (DomainDescription.class != cls) {
                return false;
            }
            DomainDescription domainDescription = (DomainDescription) obj;
            if (!this.description.equals(domainDescription.description) || !this.domain.equals(domainDescription.domain) || !this.label.equals(domainDescription.label)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Domain and description are folded through Strings.combine, starting from 527 with
        // multiplier 31. The label's hash is then simply added, so the hash agrees with equals.
        return this.label.hashCode() + Strings.combine(Strings.combine(527, 31, this.domain), 31, this.description);
    }

    @Override
    public final String toString() {
        return new StringBuilder(this.name).append(": domain=").append(this.domain).append(", description=").append(this.description).toString();
    }
}
