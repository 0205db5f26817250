/*
 * The width of the guide rows' number column: wide enough for the longest channel number of the
 * rows shown, measured once per list (items) and applied to each row's number view.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public final class NumberColumnWidth {
    /** The longest number shown, as text; "" when no row has a number. */
    public String widest = "";
    /** The width measured for widest, or -1 until a row measures it. */
    public int width = -1;

    public final void items(List list) {
        String longest = "";
        for (Object item : list) {
            int number = ((StreamItem) item).number;
            String text = number > 0 ? String.valueOf(number) : "";
            if (text.length() > longest.length()) {
                longest = text;
            }
        }
        if (!longest.equals(this.widest)) {
            this.widest = longest;
            this.width = -1;
        }
    }

    /** Sets view's width to the column's, never below minWidth (the layout's own width). */
    public final void applyWidth(TextView view, int minWidth) {
        if (this.width < 0) {
            this.width = (int) Math.ceil(view.getPaint().measureText(this.widest)) + view.getPaddingLeft() + view.getPaddingRight();
        }
        int wanted = Math.max(this.width, minWidth);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params.width != wanted) {
            params.width = wanted;
            view.setLayoutParams(params);
        }
    }
}
