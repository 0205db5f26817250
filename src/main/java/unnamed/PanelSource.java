/*
 * Where a panel login's streams are found (the lists PlaylistSource does not serve): live channels,
 * movies and episodes are addresses the panel builds from its server, user and password
 * ("<server>/live|movie|series/<user>/<password>/<id>.<ext>"), catch-up is the panel's timeshift
 * address, a movie's details and a series' episodes are asked of player_api.php (get_vod_info,
 * get_series_info). of picks the source of an account by its list's type.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PanelSource implements SourceContract {
    public static final PanelSource INSTANCE = new PanelSource();

    /** The source that serves an account: the M3U one for M3U lists, this one for panel logins. */
    public static SourceContract of(Account account) {
        return account.entry.type == PlaylistType.M3U ? PlaylistSource.INSTANCE : INSTANCE;
    }

    @Override
    public String getMovieUrl(Account account, long movieId, String extension) {
        return AccountLoader.buildStreamUrl(account, "movie", movieId + "." + (extension == null || extension.isEmpty() ? "mp4" : extension));
    }

    @Override
    public String getEpisodeUrl(Account account, Episode episode) {
        return AccountLoader.buildStreamUrl(account, "series", episode.id + "." + (episode.ext.isEmpty() ? "mp4" : episode.ext));
    }

    @Override
    public StreamResult getStreamLink(Account account, GuideEntry program) {
        return isCached(program) ? new TimeshiftUrlBuilder(account, program.channelId) : null;
    }

    @Override
    public List getGroups(Account account, long contentType) {
        return Collections.emptyList();
    }

    @Override
    public EpisodeResult getEpisodes(Account account, long seriesId, boolean reload) {
        try {
            String text = ask(account, "get_series_info", "series_id", seriesId);
            return AccountLoader.readSeriesInfo(new JsonReader(new StringReader(text)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A channel has catch-up when the panel keeps an archive of it. */
    @Override
    public boolean isCached(GuideEntry program) {
        return program.archiveDays > 0;
    }

    @Override
    public List getUrls(Account account, long channelId) {
        ArrayList<String> urls = new ArrayList<>(2);
        urls.add(AccountLoader.buildStreamUrl(account, "live", channelId + ".ts"));
        urls.add(AccountLoader.buildStreamUrl(account, "live", channelId + ".m3u8"));
        return urls;
    }

    /** The list's own User-Agent travels under X-Xeno-Agente, as for M3U lists. */
    @Override
    public Map getHeaders(Account account, ContentType contentType, long streamId) {
        String agent = account.entry.userAgent;
        return agent.isEmpty() ? Collections.emptyMap() : Collections.singletonMap("X-Xeno-Agente", agent);
    }

    /** A movie's details, from the panel's get_vod_info. */
    @Override
    public MovieInfo getSubtitles(Account account, long movieId, boolean attachedOnly) {
        try {
            JSONObject reply = new JSONObject(ask(account, "get_vod_info", "vod_id", movieId));
            return PlayerUtils.parseMovieInfo(reply.optJSONObject("info"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean isDrm(Account account, long channelId) {
        return false;
    }

    private static String ask(Account account, String action, String idName, long id) throws IOException {
        HttpUrlBuilder builder = AccountLoader.playerApiBuilder(account.entry, account.baseUrl);
        builder.addQueryParameter("action", action);
        builder.addQueryParameter(idName, String.valueOf(id));
        return AccountLoader.fetchText((HttpClient2) AccountLoader.HTTP_CLIENT.getValue(), builder.build(), false, account.entry.userAgent);
    }
}
