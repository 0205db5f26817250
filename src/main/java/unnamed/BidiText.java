/*
 * Bidirectional text helpers: wrapLtr marks a string as left-to-right, through the served
 * BidiFormatter, so it reads correctly inside right-to-left text.
 */
package unnamed;

import androidx.core.text.BidiFormatter;
import androidx.core.text.TextDirectionHeuristicsCompat;

public abstract class BidiText {
    public static String wrapLtr(String text) {
        return BidiFormatter.getInstance().unicodeWrap(text, TextDirectionHeuristicsCompat.LTR);
    }
}
