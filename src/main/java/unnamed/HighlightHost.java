/*
 * The screen that shows a list's focus highlight, for its resources.
 */
package unnamed;

import android.content.Context;

public final class HighlightHost {
    public final Context context;

    public HighlightHost(Context context) {
        this.context = context;
    }
}
