/*
 * The text colours of line-21 captions (CEA-608), by style type: white, green, blue, cyan, red,
 * yellow and magenta.
 */
package unnamed;

import android.graphics.Color;

public final class CaptionColors {
    public static final int[] COLORS = {Color.WHITE, Color.GREEN, Color.BLUE, Color.CYAN, Color.RED, Color.YELLOW, Color.MAGENTA};

    private CaptionColors() {
    }
}
