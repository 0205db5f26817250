/*
 * A catch-up link of a live channel: the address of its archive for a time window (wall clock
 * milliseconds), or null when the window can't be played.
 */
package unnamed;

public interface StreamResult {
    String buildUrl(long startMs, long endMs, long nowMs);
}
