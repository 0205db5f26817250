/*
 * Marks a read-only collection-like range (Kotlin's KMappedMarker for ranges); it adds no members.
 */
package unnamed;

public interface CollectionMarker {
}
