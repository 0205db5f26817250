/*
 * How one cell of a guide row is drawn, worked out once per cell: the title laid out (or null
 * when there is no room), the x where the text starts, whether a chevron marks a programme that
 * began before the window, the width kept for the replay icon, and whether the cell is too short
 * for text and shows only a dot.
 */
package unnamed;

import android.text.Layout;

public final class CeldaLayout {
    public final Layout layout;
    public final float offset;
    public final boolean chevron;
    public final float replaySize;
    public final boolean punto;

    public CeldaLayout(Layout layout, float offset, boolean chevron, float replaySize, boolean punto) {
        this.layout = layout;
        this.offset = offset;
        this.chevron = chevron;
        this.replaySize = replaySize;
        this.punto = punto;
    }
}
