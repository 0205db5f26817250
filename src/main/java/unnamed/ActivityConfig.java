/*
 * What the player is asked to play: the stream addresses, whether it is a live channel, its name
 * and playback key ("<list>:<kind>:<id>"), the item id, the channel item it came from, the
 * position to resume from, the adult and PIN-lock flags, the category title, the provider's
 * request options, the content type and whether the position is kept. Several screens read the
 * same facts under their own names (live/enabled/active, key/path, displayName/alternateName),
 * so those fields are filled from the same arguments.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class ActivityConfig {
    public final List urls;
    public final boolean live;
    public final boolean enabled;
    public final boolean active;
    public final boolean useAlternateName;
    /** Not a live channel: the live-only views treat it as no channel. */
    public final boolean closed;
    public final boolean disabled;
    public final String name;
    public final String key;
    public final String path;
    public final String sourceId;
    /** The list part of the key, under which the player counts stream rescues. */
    public final String accountKey;
    public final long itemId;
    public final long id;
    public final Object channel;
    public final long position;
    public final long expiresAt;
    public final boolean adult;
    /** The same flag as the player's end screen reads it: such a play (shown without history) gets none. */
    public final boolean preview;
    public final boolean blocked;
    public final boolean hidden;
    public final int flags;
    public final String displayName;
    public final String alternateName;
    public final String group;
    public final Map options;
    public final ContentType type;
    public final boolean resumable;

    public ActivityConfig(List urls, boolean live, String name, String key, long itemId, Object channel,
            long position, boolean adult, boolean blocked, int flags, String displayName, String group,
            Map options, ContentType type, boolean resumable) {
        this.urls = urls;
        this.live = live;
        this.enabled = live;
        this.active = live;
        this.useAlternateName = live;
        this.closed = !live;
        this.disabled = !live;
        this.name = name;
        this.key = key;
        this.path = key;
        this.sourceId = key;
        int colon = key.indexOf(':');
        this.accountKey = colon >= 0 ? key.substring(0, colon) : key;
        this.itemId = itemId;
        this.id = itemId;
        this.channel = channel;
        this.position = position;
        this.expiresAt = position;
        this.adult = adult;
        this.preview = adult;
        this.blocked = blocked;
        this.hidden = blocked;
        this.flags = flags;
        this.displayName = displayName;
        this.alternateName = displayName;
        this.group = group;
        this.options = options;
        this.type = type;
        this.resumable = resumable;
    }

    /**
     * The same with defaults: each set bit of mask takes the default of that argument (bit 5 no
     * channel, 6 position 0, 9 no flags, 10 the name as display name, 13 the type from live).
     */
    public ActivityConfig(List urls, boolean live, String name, String key, long itemId, Object channel,
            long position, boolean adult, boolean blocked, int flags, String displayName, String group,
            Map options, ContentType type, boolean resumable, int mask) {
        this(urls, live, name, key, itemId, (mask & 32) != 0 ? null : channel, (mask & 64) != 0 ? 0L : position,
                adult, blocked, (mask & 512) != 0 ? 0 : flags, (mask & 1024) != 0 || displayName == null ? name : displayName,
                group, options, (mask & 8192) != 0 || type == null ? (live ? ContentType.VIVO : ContentType.PELICULA) : type,
                resumable);
    }
}
