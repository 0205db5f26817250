/*
 * The title a poster shows: the name cleaned of language and quality marks (TitleParser), and
 * beside it the year and the quality, from the item or from the marks found in the name.
 */
package unnamed;

public final class TitleResolver {
    private TitleResolver() {
    }

    public static TitleInfo buildTitle(String name, int year, String quality) {
        TitleInfo parsed = TitleParser.parseTitle(name);
        StringBuilder alt = new StringBuilder();
        if (year > 0) {
            alt.append(year);
        }
        String tags = quality != null && quality.length() > 0 ? quality : parsed.tags;
        if (tags != null && tags.length() > 0) {
            if (alt.length() > 0) {
                alt.append(" · ");
            }
            alt.append(tags);
        }
        return new TitleInfo(parsed.title, alt.toString());
    }
}
