/*
 * A category row of the home screen: its content type, the category and its first titles (null
 * while they are not loaded, which is not the same as none).
 */
package unnamed;

import java.util.List;

public final class ChannelGroup {
    public final ContentType type;
    public final CategoryItem category;
    public final List streams;

    public ChannelGroup(ContentType type, CategoryItem category, List streams) {
        this.type = type;
        this.category = category;
        this.streams = streams;
    }
}
