/*
 * The SHOUTcast (ICY) headers of a stream response: the station's name and genre, and length,
 * the number of audio bytes between two metadata blocks (-1 when the stream has none).
 * fromHeaders gives null when the response has no ICY header at all.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class ContentLengthInfo {
    public final String name;
    public final String genre;
    public final int length;

    public ContentLengthInfo(String name, String genre, int length) {
        this.name = name;
        this.genre = genre;
        this.length = length;
    }

    public static ContentLengthInfo fromHeaders(Map responseHeaders) {
        String name = first(responseHeaders, "icy-name");
        String genre = first(responseHeaders, "icy-genre");
        String interval = first(responseHeaders, "icy-metaint");
        int length = -1;
        if (interval != null) {
            try {
                length = Integer.parseInt(interval.trim());
            } catch (NumberFormatException e) {
                length = -1;
            }
            if (length <= 0) {
                length = -1;
            }
        }
        if (name == null && genre == null && length == -1) {
            return null;
        }
        return new ContentLengthInfo(name, genre, length);
    }

    private static String first(Map headers, String key) {
        for (Object entry : headers.entrySet()) {
            Map.Entry header = (Map.Entry) entry;
            if (header.getKey() != null && key.equalsIgnoreCase(header.getKey().toString())) {
                Object value = header.getValue();
                if (value instanceof List) {
                    return ((List) value).isEmpty() ? null : String.valueOf(((List) value).get(0));
                }
                return value == null ? null : value.toString();
            }
        }
        return null;
    }
}
