/*
 * What a SHOUTcast/Icecast server says about its stream in icy- response headers. length is the
 * icy-metaint value, the number of audio bytes between two metadata blocks, or -1 when the server
 * sends no metadata.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class ContentLengthInfo {
    public final int length;

    public ContentLengthInfo(int length) {
        this.length = length;
    }

    /** Reads the icy- headers; null when there are none. */
    public static ContentLengthInfo fromHeaders(Map headers) {
        boolean found = false;
        int length = -1;
        for (Object item : headers.entrySet()) {
            Map.Entry header = (Map.Entry) item;
            String name = (String) header.getKey();
            if (name == null || !name.toLowerCase(java.util.Locale.ROOT).startsWith("icy-")) {
                continue;
            }
            found = true;
            List values = (List) header.getValue();
            if (name.equalsIgnoreCase("icy-metaint") && values != null && !values.isEmpty()) {
                try {
                    int interval = Integer.parseInt(((String) values.get(0)).trim());
                    if (interval > 0) {
                        length = interval;
                    }
                } catch (NumberFormatException ignored) {
                    // a malformed interval means no metadata
                }
            }
        }
        return found ? new ContentLengthInfo(length) : null;
    }
}
