/*
 * Puts the long title in a header TextView, and the short one instead when the long one does not
 * fit on the view's width.
 */
package unnamed;

import android.widget.TextView;

public final class TextFit {
    private TextFit() {
    }

    public static void fitTitle(TextView view, String longTitle, String shortTitle) {
        int room = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        boolean fits = room <= 0 || view.getPaint().measureText(longTitle) <= room;
        String wanted = fits ? longTitle : shortTitle;
        if (!wanted.contentEquals(view.getText())) {
            view.setText(wanted);
        }
    }
}
