/*
 * A part of the shared helpers' configuration, made while they are set up.
 */
package unnamed;

public final class ConfigPart {
}
