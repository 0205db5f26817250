/*
 * Names as the guide shows them: normalize folds compatibility forms (styled letters such as
 * "ᴴᴰ" or full-width digits) into plain text, drops the code points whose character type is in
 * the given set (DIACRITICS: stray combining marks left over after composition), and collapses
 * blanks. toSearchKey is the search form of a text (SharedHelpers.toSearchKey).
 */
package unnamed;

import java.text.Normalizer;
import java.util.HashSet;
import java.util.Set;

public final class TextNormalizer {
    public static final TextNormalizer INSTANCE = new TextNormalizer();
    public static final Set DIACRITICS = new HashSet();

    static {
        DIACRITICS.add((int) Character.NON_SPACING_MARK);
        DIACRITICS.add((int) Character.ENCLOSING_MARK);
        DIACRITICS.add((int) Character.COMBINING_SPACING_MARK);
    }

    private TextNormalizer() {
    }

    public static String normalize(String text, Set dropTypes) {
        String folded = Normalizer.normalize(text, Normalizer.Form.NFKC);
        StringBuilder out = new StringBuilder(folded.length());
        boolean lastWasSpace = true;
        for (int offset = 0; offset < folded.length(); ) {
            int codePoint = folded.codePointAt(offset);
            offset += Character.charCount(codePoint);
            if (dropTypes.contains(Character.getType(codePoint))) {
                continue;
            }
            if (Character.isWhitespace(codePoint)) {
                if (!lastWasSpace) {
                    out.append(' ');
                }
                lastWasSpace = true;
            } else {
                out.appendCodePoint(codePoint);
                lastWasSpace = false;
            }
        }
        return out.toString().trim();
    }

    public static String toSearchKey(String text) {
        return SharedHelpers.toSearchKey(text);
    }
}
