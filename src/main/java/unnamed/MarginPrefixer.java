/*
 * Strips a margin marker from multi-line text. The text is split into lines and a blank first or
 * last line is dropped. Every other line loses its leading whitespace and the "|" marker when the
 * marker is its first non-whitespace character. The kept lines are then joined into one string,
 * and lines without the marker pass through unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class MarginPrefixer extends AppUtils {
    // Removes the margin prefix and the whitespace before it from each line; blank first and last lines are dropped.
    public static String prefixLines(String text) {
        String marginPrefix = "|";
        if (!StringUtils.isBlank(marginPrefix)) {
            List lines = StringUtils.lines(text);
            int length = text.length();
            lines.size();
            int lastIndex = lines.size() - 1;
            int index = 0;
            ArrayList result = new ArrayList();

            for (Object obj : lines) {
                int nextIndex = index + 1;
                // The index only goes negative after the int counter overflows, so the check stops
                // the loop instead of continuing with a wrong position.
                if (index < 0) {
                    ArrayUtils.throwIndexOverflow();
                    throw null;
                }
                String line = (String) obj;
                // Only the first and last positions are tested, so blank lines in the middle are
                // kept; with a single line, index 0 is also lastIndex.
                if ((index == 0 || index == lastIndex) && StringUtils.isBlank(line)) {
                    line = null;
                } else {
                    int lineLength = line.length();
                    int firstNonWhitespace = 0;
                    while (true) {
                        if (firstNonWhitespace >= lineLength) {
                            // -1 marks an all-whitespace line, which skips the marker test and is
                            // kept as it is.
                            firstNonWhitespace = -1;
                            break;
                        }
                        if (!CharUtils.isWhitespace(line.charAt(firstNonWhitespace))) {
                            break;
                        }
                        firstNonWhitespace++;
                    }
                    String stripped;
                    if (firstNonWhitespace == -1 || !StringUtils2.startsWith(firstNonWhitespace, line, marginPrefix, false)) {
                        stripped = null;
                    } else {
                        // Example: for "   |foo" the scan stops at 3, the marker matches there,
                        // and substring(1 + 3) yields "foo"; whitespace after the marker stays.
                        stripped = line.substring(marginPrefix.length() + firstNonWhitespace);
                    }
                    if (stripped != null) {
                        line = stripped;
                    }
                }
                if (line != null) {
                    result.add(line);
                }
                index = nextIndex;
            }

            StringBuilder builder = new StringBuilder(length);
            ListUtils.joinTo(result, builder);
            return builder.toString();
        }
        Logger2.fail("marginPrefix must be non-blank string.");
        return null;
    }
}
