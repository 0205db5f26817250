/*
 * A media type as written in a Content-Type header ("text/plain; charset=utf-8"): the text and its
 * parameters as name, value pairs. TYPE_SUBTYPE and PARAMETER are the patterns it is read with.
 */
package unnamed;

import java.util.regex.Pattern;

public final class MediaTypeValue {
    private static final String TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";
    private static final String QUOTED = "\"([^\"]*)\"";
    public static final Pattern TYPE_SUBTYPE = Pattern.compile(TOKEN + "/" + TOKEN);
    public static final Pattern PARAMETER = Pattern.compile(";\\s*(?:" + TOKEN + "=(?:" + TOKEN + "|" + QUOTED + "))?");

    public final String text;
    public final String[] parameters;

    public MediaTypeValue(String text, String[] parameters) {
        this.text = text;
        this.parameters = parameters;
    }

    /** The value of the named parameter, or null. */
    public String parameter(String name) {
        for (int i = 0; i + 1 < parameters.length; i += 2) {
            if (parameters[i].equalsIgnoreCase(name)) {
                return parameters[i + 1];
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return text;
    }
}
