/*
 * Keeps the live info card's guide button as wide as the channels button beside it, so the two
 * read as a pair whatever their texts.
 */
package unnamed;

import android.view.View;

public final class GuideLayoutListener implements View.OnLayoutChangeListener {
    public final View other;
    public final ProgramInfoView owner;
    public final byte kind;

    public GuideLayoutListener(View other, ProgramInfoView owner, byte kind) {
        this.other = other;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        int width = right - left;
        if (width > 0 && other.getMinimumWidth() != width) {
            other.setMinimumWidth(width);
        }
    }
}
