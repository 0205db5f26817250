/*
 * Marks a callback a service hands its results to; it adds no members.
 */
package unnamed;

public interface ServiceCallback {
}
