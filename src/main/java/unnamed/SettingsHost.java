/*
 * The player as the settings screens see it: they read and change its track selection
 * parameters.
 */
package unnamed;

public interface SettingsHost extends Player {
}
