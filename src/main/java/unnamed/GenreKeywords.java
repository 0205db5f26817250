/*
 * Builds at class load a flat, ordered list of genre key and space-padded keyword pairs from a
 * fixed table of 18 genres. matchGenres scans a normalized query against that list. Padding both
 * keywords and query with single spaces turns a plain substring test into a whole-word test.
 * Results follow table order and hold each genre once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Palabras clave de cada género, rodeadas de espacios para buscarlas como palabras completas. */
public abstract class GenreKeywords {

    /**
     * Pairs grouped genre by genre in table order; each keyword is stored as " word ", e.g.
     * ("terror", " horror ").
     */
    public static final ArrayList GENRE_KEYWORDS;

    static {
        // Multi-word keywords such as "sci fi" keep their inner space and match only as that whole
        // phrase.
        ValuePair[] genres = new ValuePair[]{
                new ValuePair("accion", ArrayUtils.asList(new String[]{"accion", "action"})),
                new ValuePair("terror", ArrayUtils.asList(new String[]{"terror", "horror", "miedo"})),
                new ValuePair("comedia", ArrayUtils.asList(new String[]{"comedia", "comedias", "comedy", "humor"})),
                new ValuePair("drama", ArrayUtils.asList(new String[]{"drama", "dramas"})),
                new ValuePair("animacion", ArrayUtils.asList(
                        new String[]{"animacion", "animadas", "animados", "animation", "anime", "dibujos"})),
                new ValuePair("infantil", ArrayUtils.asList(
                        new String[]{"infantil", "infantiles", "ninos", "kids", "familia", "familiar", "family"})),
                new ValuePair("suspenso", ArrayUtils.asList(
                        new String[]{"suspenso", "suspense", "thriller", "misterio", "mystery"})),
                new ValuePair("romance", ArrayUtils.asList(new String[]{"romance", "romantica", "romanticas", "romantic"})),
                new ValuePair("cienciaficcion", ArrayUtils.asList(new String[]{"ciencia ficcion", "sci fi", "scifi", "ficcion"})),
                new ValuePair("aventura", ArrayUtils.asList(new String[]{"aventura", "aventuras", "adventure"})),
                new ValuePair("documental", ArrayUtils.asList(new String[]{"documental", "documentales", "documentary"})),
                new ValuePair("crimen", ArrayUtils.asList(new String[]{"crimen", "policial", "policiales", "crime"})),
                new ValuePair("guerra", ArrayUtils.asList(new String[]{"guerra", "belica", "belicas", "war"})),
                new ValuePair("western", ArrayUtils.asList(new String[]{"western", "oeste"})),
                new ValuePair("musical", ArrayUtils.asList(new String[]{"musical", "musicales"})),
                new ValuePair("fantasia", ArrayUtils.asList(new String[]{"fantasia", "fantasy"})),
                new ValuePair("historia", ArrayUtils.asList(new String[]{"historia", "historica", "historicas", "history"})),
                new ValuePair("deporte", ArrayUtils.asList(new String[]{"deporte", "deportes", "sports"}))
        };
        // An insertion-ordered map keeps the flat list, and therefore matchGenres results, in
        // table order. The loop bound 18 must equal the array length: extra entries would be
        // ignored, and fewer would throw.
        LinkedHashMap map = new LinkedHashMap<>(MapSizes.capacityFor(18));
        for (int i = 0; i < 18; i++) {
            ValuePair genre = genres[i];
            // A repeated key would replace the earlier keyword list; every key in the table
            // differs.
            map.put(genre.first, genre.second);
        }
        ArrayList keywords = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            Iterable values = (List) entry.getValue();
            // Presized to the keyword count, with 10 as the fallback passed to sizeOrDefault.
            ArrayList padded = new ArrayList<>(IterableSizes.sizeOrDefault(values, 10));
            for (String s : (Iterable<String>) values) {
                // e.g. "ciencia ficcion" becomes " ciencia ficcion ".
                padded.add(new ValuePair(key, ' ' + s + ' '));
            }
            // Moves this genre's pairs into the flat list before the next genre is processed.
            CollectionAppend.addAll(padded, keywords);
        }
        GENRE_KEYWORDS = keywords;
    }

    /** Claves de los géneros cuyas palabras aparecen en el texto, en el orden de la tabla. */
    public static Set matchGenres(String raw) {
        // Outer spaces let words at the start or end of the text match; e.g. normalized "ciencia
        // ficcion" contains both " ciencia ficcion " and " ficcion ", and both give
        // "cienciaficcion".
        String q = ' ' + GenreNormalizer.normalizeGenre(raw) + ' ';
        // The padded string is blank exactly when the normalized text is blank; then the shared
        // empty set is returned.
        if (StringUtils.isBlank(q)) return EmptyCollections.SET;
        // A linked set keeps first-match order and collapses several keywords of one genre into a
        // single key.
        Set<String> out = new LinkedHashSet<>();
        Iterator iterator = GENRE_KEYWORDS.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            ValuePair pair = (ValuePair) obj;
            String groupKey = (String) pair.first;
            String value = (String) pair.second;
            if (StringUtils.containsText(q, value, false)) out.add(groupKey);
        }
        return out;
    }
}
