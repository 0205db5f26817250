/*
 * Decides whether free-text titles look like adult content. isAdult normalizes the text and then
 * runs a fixed series of checks, returning true at the first hit: an age marker, substring
 * phrases, banned whole words, banned adjacent word pairs, context-dependent single words, adult
 * words with no softening context, and finally a lone suggestive word. The word sets hold
 * normalized lowercase forms, and the static initializer normalizes the localized lists so they
 * compare equal to normalized input. All state is static and read-only after class initialization.
 */
package unnamed;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public abstract class AdultContentFilter {
    /**
     * Must stay declared above the static block: that block calls normalize, which reads this
     * field, and static fields initialize in textual order, so a later declaration would still be
     * null there.
     */
    public static final PatternMatcher diacriticsPattern = new PatternMatcher("\\p{Mn}+");
    /**
     * Matches 18 with a plus on either side and at most one space between, as in "+18", "18+" or
     * "18 +"; the digit lookarounds reject "118+" and "+180".
     */
    public static final PatternMatcher ageRestrictionPattern = new PatternMatcher("(?<![0-9])(\\+\\s?18|18\\s?\\+)(?![0-9])");
    /**
     * Words are the runs between these separators, so "sexy-tv" and "sexy tv" both give the words
     * sexy and tv.
     */
    public static final PatternMatcher separatorPattern = new PatternMatcher("[^\\p{L}\\p{M}\\p{N}]+");
    public static final PatternMatcher repeatedXPattern = new PatternMatcher("x{3,}");

    /**
     * Any word in this set or in localizedPornWords, or one matched by repeatedXPattern such as
     * xxx, makes isAdult true whatever the context.
     */
    public static final Set pornWords = ArrayUtils2.setOf(new String[]{
            "porno", "pornos", "porn", "porns", "pornografia", "pornhub",
            "erotico", "erotica", "eroticos", "eroticas", "erotic", "erotik", "erotismo", "erotique",
            "hentai", "playboy", "onlyfans", "erwachsene",
            "sexy", "nude", "nudes", "dorcel", "hustler", "brazzers", "redtube", "xvideos", "xnxx", "xhamster"
    });

    /**
     * Decisive only when every other word is suggestive, neutral or at most two characters long;
     * see the last check in isAdult.
     */
    public static final Set suggestiveWords = ArrayUtils2.setOf(new String[]{
            "hot", "venus"
    });

    /**
     * Words that cancel a preceding "sex": "sex education" and "sex pistols" are not flagged,
     * while "sex tape" is.
     */
    public static final Set educationWords = ArrayUtils2.setOf(new String[]{
            "education", "educacion", "and", "in", "y", "lives", "pistols"
    });

    /**
     * Same role for "sexo": "sexo en ..." and "sexo y ..." are not flagged.
     */
    public static final Set sexoContextWords = ArrayUtils2.setOf(new String[]{
            "en", "y", "educacion", "ed"
    });

    /**
     * A word "x" counts only right after one of these, as in "cine x".
     */
    public static final Set cinemaWords = ArrayUtils2.setOf(new String[]{
            "cine", "pelicula", "peliculas", "movies", "film", "films"
    });

    /**
     * Flag a title unless a following word is in minorContextWords, a preceding word is in
     * youngWords, or any animation word appears.
     */
    public static final Set adultWords = ArrayUtils2.setOf(new String[]{
            "adulto", "adultos", "adulta", "adultas",
            "adult", "adults",
            "adulte", "adultes", "adulti"
    });

    public static final Set localizedPornWords;

    public static final Set localizedAdultWords;

    public static final Set adultPhrasePairs;

    /**
     * Kept as a list because isAdult looks for these as substrings of the whole text, not as
     * separate words.
     */
    public static final ArrayList asianAdultWords;

    static {
        // Each entry goes through normalize so it compares equal to words taken from normalized
        // input.
        Iterable pornIterable = ArrayUtils.asIterable(new String[]{
                "\u043f\u043e\u0440\u043d\u043e", "\u044d\u0440\u043e\u0442\u0438\u043a\u0430",
                "\u0435\u0440\u043e\u0442\u0438\u043a\u0430", "\u03c0\u03bf\u03c1\u03bd\u03bf",
                "\u03b5\u03c1\u03c9\u03c4\u03b9\u03ba\u03b1", "\u03b5\u03c1\u03c9\u03c4\u03b9\u03ba\u03ad\u03c2",
                "erotiek", "erotik", "\u0644\u0644\u0643\u0628\u0627\u0631", "\u0627\u0628\u0627\u062d\u064a",
                "\u0625\u0628\u0627\u062d\u064a", "\u0625\u0628\u0627\u062d\u064a\u0629", "\u0633\u0643\u0633",
                "\u0628\u0632\u0631\u06af\u0633\u0627\u0644\u0627\u0646", "\u0628\u0627\u0644\u063a\u0627\u0646",
                "\u05dc\u05de\u05d1\u05d5\u05d2\u05e8\u05d9\u05dd", "\u05e4\u05d5\u05e8\u05e0\u05d5",
                "\u05d0\u05e8\u05d5\u05d8\u05d9", "\uc131\uc778", "\uc57c\ub3d9"
        });
        ArrayList pornList = new ArrayList<>(CollectionSizes.sizeOrDefault(pornIterable, 10));
        for (String word : (Iterable<String>) pornIterable) {
            pornList.add(normalize(word));
        }
        localizedPornWords = ListUtils.toSet(pornList);

        Iterable adultIterable = ArrayUtils.asIterable(new String[]{
                "\u0432\u0437\u0440\u043e\u0441\u043b\u044b\u0445", "\u0432\u0437\u0440\u043e\u0441\u043b\u044b\u0435",
                "\u0434\u043e\u0440\u043e\u0441\u043b\u0438\u0445", "\u0434\u043e\u0440\u043e\u0441\u043b\u0456",
                "\u03b5\u03bd\u03b7\u03bb\u03af\u03ba\u03c9\u03bd", "\u03b5\u03bd\u03ae\u03bb\u03b9\u03ba\u03b5\u03c2",
                "yeti\u015fkin", "yeti\u015fkinler",
                "dewasa", "doros\u0142ych", "doro\u015bli", "doros\u0142e", "volwassenen",
                "\u0935\u092f\u0938\u094d\u0915",
                "\u09aa\u09cd\u09b0\u09be\u09aa\u09cd\u09a4\u09ac\u09af\u09bc\u09b8\u09cd\u0995"
        });
        ArrayList adultList = new ArrayList<>(CollectionSizes.sizeOrDefault(adultIterable, 10));
        for (String word : (Iterable<String>) adultIterable) {
            adultList.add(normalize(word));
        }
        localizedAdultWords = ListUtils.toSet(adultList);

        // One banned adjacent pair, both halves normalized; isAdult tests each consecutive word
        // pair of the input against it.
        adultPhrasePairs = MathUtils.setOf(
                new ValuePair(normalize("ng\u01b0\u1eddi"), normalize("l\u1edbn"))
        );

        Iterable asianIterable = ArrayUtils.asIterable(new String[]{
                "\u6210\u4eba", "\u8272\u60c5", "\u60c5\u8272", "\u4e09\u7ea7", "\u4e09\u7d1a",
                "\u30a2\u30c0\u30eb\u30c8", "18\u7981", "19\uae08",
                "\u0e2b\u0e19\u0e31\u0e07\u0e1c\u0e39\u0e49\u0e43\u0e2b\u0e0d\u0e48",
                "\u0e2b\u0e19\u0e31\u0e07\u0e42\u0e1b\u0e4a"
        });
        ArrayList asianList = new ArrayList<>(CollectionSizes.sizeOrDefault(asianIterable, 10));
        for (String word : (Iterable<String>) asianIterable) {
            asianList.add(normalize(word));
        }
        asianAdultWords = asianList;
    }

    /**
     * Checked on the word right after an adult word: "adultos mayores" and "adult swim" are not
     * flagged.
     */
    public static final Set minorContextWords = ArrayUtils2.setOf(new String[]{
            "mayor", "mayores", "joven", "jovenes", "swim", "contemporary",
            "contemporaneo", "contemporanea", "contemporaneos", "education", "educacion"
    });

    public static final Set youngWords = ArrayUtils2.setOf(new String[]{
            "young", "joven", "jovenes"
    });

    public static final Set animationWords = ArrayUtils2.setOf(new String[]{
            "animacion", "animaciones", "animada", "animadas", "animados",
            "animation", "animated", "dibujos", "cartoon", "cartoons", "caricaturas", "anime"
    });

    /**
     * Words that do not count as other content next to a suggestive word; "hot" and "sexy" are
     * here too.
     */
    public static final Set neutralWords = ArrayUtils2.setOf(new String[]{
            "hot", "tv", "vod", "canal", "canales", "channel", "channels", "pelicula",
            "peliculas", "movie", "movies", "film", "films", "serie", "series", "hd",
            "fhd", "uhd", "sd", "4k", "live", "vivo", "en", "la", "las", "los", "the", "de",
            "sexy", "xxx", "18", "adultos", "adult", "adults"
    });

    /**
     * Returns at the first check that fires, so later exceptions never rescue text an earlier
     * check matched: "+18 dibujos animados adultos" is flagged by the age marker although the
     * animation words would have softened "adultos". A null argument throws NullPointerException
     * from getClass.
     */
    public static boolean isAdult(String str) {
        str.getClass();
        String normalized = normalize(str);
        if (ageRestrictionPattern.containsMatchIn(normalized)) {
            return true;
        }
        // Matched anywhere in the normalized text, so these hit even when glued to neighbouring
        // characters with no separator.
        for (Object phrase : asianAdultWords) {
            if (StringUtils.contains(normalized, (String) phrase, false)) {
                return true;
            }
        }

        ArrayList<String> words = new ArrayList<>();
        // Empty parts from a leading separator are dropped; text with no letters or digits yields
        // no words and returns false.
        for (Object part : separatorPattern.split(normalized)) {
            if (((String) part).length() > 0) {
                words.add((String) part);
            }
        }
        if (words.isEmpty()) return false;

        for (String word : words) {
            if (pornWords.contains(word) || localizedPornWords.contains(word) || repeatedXPattern.matches(word)) {
                return true;
            }
        }

        // Consecutive pairs: words a, b, c give (a, b) and (b, c); a single word gives none.
        Iterator iterator = words.iterator();
        Collection pairs;
        if (!iterator.hasNext()) {
            pairs = SharedEmptyList.i;
        } else {
            ArrayList pairsList = new ArrayList();
            Object current = iterator.next();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                pairsList.add(new ValuePair(current, next));
                current = next;
            }
            pairs = pairsList;
        }

        if (!pairs.isEmpty()) {
            Iterator pairsIt = pairs.iterator();
            while (pairsIt.hasNext()) {
                if (adultPhrasePairs.contains(pairsIt.next())) return true;
            }
        }

        // Context-dependent words: "x" only after a cinema word, "penthouse" unless the previous
        // word is "the", "sexo" and "sex" unless the next word is in sexoContextWords or
        // educationWords.
        for (Object obj : ArrayUtils.indices(words)) {
            int i = ((Number) obj).intValue();
            String prev = (String) ListUtils.getOrNull(i - 1, words);
            String next = (String) ListUtils.getOrNull(i + 1, words);

            String word = words.get(i);
            boolean isX = false;
            if (word.equals("x")) {
                isX = ListUtils.contains(cinemaWords, prev);
            } else {
                boolean isPenthouse = false;
                if (word.equals("penthouse")) {
                    isPenthouse = !AppUtils.equalsNullSafe(prev, "the");
                } else {
                    boolean isSexo = false;
                    if (word.equals("sexo")) {
                        isSexo = !ListUtils.contains(sexoContextWords, next);
                    } else {
                        isSexo = false;
                        if (word.equals("sex")) {
                            isSexo = !ListUtils.contains(educationWords, next);
                        }
                    }
                    isPenthouse = isSexo;
                }
                isX = isPenthouse;
            }

            if (isX) return true;
        }

        // Computed once for the whole title, so one animation word anywhere softens every adult
        // word, as in "anime para adultos".
        boolean hasAnimation = false;
        for (String word : words) {
            if (animationWords.contains(word)) {
                hasAnimation = true;
                break;
            }
        }

        // i2 is the position of current, so i2 - 1 and index are its neighbours.
        int i2 = 0;
        Iterator wordsIt = words.iterator();
        while (wordsIt.hasNext()) {
            int index = i2 + 1;
            String current = (String) wordsIt.next();
            // Example: "peliculas adultos" returns true; "jovenes adultos" and "adultos mayores"
            // do not.
            if (adultWords.contains(current) || localizedAdultWords.contains(current)) {
                String prev = (String) ListUtils.getOrNull(i2 - 1, words);
                String next = (String) ListUtils.getOrNull(index, words);
                boolean inContext = ListUtils.contains(minorContextWords, next) || ListUtils.contains(youngWords, prev) || hasAnimation;
                if (!inContext) return true;
            }
            i2 = index;
        }

        // A suggestive word only counts when every other word is generic or very short.
        for (String word : words) {
            // Returns on the first suggestive word either way: "hot tv hd" is flagged, "hot
            // wheels" is not because "wheels" is neither neutral nor at most two characters.
            if (suggestiveWords.contains(word)) {
                boolean hasOtherContent = false;
                Iterator otherWordsIt = words.iterator();
                while (true) {
                    if (otherWordsIt.hasNext()) {
                        String otherWord = (String) otherWordsIt.next();
                        if (!suggestiveWords.contains(otherWord) && !neutralWords.contains(otherWord) && otherWord.length() > 2) {
                            hasOtherContent = true;
                            break;
                        }
                    } else break;
                }
                return !hasOtherContent;
            }
        }
        return false;
    }

    /**
     * NFKD splits accented letters into base letter plus combining marks, which diacriticsPattern
     * deletes before lowercasing with the root locale; "Erótico" becomes "erotico".
     */
    public static String normalize(String str) {
        str.getClass();
        String nnormalized = Normalizer.normalize(str, java.text.Normalizer.Form.NFKD);
        nnormalized.getClass();
        String s = diacriticsPattern.replace(nnormalized, "").toLowerCase(Locale.ROOT);
        s.getClass();
        // Char 305 is U+0131, the dotless i, which neither NFKD nor lowercasing turns into i;
        // mapping it here lets words spelled with it match the plain-i forms in the sets.
        String s2 = s.replace((char) 305, 'i');
        s2.getClass();
        return s2;
    }
}
