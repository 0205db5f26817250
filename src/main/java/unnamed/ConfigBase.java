/*
 * The licence status the server sync publishes: waiting for activation, loading, idle, or active
 * with its catalog (ActivaConfigHolder).
 */
package unnamed;

public abstract class ConfigBase {
    public ConfigBase() {
    }
}
