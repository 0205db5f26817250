/*
 * Subclasses Registry without adding members, so it behaves exactly as Registry.
 */
package unnamed;

public final class PlaceholderLayout extends Registry {
}
