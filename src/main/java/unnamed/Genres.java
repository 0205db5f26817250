/*
 * The genres of a title as one line: the pieces of the panel's list trimmed, empty ones and
 * repeats dropped, joined with commas.
 */
package unnamed;

import android.content.res.Resources;

import java.util.LinkedHashSet;

public final class Genres {
    private Genres() {
    }

    public static String localize(Resources resources, String genres) {
        if (genres == null) {
            return "";
        }
        LinkedHashSet parts = new LinkedHashSet();
        for (String part : genres.split("[,/|]")) {
            String trimmed = part.trim();
            if (trimmed.length() > 0) {
                parts.add(trimmed);
            }
        }
        return String.join(", ", parts);
    }
}
