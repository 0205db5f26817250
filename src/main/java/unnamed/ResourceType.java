/*
 * The kind of a resource that a ResourceRef names.
 */
package unnamed;

public final class ResourceType {
}
