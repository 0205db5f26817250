/*
 * Reads one fact of the app from a context (the version code the statistics send).
 */
package unnamed;

import android.content.Context;

public interface ContextReader {
    Object read(Context context);
}
