/*
 * Where a playlist's streams are found: addresses of channels, movies and episodes, their request
 * headers, the episodes of a series, catch-up links and subtitles. PlaylistSource serves the lists
 * whose items carry their own addresses (M3U); a panel login builds them from its server.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface SourceContract {
    String getMovieUrl(Account account, long movieId, String label);

    String getEpisodeUrl(Account account, Episode episode);

    StreamResult getStreamLink(Account account, GuideEntry program);

    List getGroups(Account account, long contentType);

    EpisodeResult getEpisodes(Account cuenta, long seriesId, boolean reload);

    boolean isCached(GuideEntry program);

    List getUrls(Account account, long channelId);

    Map getHeaders(Account account, ContentType contentType, long streamId);

    MovieInfo getSubtitles(Account cuenta, long channelId, boolean attachedOnly);

    boolean isDrm(Account account, long channelId);
}
