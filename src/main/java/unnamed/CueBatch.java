/*
 * The subtitle cues to show now, with the time they belong to.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class CueBatch {
    public static final CueBatch EMPTY = new CueBatch(Collections.emptyList(), 0L);
    public final List cues;
    public final long presentationTimeUs;

    public CueBatch(List cues, long presentationTimeUs) {
        this.cues = cues;
        this.presentationTimeUs = presentationTimeUs;
    }
}
