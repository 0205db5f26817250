/*
 * Holds one channel's display data.
 */
package unnamed;

public final class ChannelEntry {
    public final String title;
    public final long timeMillis;
    public final String subtitle;
    public final String imageUrl;
    public final String extra;
    public final String category;

    /**
     * mask works like default arguments: bit 4 nulls epgId, 8 nulls logo, 16 nulls id and 32
     * replaces categoria with an empty string. For example, mask 12 drops epgId and logo, and
     * other bits are ignored.
     */
    public ChannelEntry(String nombre, long catchupDias, String epgId, String logo, String id, String categoria, int mask) {
        epgId = (mask & 4) != 0 ? null : epgId;
        logo = (mask & 8) != 0 ? null : logo;
        id = (mask & 16) != 0 ? null : id;
        categoria = (mask & 32) != 0 ? "" : categoria;
        this.title = nombre;
        this.timeMillis = catchupDias;
        this.subtitle = epgId;
        this.imageUrl = logo;
        this.extra = id;
        this.category = categoria;
    }
}
