/*
 * Told when a player-wide flag (such as skipping silences) is switched; ApplyFlagTask reaches the
 * engine through it.
 */
package unnamed;

public interface FlagListener {
}
