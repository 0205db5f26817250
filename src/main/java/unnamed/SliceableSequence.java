/*
 * A sequence that narrows itself without wrapping, under the name some sequences implement
 * (see TakeableIterable).
 */
package unnamed;

public interface SliceableSequence extends TakeableIterable {
}
