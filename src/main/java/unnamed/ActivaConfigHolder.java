/*
 * Value wrapper around one Catalog whose equality, hash code and text form all delegate to that
 * catalog, so holders of equal catalogs are equal and hash alike.
 */
package unnamed;

public final class ActivaConfigHolder extends ConfigBase {
    public final Catalog config;

    public ActivaConfigHolder(Catalog config) {
        this.config = config;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ActivaConfigHolder) && this.config.equals(((ActivaConfigHolder) obj).config);
    }

    @Override
    public final int hashCode() {
        return this.config.hashCode();
    }

    @Override
    public final String toString() {
        return "Activa(config=" + this.config + ")";
    }
}
