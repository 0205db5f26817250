/*
 * One item of a small popup menu (sort order, category actions): its label, an icon (0 for
 * none), an optional detail line, and whether it can be picked. Bits of mask mark the arguments
 * left at their defaults (4: no detail, 8: enabled).
 */
package unnamed;

public final class TrackOption {
    public final String label;
    public final int icon;
    public final String detail;
    public final boolean enabled;

    public TrackOption(String label, int icon, String detail, boolean enabled) {
        this.label = label;
        this.icon = icon;
        this.detail = detail;
        this.enabled = enabled;
    }

    public TrackOption(String label, int icon, String detail, int mask) {
        this(label, icon, (mask & 4) != 0 ? null : detail, true);
    }
}
