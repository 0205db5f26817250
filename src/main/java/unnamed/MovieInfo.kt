/*
 * A movie's or series' details as the panel's info object gives them (PlayerUtils.parseMovieInfo):
 * plot, cover, release date and year, running time in minutes, genre, cast, director, country,
 * rating out of ten, age rating, original title, picture quality, bitrate and backdrop. Screens
 * read some of them under their own names: title (the original title), poster and posterUrl
 * (cover), runtime and duration (minutes), primaryText (year), secondaryText (genre), tag (age
 * rating), extraTag (quality). The panel sends no trailer here, so trailer stays empty. The
 * companion holds the patterns the panel's text is read with.
 */
package unnamed

data class MovieInfo(
    @JvmField val plot: String = "",
    @JvmField val cover: String = "",
    @JvmField val releaseDate: String = "",
    @JvmField val year: String = "",
    @JvmField val durationMinutes: Int = 0,
    @JvmField val genre: String = "",
    @JvmField val cast: String = "",
    @JvmField val director: String = "",
    @JvmField val country: String = "",
    @JvmField val rating: Double? = null,
    @JvmField val age: String = "",
    @JvmField val originalTitle: String = "",
    @JvmField val qualityLabel: String = "",
    @JvmField val bitrate: Int = 0,
    @JvmField val fanart: String = "",
) {
    @JvmField val title: String = originalTitle
    @JvmField val poster: String = cover
    @JvmField val posterUrl: String = cover
    @JvmField val runtime: Int = durationMinutes
    @JvmField val duration: Int = durationMinutes
    @JvmField val primaryText: String = year
    @JvmField val secondaryText: String = genre
    @JvmField val tag: String = age
    @JvmField val extraTag: String = qualityLabel
    @JvmField val trailer: String = ""

    companion object {
        /** The first run of digits, e.g. the minutes of "95 min". */
        @JvmField val NUMBER_REGEX = Regex("\\d+")

        /** A year from 1900 to 2099 standing as a word, e.g. in "2019-05-01". */
        @JvmField val YEAR_REGEX = Regex("\\b(?:19|20)\\d{2}\\b")

        @JvmField val YEAR_PATTERN = PatternMatcher("\\b(?:19|20)\\d{2}\\b")

        /** A decimal number with a point or a comma, e.g. "7,5". */
        @JvmField val DECIMAL_REGEX = Regex("\\d+(?:[.,]\\d+)?")

        @JvmField val ratingPattern = PatternMatcher("\\d+(?:[.,]\\d+)?")

        /** A year in brackets in a title, e.g. "Película (2019)"; group 1 is the year. */
        @JvmField val SEASON_REGEX = Regex("[(\\[]\\s*((?:19|20)\\d{2})\\s*[)\\]]")

        @JvmField val seasonPattern = PatternMatcher("[(\\[]\\s*((?:19|20)\\d{2})\\s*[)\\]]")

        /** An escaped line break or tab, which becomes a space. */
        @JvmField val SPACE_ESCAPE_REGEX = Regex("\\\\[nrt]")

        /** Any other escaped character, which becomes the character (group 1). */
        @JvmField val ESCAPED_CHAR_REGEX = Regex("\\\\(.)")

        /** Texts panels send for an empty field. */
        @JvmField val PLACEHOLDER_VALUES = setOf("null", "n/a", "none", "undefined", "-")
    }
}
