/*
 * The name a channel is shown under in questions about it: the title without the language,
 * country and quality codes that lists put around it ("ES | Canal HD" gives "Canal").
 */
package unnamed;

import java.util.Set;

public final class ChannelNameResolver {
    /** The codes that are left out of a shown channel name. */
    public static final Set hiddenNames = TitleParser.languageCodes;

    private ChannelNameResolver() {
    }

    public static String resolveName(String name, Set codes) {
        String title = TitleParser.parseTitle(name).title;
        return title != null ? title : "";
    }
}
