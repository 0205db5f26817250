/*
 * What a clock store's load found: a saved schedule (SessionResult) or nothing
 * (SessionWithoutValue).
 */
package unnamed;

public abstract class SessionSource {
}
