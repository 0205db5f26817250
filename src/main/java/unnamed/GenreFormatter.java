/*
 * Turns a comma-separated genre string into one localized display string with no repeated entries.
 * Each entry is trimmed and normalized by GenreNormalizer, then looked up in its alias map to get
 * a genre code. genreResourceIds turns that code into a string resource. An entry with no alias
 * but containing '&' is split, each part is localized on its own, and the parts are joined through
 * the genero_y format string. A set of keys shared across the loop drops entries already emitted,
 * and text that cannot be localized is kept as written.
 */
package unnamed;

import android.content.res.Resources;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class GenreFormatter {

    /**
     * Maps genre codes, the values the alias map yields, to string resource ids. A code that has
     * no entry here leaves the genre text unchanged.
     */
    public static final Map<String, Integer> genreResourceIds;

    static {
        genreResourceIds = unnamed.MapUtils.fromPairs(
            new unnamed.ValuePair("accion", R.string.genero_accion),
            new unnamed.ValuePair("aventura", R.string.genero_aventura),
            new unnamed.ValuePair("animacion", R.string.genero_animacion),
            new unnamed.ValuePair("comedia", R.string.genero_comedia),
            new unnamed.ValuePair("crimen", R.string.genero_crimen),
            new unnamed.ValuePair("documental", R.string.genero_documental),
            new unnamed.ValuePair("drama", R.string.genero_drama),
            new unnamed.ValuePair("familia", R.string.genero_familia),
            new unnamed.ValuePair("fantasia", R.string.genero_fantasia),
            new unnamed.ValuePair("historia", R.string.genero_historia),
            new unnamed.ValuePair("terror", R.string.genero_terror),
            new unnamed.ValuePair("musica", R.string.genero_musica),
            new unnamed.ValuePair("musical", R.string.genero_musical),
            new unnamed.ValuePair("misterio", R.string.genero_misterio),
            new unnamed.ValuePair("romance", R.string.genero_romance),
            new unnamed.ValuePair("ciencia_ficcion", R.string.genero_ciencia_ficcion),
            new unnamed.ValuePair("pelicula_tv", R.string.genero_pelicula_tv),
            new unnamed.ValuePair("suspenso", R.string.genero_suspenso),
            new unnamed.ValuePair("belica", R.string.genero_belica),
            new unnamed.ValuePair("western", R.string.genero_western),
            new unnamed.ValuePair("accion_aventura", R.string.genero_accion_aventura),
            new unnamed.ValuePair("infantil", R.string.genero_infantil),
            new unnamed.ValuePair("noticias", R.string.genero_noticias),
            new unnamed.ValuePair("reality", R.string.genero_reality),
            new unnamed.ValuePair("ciencia_ficcion_fantasia", R.string.genero_ciencia_ficcion_fantasia),
            new unnamed.ValuePair("telenovela", R.string.genero_telenovela),
            new unnamed.ValuePair("talk_show", R.string.genero_talk_show),
            new unnamed.ValuePair("belica_politica", R.string.genero_belica_politica),
            new unnamed.ValuePair("biografia", R.string.genero_biografia),
            new unnamed.ValuePair("cine_negro", R.string.genero_cine_negro),
            new unnamed.ValuePair("cortometraje", R.string.genero_cortometraje),
            new unnamed.ValuePair("deporte", R.string.genero_deporte),
            new unnamed.ValuePair("anime", R.string.genero_anime)
        );
    }

    // Localizes a comma-separated genre list, joining "a & b" genres with the localized "and"
    // and dropping entries already seen by code or by normalized name.
    public static String formatGenres(Resources resources, String genreList) {
        // Null or empty input returns an empty string before any resource is read.
        if (unnamed.StringUtils.isNullOrEmpty(genreList)) return "";

        // When this flag is set, every joined part after the first has its first character
        // title-cased before it goes into the genero_y format.
        boolean isLowerCaseY = resources.getBoolean(R.bool.genero_y_minuscula);
        // The first configured locale is used only for that title-casing.
        Locale locale = resources.getConfiguration().getLocales().get(0);
        unnamed.StringMap aliases = unnamed.GenreNormalizer.genreAliases;

        HashSet<String> seen = new HashSet<>();
        ArrayList<String> formattedGenres = new ArrayList<>();

        // This label lets the duplicate check inside the inner loop skip straight to the next
        // entry.
        entries:
        for (String entry : (List<String>) unnamed.StringUtils.split(genreList, new char[]{','}, 6)) {
            String original = unnamed.StringUtils.trim(entry).toString();
            // Blank entries, such as the middle of "a,,b", are skipped and add no keys to seen.
            if (original.length() == 0) continue;

            String normalized = unnamed.GenreNormalizer.normalizeGenre(original);
            // This is null when the normalized name has no alias. In that case only the '&' branch
            // can change the displayed text.
            String mappedCode = (String) aliases.get(normalized);

            if (mappedCode != null) {
                Integer resId = genreResourceIds.get(mappedCode);
                // A code with no resource id leaves original as the trimmed input text.
                String str = resId != null ? resources.getString(resId) : null;
                if (str != null) {
                    original = str;
                }
            } else if (unnamed.StringUtils.contains(normalized, '&')) {
                // The parts come from the normalized string, so each part is only trimmed and
                // never normalized again before its alias lookup.
                Iterable<String> parts = (Iterable<String>) unnamed.StringUtils.split(normalized, new char[]{'&'}, 6);
                ArrayList<String> trimmedParts = new ArrayList<>(unnamed.CollectionUtils.capacityFor(parts, 10));
                for (String part : parts) {
                    trimmedParts.add(unnamed.StringUtils.trim(part).toString());
                }
                ArrayList<String> localizedParts = new ArrayList<>(unnamed.CollectionUtils.capacityFor(trimmedParts, 10));

                int size = trimmedParts.size();
                int i = 0;
                String combined;
                while (true) {
                    // All parts were localized, so they are folded left through genero_y. For
                    // parts A, B and C this gives format(format(A, B), C), so with two parts the
                    // result is simply format(A, B).
                    if (i >= size) {
                        Iterable rest = unnamed.ListUtils.drop(1, localizedParts);
                        Object first = unnamed.ListUtils.first(localizedParts);
                        for (Object restItem : rest) {
                            String first1 = (String) first;
                            String next = (String) restItem;
                            if (isLowerCaseY && next.length() > 0) {
                                char firstChar = next.charAt(0);
                                next = unnamed.CharUtils.toTitleCase(firstChar, locale) + next.substring(1);
                            }
                            first = unnamed.ResourceFormatter.getStringFromResources(resources, R.string.genero_y, first1, next);
                        }
                        combined = (String) first;
                        break;
                    }
                    String part = trimmedParts.get(i);
                    i++;
                    // A part with no alias, or whose code has no resource, falls through to the
                    // code that gives up on the whole entry.
                    String partCode = (String) aliases.get(part);
                    if (partCode != null) {
                        Integer num = genreResourceIds.get(partCode);
                        String str = num != null ? resources.getString(num) : null;
                        if (str != null) {
                            localizedParts.add(str);
                            continue;
                        }
                    }
                    // Any unknown part leaves the entry as written
                    combined = null;
                    break;
                }

                if (combined != null) {
                    original = combined;
                }
            }

            // The keys are "#code" when the whole entry had an alias, plus the normalized form of
            // the final display text. The '#' prefix keeps codes from clashing with plain names.
            // Two entries whose aliases give the same code share the "#code" key, so the second
            // one is dropped even if its wording differs.
            ArrayList keyList = unnamed.ListFactory.listOfNotNull(new String[]{
                    mappedCode != null ? "#".concat(mappedCode) : null,
                    unnamed.GenreNormalizer.normalizeGenre(original)});

            // If any key was already recorded, the entry is discarded and the outer loop moves on.
            if (!keyList.isEmpty()) {
                int keyCount = keyList.size();
                int k = 0;
                while (k < keyCount) {
                    Object key = keyList.get(k);
                    k++;
                    if (seen.contains((String) key)) {
                        continue entries;
                    }
                }
            }

            // Only entries that are kept reach this point and record their keys, so the first
            // occurrence always wins.
            unnamed.MutableCollectionUtils.addAll(keyList, seen);

            formattedGenres.add(original);
        }

        // The kept entries are joined with ", " in their input order.
        return unnamed.ListUtils.join(formattedGenres, ", ", (String) null, 62);
    }
}
