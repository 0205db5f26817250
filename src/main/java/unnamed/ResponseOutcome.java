/*
 * Marks a value that a request step hands back as its outcome; it adds no members.
 */
package unnamed;

public interface ResponseOutcome {
}
