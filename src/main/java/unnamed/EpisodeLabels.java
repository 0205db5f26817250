/*
 * Builds display text for episodes from string resources and maps the image-fit preference to a
 * column count.
 */
package unnamed;

import com.xenoplayer.tv.R;

public abstract class EpisodeLabels {
    public static final PatternMatcher digitPattern = new PatternMatcher("[0-9]");

    /**
     * Image-fit ordinal 0 gives 0 columns, 1 gives 4 and 2 gives 3; any other ordinal hits the
     * assertion helper and falls back to 0 if it returns.
     */
    public static final int screenColumns() {
        int ordinal = AppPreferences.getImageFit().ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    return 3;
                }
                MediaComponentFactory.throwAssertion();
                return 0;
            }
            return 4;
        }
        return 0;
    }

    /**
     * Season and episode number always appear; the title is added only when it survives the check
     * below, which picks between the two resource strings.
     */
    public static final String episodeLabel(BaseActivity activity, String seriesName, Episode episode) {
        seriesName.getClass();
        int episodeNumber = episode.number;
        String title = StringUtils.trimToString(episode.title).toString();
        // Drop the title when it is empty or just repeats the series name
        if (title.length() <= 0 || !StringUtils.isBlankText(seriesName) && StringUtils.isSameText(title, seriesName, true)) {
            title = null;
        }
        int seasonNumber = episode.season;
        if (title != null) {
            return ResourceFormatter.getString(activity, R.string.episodio_con_titulo, seasonNumber, episodeNumber, title);
        }
        return ResourceFormatter.getString(activity, R.string.episodio_numero, seasonNumber, episodeNumber);
    }

    /**
     * Puts the series name in front with a comma separator, e.g. series S and label L give "S, L";
     * a blank name leaves the label alone.
     */
    public static final String prefixedEpisodeLabel(BaseActivity activity, String seriesName, Episode episode) {
        seriesName.getClass();
        String label = episodeLabel(activity, seriesName, episode);
        if (StringUtils.isBlankText(seriesName)) {
            return label;
        }
        return Strings.join(seriesName, ", ", label);
    }
}
