/*
 * A usable service catalogue.
 */
package unnamed;

public final class ConfigReady extends ConfigState {
    public final Config config;

    public ConfigReady(Config config) {
        this.config = config;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ConfigReady && config.equals(((ConfigReady) other).config);
    }

    @Override
    public int hashCode() {
        return config.hashCode();
    }
}
