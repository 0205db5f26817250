/*
 * Whether a service catalogue is ready to use: ConfigReady holds it, ConfigMissing says there is
 * none.
 */
package unnamed;

public abstract class ConfigState {
}
