/*
 * The guide download's answer when the server says the guide has not changed (HTTP 304): no file.
 */
package unnamed;

public final class NotModifiedResult extends GuideResult {
    public static final NotModifiedResult INSTANCE = new NotModifiedResult();

    private NotModifiedResult() {
        super(null, "", "", 0L, 0L);
    }
}
