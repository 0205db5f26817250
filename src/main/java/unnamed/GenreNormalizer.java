/*
 * Holds a read-only table from normalized genre names in several languages to one internal genre
 * key, plus normalizeGenre, which reduces free-form genre text to the form those names use.
 * normalizeGenre strips accents, lowercases, turns the word and into an ampersand, replaces other
 * symbols with spaces and collapses whitespace. A caller normalizes a label first and then looks
 * it up in genreAliases.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.text.Normalizer;
import java.util.Locale;

public abstract class GenreNormalizer {
    // nombre de genero ya normalizado -> clave del genero
    public static final StringMap genreAliases;

    public static final PatternMatcher diacriticPattern;
    public static final PatternMatcher andPattern;
    public static final PatternMatcher nonAlnumPattern;
    public static final PatternMatcher ampersandPattern;
    public static final PatternMatcher whitespacePattern;

    /**
     * Maps every listed name to genre; the key itself matches only when it is also listed among
     * the names, as with accion.
     */
    public static final void putAliases(@NonNull final StringMap aliases, @NonNull final String genre, @NonNull final String... names) {
        for (final String name : names) {
            aliases.put(name, genre);
        }
    }

    static {
        StringMap builder = new StringMap(8);

        // Every name is written already in normalized form: lowercase, no accents, single spaces
        // and a spaced ampersand, or a normalized label could never match it.
        putAliases(builder, "accion", "action", "accion", "acao");
        putAliases(builder, "aventura", "adventure", "aventura");
        putAliases(builder, "animacion", "animation", "animacion", "animacao");
        putAliases(builder, "comedia", "comedy", "comedia");
        putAliases(builder, "crimen", "crime", "crimen");
        putAliases(builder, "documental", "documentary", "documental", "documentario");
        putAliases(builder, "drama", "drama");
        putAliases(builder, "familia", "family", "familia");
        putAliases(builder, "fantasia", "fantasy", "fantasia");
        putAliases(builder, "historia", "history", "historia");
        putAliases(builder, "terror", "horror", "terror");
        putAliases(builder, "musica", "music", "musica");
        putAliases(builder, "musical", "musical");
        putAliases(builder, "misterio", "mystery", "misterio");
        putAliases(builder, "romance", "romance");
        putAliases(builder, "ciencia_ficcion", "science fiction", "sci fi", "scifi", "ciencia ficcion", "ficcao cientifica");
        putAliases(builder, "pelicula_tv", "tv movie", "television movie", "pelicula de tv", "filme de tv", "cinema tv", "telefilme");
        putAliases(builder, "suspenso", "thriller", "suspenso", "suspense");
        putAliases(builder, "belica", "war", "belica", "guerra");
        putAliases(builder, "western", "western", "faroeste");

        putAliases(builder, "accion_aventura", "action & adventure", "accion y aventura", "acao e aventura");
        putAliases(builder, "infantil", "kids", "children", "childrens", "infantil");
        putAliases(builder, "noticias", "news", "noticias");
        putAliases(builder, "reality", "reality");
        putAliases(builder, "ciencia_ficcion_fantasia", "sci fi & fantasy", "science fiction & fantasy", "ciencia ficcion y fantasia", "ficcao cientifica e fantasia");
        putAliases(builder, "telenovela", "soap", "telenovela", "novela");
        putAliases(builder, "talk_show", "talk", "talk show");
        putAliases(builder, "belica_politica", "war & politics", "belica y politica", "guerra e politica");

        putAliases(builder, "biografia", "biography", "biografia");
        putAliases(builder, "cine_negro", "film noir", "cine negro", "filme noir");
        putAliases(builder, "cortometraje", "short", "cortometraje", "curta metragem");
        putAliases(builder, "deporte", "sport", "sports", "deporte", "deportes", "esporte", "esportes");
        putAliases(builder, "anime", "anime");

        // The table is frozen after filling; an empty table would be swapped for the shared
        // StringMap.EMPTY.
        builder.checkMutable();
        builder.readOnly = true;
        if (builder.count <= 0) {
            builder = StringMap.EMPTY;
        }
        genreAliases = builder;

        diacriticPattern = new PatternMatcher("\\p{M}+");
        andPattern = new PatternMatcher("\\band\\b");
        nonAlnumPattern = new PatternMatcher("[^\\p{L}\\p{N}&]+");
        ampersandPattern = new PatternMatcher("\\s*&\\s*");
        whitespacePattern = new PatternMatcher("\\s+");
    }

    @NonNull
    public static String normalizeGenre(@NonNull final String genre) {
        // NFD splits an accented letter into base letter plus combining mark, so removing the
        // marks turns acción into accion.
        final String normalized = Normalizer.normalize(genre, Normalizer.Form.NFD);
        final String lowercase = diacriticPattern.replace(normalized, "").toLowerCase(Locale.ROOT);
        // Runs before symbol removal so the ampersand survives it; the word boundaries leave words
        // such as band untouched.
        final String withAnd = andPattern.replace(lowercase, "&");
        // Each run of anything but letters, digits and the ampersand becomes one space, so sci-fi
        // becomes sci fi.
        final String withoutSymbols = nonAlnumPattern.replace(withAnd, " ");
        // Gives every ampersand exactly one space on each side, including one glued to words: r&b
        // becomes r & b.
        final String withSpaces = ampersandPattern.replace(withoutSymbols, " & ");
        // Example: War and Politics becomes war & politics, which matches the belica_politica
        // alias.
        return StringUtils.trim(whitespacePattern.replace(withSpaces, " ")).toString();
    }
}
