/*
 * A long press on a home row's focused poster (kind 3): the row's long-press callback gets the
 * focused entry, its index and the pressed view, and the press is consumed.
 */
package unnamed;

import android.view.View;

public final class LongClickHandler implements View.OnLongClickListener {
    public final Object target;
    public final byte kind;

    public LongClickHandler(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        ContinueWatchingRow row = (ContinueWatchingRow) this.target;
        ContinueEntry item = row.currentItem();
        // Nothing is focused in an empty row; the press still counts as handled.
        if (item != null) {
            row.resolveStream.invoke(item, row.currentIndex, view);
        }
        return true;
    }
}
