/*
 * Plain mutable holder for smooth-scroll parameters tied to a RecyclerView, with no behaviour of
 * its own.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class SmoothScrollState {
    public int duration;
    public boolean pending;
    public RecyclerView recyclerView;
    public int offset;
    public int interpolatorIndex;
}
