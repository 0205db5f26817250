/*
 * Reads back a server the "servidores" preferences keep (the address that answered a list's
 * login): its URL, or null for a value that is not one (such as a time zone kept beside it).
 */
package unnamed;

public final class ServerParser {
    private ServerParser() {
    }

    public static HttpUrl parse(String text) {
        try {
            HttpUrlBuilder builder = new HttpUrlBuilder();
            builder.parse(null, text.trim());
            return builder.build();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
