/*
 * No usable service catalogue.
 */
package unnamed;

public final class ConfigMissing extends ConfigState {
    public static final ConfigMissing INSTANCE = new ConfigMissing();

    private ConfigMissing() {
    }
}
