/*
 * Implementations also receive a ClipResult along with the text.
 */
package unnamed;

import java.util.Iterator;

/** Splits the given text into pieces, returned as an iterator. */
public interface Segmenter {
    Iterator tokenize(ClipResult result, CharSequence text);
}
