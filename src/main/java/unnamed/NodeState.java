/*
 * Marks a state of a continuation or job that is not complete yet.
 */
package unnamed;

public interface NodeState {
}
