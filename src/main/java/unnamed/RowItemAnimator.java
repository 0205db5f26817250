/*
 * Item animator for the app's lists: the served DefaultItemAnimator, plus the holders whose add,
 * remove and move animations the app's own listeners run. Each listener reports its holder
 * finished, drops it from its list, and the end of all animations is reported once every list and
 * the served animator are idle.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RowItemAnimator extends DefaultItemAnimator {
    public final ArrayList pendingAdditions = new ArrayList();
    public final ArrayList pendingRemovals = new ArrayList();
    public final ArrayList pendingMoves = new ArrayList();

    public final void dispatchFinished(RecyclerView.ViewHolder holder) {
        dispatchAnimationFinished(holder);
    }

    public final void dispatchFinishedWhenDone() {
        if (!isRunning() && pendingAdditions.isEmpty() && pendingRemovals.isEmpty() && pendingMoves.isEmpty()) {
            dispatchAnimationsFinished();
        }
    }
}
