/*
 * The end screen's card of the next episode, made while the current one plays: the season and
 * episode labels (heading), the title, the duration (subtitle), the plot and the image.
 */
package unnamed;

public final class NextEpisodeInfo {
    public CharSequence heading;
    public String title;
    public String subtitle;
    public String description;
    public String imageUrl;
}
