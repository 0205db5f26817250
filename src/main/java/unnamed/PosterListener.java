/*
 * What a card list reports to its screen: the item under the focus, a click and a long press on
 * an item (the position is the card's adapter position).
 */
package unnamed;

import android.view.View;

public interface PosterListener extends FocusCallback {
    void onItemClick(Object item, int position);

    boolean onItemLongClick(Object item, int position, View view);
}
