/*
 * What ViewClipUtils.computeClipRegions gives back for a view tree: the screen area covered by
 * content that drawables cannot redraw (path) and, in drawing order, the ViewDrawEntry steps that
 * must respect it (entries). Kind 9 is the only kind the app builds.
 */
package unnamed;

import android.graphics.Path;
import java.util.ArrayList;

public final class ClipRegions {
    public final Object path;
    public final Object entries;

    public ClipRegions(byte kind) {
        this.path = new Path();
        this.entries = new ArrayList<ViewDrawEntry>();
    }
}
