/*
 * Marks the app's read-only collections and iterators (Kotlin's mapped-collection marker); it adds
 * no members.
 */
package unnamed;

public interface RemovableMarker {
}
