/*
 * A sequence that gives its first elements and the elements after them as sequences.
 */
package unnamed;

public interface SequenceLike {
    FileIterable first(int count);

    FileIterable second(int count);
}
