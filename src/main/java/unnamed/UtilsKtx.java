/*
 * View helpers of the no-signal card: a button tied to the card's side bar passes the focus
 * along the bar (up and down to its neighbours, left to the bar).
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public abstract class UtilsKtx {

    public static void bindToBar(TextView button, View bar) {
        if (bar.getId() == View.NO_ID) {
            bar.setId(View.generateViewId());
        }
        button.setNextFocusLeftId(bar.getId());
        button.setFocusable(true);
    }
}
