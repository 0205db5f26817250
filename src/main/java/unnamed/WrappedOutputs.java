/*
 * The video track outputs an extractor created, each wrapped so the player can reach them.
 */
package unnamed;

import java.util.ArrayList;

public final class WrappedOutputs {
    public final ArrayList outputs = new ArrayList();
}
