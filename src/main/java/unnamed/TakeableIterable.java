/*
 * A sequence that can narrow itself to its first or its later elements without wrapping
 * (Kotlin's DropTakeSequence).
 */
package unnamed;

public interface TakeableIterable extends FileIterable {
    FileIterable take(int n);

    FileIterable drop(int n);
}
