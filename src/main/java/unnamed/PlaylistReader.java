/*
 * Reads an M3U list line by line (through PushbackLineReader, which decodes UTF-8 and falls back
 * to windows-1252) and, in parsePlaylist, turns it into entries. The #EXTM3U header gives the
 * list's guide addresses (url-tvg, x-tvg-url) and guide shift (tvg-shift). Each #EXTINF line gives
 * an entry's attributes (tvg-id, tvg-name, tvg-logo, group-title, tvg-chno, catchup-days, catchup,
 * catchup-source, tvg-shift) and, after its first comma outside quotes, its name (which may hold
 * commas of its own); #EXTGRP gives a group to an entry without group-title, #EXTVLCOPT its user
 * agent, referrer and origin, and #KODIPROP a DRM licence. The next line that is not a comment is
 * the entry's address: the entry goes to the sink, and the progress check is asked every 500
 * entries whether to go on.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PlaylistReader implements Closeable {
    /** An attribute as name="value". */
    public static final Pattern ATTRIBUTE = Pattern.compile("([A-Za-z0-9_-]+)=\"([^\"]*)\"");

    public final InputStream input;
    public final PushbackLineReader lines;
    /** The kind of source; 0 is a downloaded list. */
    public final byte kind;

    public PlaylistReader(InputStream input, byte kind) {
        this.input = input;
        this.lines = new PushbackLineReader(new PushbackInputStream(input, 1));
        this.kind = kind;
    }

    /** The next line, or null at the end. */
    public String readLine() throws IOException {
        return lines.readLine();
    }

    @Override
    public void close() throws IOException {
        input.close();
    }

    /** The name="value" attributes of an #EXTM3U or #EXTINF line, names in lower case. */
    public static Map<String, String> attributes(String line) {
        LinkedHashMap<String, String> found = new LinkedHashMap<>();
        Matcher matcher = ATTRIBUTE.matcher(line);
        while (matcher.find()) {
            found.put(matcher.group(1).toLowerCase(java.util.Locale.ROOT), matcher.group(2).trim());
        }
        return found;
    }

    /** The position of the first comma outside double quotes, or -1. */
    static int nameComma(String line) {
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                return i;
            }
        }
        return -1;
    }

    static int intOr(String text, int fallback) {
        if (text == null) return fallback;
        try {
            return Integer.parseInt(text.trim().replace("+", ""));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static ChannelInfo parsePlaylist(PlaylistReader reader, Task progress, ObjectTransformer sink) throws IOException {
        ArrayList<String> guideUrls = new ArrayList<>();
        int timeShift = 0;
        Map<String, String> attrs = null;
        String name = null;
        String group = null;
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        boolean drm = false;
        int count = 0;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.charAt(0) == '\ufeff') line = line.substring(1);
            if (line.startsWith("#EXTM3U")) {
                Map<String, String> header = attributes(line);
                for (String key : new String[]{"url-tvg", "x-tvg-url"}) {
                    String value = header.get(key);
                    if (value == null) continue;
                    for (String url : value.split(",")) {
                        if (!url.trim().isEmpty() && !guideUrls.contains(url.trim())) guideUrls.add(url.trim());
                    }
                }
                timeShift = intOr(header.get("tvg-shift"), 0);
            } else if (line.startsWith("#EXTINF")) {
                attrs = attributes(line);
                int comma = nameComma(line);
                name = comma >= 0 ? line.substring(comma + 1).trim() : "";
                group = attrs.get("group-title");
            } else if (line.startsWith("#EXTGRP:")) {
                if (group == null || group.isEmpty()) group = line.substring(8).trim();
            } else if (line.startsWith("#EXTVLCOPT:")) {
                String option = line.substring(11).trim();
                int equals = option.indexOf('=');
                if (equals > 0) {
                    String key = option.substring(0, equals).trim().toLowerCase(java.util.Locale.ROOT);
                    String value = option.substring(equals + 1).trim();
                    if (key.equals("http-user-agent")) headers.put("User-Agent", value);
                    else if (key.equals("http-referrer") || key.equals("http-referer")) headers.put("Referer", value);
                    else if (key.equals("http-origin")) headers.put("Origin", value);
                }
            } else if (line.startsWith("#KODIPROP:")) {
                if (line.contains("license_type") || line.contains("license_key")) drm = true;
            } else if (line.charAt(0) != '#') {
                Map<String, String> a = attrs != null ? attrs : new LinkedHashMap<>();
                String title = group != null ? group : "";
                String entryName = name != null && !name.isEmpty() ? name : a.getOrDefault("tvg-name", line);
                String tvgName = a.get("tvg-name");
                String shift = a.get("tvg-shift");
                PlaylistEntry entry = new PlaylistEntry(entryName, line, title, a.getOrDefault("tvg-id", ""),
                        tvgName != null && !tvgName.isEmpty() ? tvgName : entryName, a.getOrDefault("tvg-logo", ""),
                        intOr(a.get("tvg-chno"), 0), headers, AdultContentFilter.isAdult(title), drm,
                        intOr(a.get("catchup-days"), 0), a.getOrDefault("catchup", ""), a.getOrDefault("catchup-source", ""),
                        shift != null ? Integer.valueOf(intOr(shift, 0)) : null);
                sink.apply2(entry);
                attrs = null;
                name = null;
                group = null;
                headers = new LinkedHashMap<>();
                drm = false;
                if (++count % 500 == 0 && !(Boolean) progress.invoke()) {
                    throw new CancellationException("carga cancelada");
                }
            }
        }
        return new ChannelInfo(new ArrayList<>(), guideUrls, timeShift);
    }
}
