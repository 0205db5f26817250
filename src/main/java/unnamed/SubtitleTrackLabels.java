/*
 * Classifies media tracks into LanguageCategory values from a language tag and a free-text label,
 * and builds keys and display names from the result. classifyTrack drives everything. It first
 * tests the label against keyword patterns, after stripDiacritics has lowered it and removed its
 * diacritics, and only then falls back to the tag. classifyKey and getTrackLabel turn the category
 * into a string. For an unclassified tag, displayLanguageName decides whether its base code is
 * recognisable. Two shared LRU caches hold normalized labels and display names, and every access
 * to them is synchronized on the cache object itself.
 */
package unnamed;

import java.text.Normalizer;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class SubtitleTrackLabels {
    /**
     * These patterns only ever see text that is already lowercased and stripped of diacritics, so
     * they hold only lowercase ASCII. The \b anchors keep short codes such as lat from matching
     * inside longer words.
     */
    public static final PatternMatcher LATINO_PATTERN = new PatternMatcher("latin|latam|\\blat\\b|419|mexic|hispanoam|neutro");
    public static final PatternMatcher CASTILIAN_PATTERN = new PatternMatcher("castellano|espana|spain|castilian");
    public static final PatternMatcher SPANISH_PATTERN = new PatternMatcher("espanol|spanish|\\bspa\\b|\\besp\\b");
    public static final PatternMatcher ENGLISH_PATTERN = new PatternMatcher("english|ingles|\\beng\\b");
    public static final PatternMatcher FORCED_PATTERN = new PatternMatcher("forz|forced|carteles|signs");
    public static final PatternMatcher COMMENTARY_PATTERN = new PatternMatcher("coment|comment|descrip|\\bad\\b|sdh|sordos|hipoac|\\bcc\\b");
    public static final PatternMatcher DIACRITIC_PATTERN = new PatternMatcher("\\p{Mn}+");
    /** Labels of audio-description tracks (a narrator describes the picture). */
    public static final PatternMatcher AUDIO_DESCRIPTION_PATTERN = new PatternMatcher(".*(?:audio ?descri|audiodescri|descriptiv).*");
    /** The same as a whole-label form, made on first use. */
    public static final Supplier AUDIO_DESCRIPTION_REGEX = new MemoizingSupplier2(() -> new PatternMatcher("(?:.*\\W)?(?:ad|dv|vd)(?:\\W.*)?"));
    /** Single words that mark an audio-description track, made on first use. */
    public static final Supplier AUDIO_DESCRIPTION_WORDS = new MemoizingSupplier2(() -> java.util.Arrays.asList("descripcion", "descrita", "described", "narrado", "narrated"));
    public static final Locale SPANISH_LOCALE = new Locale("es");
    public static final LruCache2 normalizedCache = new LruCache2(64, 0.75f, true, (byte) 7);
    public static final Set<String> KNOWN_LANGUAGE_TAGS = ArrayUtils2.toSet(new String[]{"espanol", "spanish", "latino", "latina", "latin", "latinoamerica", "latinoamericano", "latam", "lat", "mexico", "mexicano", "neutro", "castellano", "espana", "spain", "castilian", "english", "ingles", "eng", "spa", "esp", "es", "en", "la", "america", "de", "del", "audio", "subtitulos", "subtitles", "subs", "sub", "stereo", "estereo", "mono", "surround", "forzados", "forzado", "forced", "full", "completos", "completo", "2.0", "5.1", "7.1", "2ch", "6ch", "8ch", "ch", "ac3", "eac3", "e", "dd", "ddp", "dd5.1", "dts", "hd", "ma", "aac", "mp3", "opus", "flac", "truehd", "pcm", "francais", "french", "frances", "portugues", "portuguese", "italiano", "italian", "deutsch", "german", "aleman", "japanese", "japones", "korean", "coreano", "chinese", "chino", "polski", "polish", "polaco", "nederlands", "dutch", "neerlandes", "holandes", "turkce", "turkish", "turco", "russian", "ruso", "greek", "griego", "arabic", "arabe", "hebrew", "hebreo", "hindi", "thai", "tailandes", "tieng", "viet", "vietnamese", "vietnamita", "bahasa", "indonesia", "indonesian", "indonesio", "melayu", "malay", "malayo", "romana", "romanian", "rumano", "ukrainian", "ucraniano", "filipino", "tagalog", "persian", "farsi", "persa", "urdu", "bengali", "bangla"});
    public static final PatternMatcher NON_ALPHANUMERIC_PATTERN = new PatternMatcher("[^a-z0-9.]+");
    /**
     * Base codes matching this pattern get no display name. The pattern covers the ISO 639 special
     * codes und, mul, zxx and mis, and the qaa to qtz local-use range.
     */
    public static final PatternMatcher UNDETERMINED_PATTERN = new PatternMatcher("und|mul|zxx|mis|q[a-t][a-z]");
    public static final LruCache2 displayNameCache = new LruCache2(16, 0.75f, true, (byte) 8);
    public static final PatternMatcher HEARING_IMPAIRED_PATTERN = new PatternMatcher("\\b(sdh|cc|closed captions?|hard of hearing|hearing impaired|deaf|sordos|hipoac\\w*)\\b");
    public static final List<String> HEARING_IMPAIRED_WORDS = ArrayUtils.asList(new String[]{"sourds", "sourd", "malentendants", "malentendant", "sme", "h\u00f6rgesch\u00e4digte", "h\u00f6rgesch\u00e4digten", "geh\u00f6rlose", "udenti", "sordi", "surdos", "surdo", "ensurdecidos", "nies\u0142ysz\u0105cych", "s\u0142abos\u0142ysz\u0105cych", "\u0433\u043b\u0443\u0445\u0438\u0445", "\u0441\u043b\u0430\u0431\u043e\u0441\u043b\u044b\u0448\u0430\u0449\u0438\u0445", "i\u015fitme engelliler", "i\u015fitme engelli", "doven", "slechthorenden", "\u03ba\u03c9\u03c6\u03bf\u03cd\u03c2", "\u03b2\u03b1\u03c1\u03ae\u03ba\u03bf\u03bf\u03c5\u03c2", "\u0644\u0644\u0635\u0645", "\u0636\u0639\u0627\u0641 \u0627\u0644\u0633\u0645\u0639", "\u05dc\u05db\u05d1\u05d3\u05d9 \u05e9\u05de\u05d9\u05e2\u05d4", "\u05dc\u05d7\u05d9\u05e8\u05e9\u05d9\u05dd", "\u092c\u0927\u093f\u0930", "tunarungu", "khi\u1ebfm th\u00ednh", "hipoacuzici"});
    public static final PatternMatcher HEARING_IMPAIRED_LABEL_PATTERN = new PatternMatcher("[(\\[]?\\b(sdh|cc|closed captions?|(for the )?deaf( and hard of hearing)?|hard of hearing|hearing impaired|(para )?sordos( e hipoac[u\u00fa]sicos)?|(para )?hipoac[u\u00fa]sicos?)\\b[)\\]]?", 0);
    public static final PatternMatcher EMPTY_BRACKETS_PATTERN = new PatternMatcher("\\(\\s*\\)|\\[\\s*]");
    public static final PatternMatcher WHITESPACE_PATTERN = new PatternMatcher("\\s+");
    public static final PatternMatcher TRIM_SEPARATORS_PATTERN = new PatternMatcher("^[\\s\\-\u2013\u2014\u00b7,/|:]+|[\\s\\-\u2013\u2014\u00b7,/|:]+$");

    /**
     * Returns the category name for the four known categories. For OTRO it returns otro: plus the
     * lowercased base code, or null when the tag is null or its base code has no Spanish display
     * name. Example: tag FR-ca with an empty label lowers to fr-ca, the base code is fr, and the
     * result is otro:fr. Tag und gives null.
     */
    public static String classifyKey(Format request) {
        String tag = request.language;
        LanguageCategory category = classifyTrack(tag, request.label);
        if (category != LanguageCategory.OTRO) {
            return category.name();
        }
        // Other languages are keyed by their base language code, if it has a display name
        String key = null;
        if (tag != null) {
            Locale locale = Locale.ROOT;
            String lowerCase = tag.toLowerCase(locale);
            String language = StringUtils.substringBefore(lowerCase, '-');
            // Only the base code is checked, so a region part never changes whether a key is
            // produced.
            if (displayLanguageName(language, SPANISH_LOCALE) == null) {
                language = null;
            }
            if (language != null) {
                key = "otro:".concat(language);
            }
        }
        return key;
    }

    /**
     * Unlike classifyKey, the OTRO case keeps the whole tag as given, with its region and original
     * case, and does no display-name check.
     */
    public static String getTrackLabel(Format request) {
        String tag = request.language;
        LanguageCategory category = classifyTrack(tag, request.label);
        if (category == LanguageCategory.OTRO) {
            return Strings.concat("otro:", tag);
        }
        return category.name();
    }

    /**
     * True when the bit with value 2 is set in flags, or when the normalized label contains a
     * FORCED_PATTERN keyword. A null label is normalized to an empty string and never matches.
     */
    public static boolean isForcedTrack(int flags, String label) {
        return ((flags & 2) != 0) || FORCED_PATTERN.containsMatch(stripDiacritics(label));
    }

    /**
     * Decomposes the text to NFD, removes nonspacing marks and lowercases in the root locale, so
     * Canción becomes cancion. Null and empty input return an empty string without touching the
     * cache.
     */
    public static String stripDiacritics(String text) {
        String value = text == null ? "" : text;
        if (value.length() == 0) {
            return value;
        }
        // The lock is released between the lookup and the store, so two threads may normalize the
        // same text at once. Both compute the same value, so the second put only overwrites it
        // with an equal string.
        synchronized (normalizedCache) {
            String cached = (String) normalizedCache.get(value);
            if (cached != null) {
                return cached;
            }
        }
        PatternMatcher patternMatcher = DIACRITIC_PATTERN;
        String normalized = Normalizer.normalize(value, Normalizer.Form.NFD);
        String stripped = patternMatcher.replaceAll(normalized, "");
        Locale locale = Locale.ROOT;
        String lower = Strings.toLower(locale, stripped, locale);
        synchronized (normalizedCache) {
            normalizedCache.put(value, lower);
        }
        return lower;
    }

    /**
     * Returns the base code's language name in the given locale, title-cased. A country suffix is
     * added when the second part is a known two-letter region. Example with a Spanish locale:
     * es_mx gives Español (México). The code xx gives null, because the JDK echoes back codes it
     * does not know.
     */
    public static String displayLanguageName(String code, Locale locale) {
        String country = null;
        if (code == null) {
            return null;
        }
        String trimmed = StringUtils.trim(code).toString();
        if (trimmed == null) {
            return null;
        }
        String lower = Strings.toLower(Locale.ROOT, trimmed, Locale.ROOT);
        // Splits on hyphen or underscore. An empty first part, as in -us, makes the method return
        // null.
        List parts = StringUtils.split(lower, new char[]{'-', '_'}, 6);
        if (((CharSequence) parts.get(0)).length() <= 0) {
            parts = null;
        }
        if (parts == null) {
            return null;
        }
        String language = (String) parts.get(0);
        if (UNDETERMINED_PATTERN.matches(language)) {
            return null;
        }
        // The key combines the code and the target locale's tag, because the same code has a
        // different name in each locale.
        String cacheKey = Strings.join(language, "|", locale.toLanguageTag());
        LruCache2 cache = displayNameCache;
        String displayLanguage;
        synchronized (cache) {
            displayLanguage = (String) cache.get(cacheKey);
        }
        if (displayLanguage == null) {
            displayLanguage = new Locale(language).getDisplayLanguage(locale);
            synchronized (cache) {
                cache.put(cacheKey, displayLanguage);
            }
        }
        // A blank name, or one equal to the code itself, means the JDK has no name for this
        // language.
        if (StringUtils.isBlank(displayLanguage) || displayLanguage.equalsIgnoreCase(language)) {
            return null;
        }
        String region = (String) ListUtils.getOrNull(1, parts);
        if (region != null) {
            // Only two-letter regions get a country name, so numeric regions such as 419 and
            // longer subtags add no suffix.
            if (region.length() != 2) {
                region = null;
            }
            if (region != null) {
                String upperCase = region.toUpperCase(Locale.ROOT);
                String displayCountry = new Locale("", upperCase).getDisplayCountry(locale);
                if (!StringUtils.isBlank(displayCountry) && !displayCountry.equalsIgnoreCase(upperCase)) {
                    country = displayCountry;
                }
            }
        }
        // Only the first character is title-cased, using the target locale's rules.
        if (displayLanguage.length() > 0) {
            displayLanguage = CharUtils.titleChar(displayLanguage.charAt(0), locale) + displayLanguage.substring(1);
        }
        return displayLanguage.concat(country != null ? Strings.join(" (", country, ")") : "");
    }

    /**
     * Label keywords win over the tag and are tried in a fixed order: Latin American, Castilian,
     * generic Spanish, then English. Because LATINO is tested first, the label Español Latino
     * gives LATINO even though it also matches SPANISH_PATTERN.
     */
    public static LanguageCategory classifyTrack(String tag, String label) {
        String normalizedLabel = stripDiacritics(label);
        if (LATINO_PATTERN.containsMatch(normalizedLabel)) {
            return LanguageCategory.LATINO;
        }
        if (CASTILIAN_PATTERN.containsMatch(normalizedLabel)) {
            return LanguageCategory.ESPANA;
        }
        if (SPANISH_PATTERN.containsMatch(normalizedLabel)) {
            return LanguageCategory.ESPANOL;
        }
        if (ENGLISH_PATTERN.containsMatch(normalizedLabel)) {
            return LanguageCategory.INGLES;
        }
        // The tag rules run only when no label keyword matched. A null tag becomes empty and ends
        // as OTRO.
        if (tag != null) {
            Locale locale = Locale.ROOT;
            tag = Strings.toLower(locale, tag, locale);
        }
        if (tag == null) {
            tag = "";
        }
        String language = StringUtils.substringBefore(tag, '-');
        // The base code la maps to LATINO. Bare es means generic Spanish and es-es means Spain.
        // Any other es region, such as es-419 or es-mx, falls through to LATINO.
        if (language.equals("la")) {
            return LanguageCategory.LATINO;
        }
        if (tag.equals("es")) {
            return LanguageCategory.ESPANOL;
        }
        if (tag.equals("es-es")) {
            return LanguageCategory.ESPANA;
        }
        if (language.equals("es")) {
            return LanguageCategory.LATINO;
        }
        if (language.equals("en")) {
            return LanguageCategory.INGLES;
        }
        return LanguageCategory.OTRO;
    }
}
