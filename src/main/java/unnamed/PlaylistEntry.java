/*
 * One entry of an M3U list as PlaylistReader.parsePlaylist reads it and EntryWriter files it:
 * name, address, group (title), tvg-id (altId, with id the tvg-name or the name for an epg key),
 * logo (poster), channel number (sortOrder), request headers from #EXTVLCOPT, whether the group
 * is for adults (enabled), whether the stream is DRM-protected (isNew), and the live catch-up
 * attributes: days (duration), type (lang), source template (quality) and the channel's own guide
 * shift in hours (size, null when absent).
 */
package unnamed;

import java.util.LinkedHashMap;

public final class PlaylistEntry {
    public final String name;
    public final String url;
    public final String title;
    public final String altId;
    public final String id;
    public final String poster;
    public final int sortOrder;
    public final LinkedHashMap headers;
    public final boolean enabled;
    public final boolean isNew;
    public final int duration;
    public final String lang;
    public final String quality;
    public final Integer size;

    public PlaylistEntry(String name, String url, String title, String altId, String id, String poster, int sortOrder,
            LinkedHashMap headers, boolean enabled, boolean isNew, int duration, String lang, String quality, Integer size) {
        this.name = name;
        this.url = url;
        this.title = title;
        this.altId = altId;
        this.id = id;
        this.poster = poster;
        this.sortOrder = sortOrder;
        this.headers = headers;
        this.enabled = enabled;
        this.isNew = isNew;
        this.duration = duration;
        this.lang = lang;
        this.quality = quality;
        this.size = size;
    }
}
