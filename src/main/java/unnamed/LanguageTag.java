/*
 * The language the app is shown in, as the track choice uses it: its base code (tag), the default
 * (Spanish, the app's own language) and the old ISO codes that Locale may still report, mapped to
 * their current ones. matches tells whether a track is in that language.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class LanguageTag {
    public static final LanguageTag DEFAULT = new LanguageTag("es");
    public static final Map ALIASES = new HashMap();

    static {
        ALIASES.put("iw", "he");
        ALIASES.put("in", "id");
        ALIASES.put("ji", "yi");
    }

    public final String tag;

    public LanguageTag(String tag) {
        this.tag = tag;
    }

    /** Spanish takes every Spanish track, English the English ones, any other its own code. */
    public boolean matches(TrackInfo track) {
        LanguageCategory category = track.category;
        switch (tag) {
            case "es":
                return category == LanguageCategory.ESPANA || category == LanguageCategory.LATINO || category == LanguageCategory.ESPANOL;
            case "en":
                return category == LanguageCategory.INGLES;
            default:
                return ("otro:" + tag).equals(track.key);
        }
    }
}
