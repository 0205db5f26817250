/*
 * The load that a failed-load event is about (the player's load event information); the
 * failed-load callback of TypedCallbackWrapper receives it beside the load's data and keeps only
 * the data.
 */
package unnamed;

public final class LoadEvent {
}
