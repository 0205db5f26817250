/*
 * Marks where a loaded image goes; it adds no members.
 */
package unnamed;

public interface ImageTarget {
}
