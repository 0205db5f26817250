/*
 * The builder of the player's track selection settings as ConfigOptions hands it out: the
 * general parameters, to be finished by the Builder of ConfigOptions.
 */
package unnamed;

public class BuilderBase extends PlayerParametersBuilder {
    public BuilderBase() {
    }

    public BuilderBase(PlayerParameters parameters) {
        copyFrom(parameters);
    }
}
