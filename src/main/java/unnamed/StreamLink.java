/*
 * The catch-up link of an M3U channel: its live address with the list's catch-up mode and source
 * template.
 */
package unnamed;

public final class StreamLink implements StreamResult {
    public final String url;
    public final String format;
    public final String source;

    public StreamLink(String url, String format, String source) {
        this.url = url;
        this.format = format;
        this.source = source;
    }

    @Override
    public String buildUrl(long startMs, long endMs, long nowMs) {
        return CatchupUtils.buildCatchupUrl(url, format, source, startMs, endMs, nowMs);
    }
}
