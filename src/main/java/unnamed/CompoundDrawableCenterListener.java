/*
 * Layout listener that keeps a TextView's start compound drawable and its text centred as one
 * block. After each layout it adds the drawable width, the drawable padding and the rounded-up
 * text width, then splits the leftover width evenly. If each half reaches the larger of minPadding
 * and maxPadding, both sides get that half; otherwise start gets minPadding and end gets
 * maxPadding. For example, width 600 with content 300 gives 150 per side, while width 300 with
 * content 280 gives 10, which falls back to 24 and 48 when those are the paddings.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

public final class CompoundDrawableCenterListener implements View.OnLayoutChangeListener {
    public final int minPadding;
    public final int maxPadding;

    public CompoundDrawableCenterListener(int minPadding, int maxPadding) {
        this.minPadding = minPadding;
        this.maxPadding = maxPadding;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        TextView textView = (TextView) view;
        Drawable[] compoundDrawablesRelative = textView.getCompoundDrawablesRelative();
        Drawable drawable = compoundDrawablesRelative[0];
        if (drawable != null) {
            int contentWidth = textView.getCompoundDrawablePadding()
                    + (int) ((float) Math.ceil((double) textView.getPaint().measureText(textView.getText(), 0, textView.getText().length())))
                    + drawable.getBounds().width();
            int sidePadding = (textView.getWidth() - contentWidth) / 2;
            // Centre icon and text together when there is room, otherwise fall back to the fixed paddings
            ValuePair pair = sidePadding >= Math.max(this.minPadding, this.maxPadding)
                    ? new ValuePair(sidePadding, sidePadding)
                    : new ValuePair(this.minPadding, this.maxPadding);
            int startPadding = ((Number) pair.first).intValue();
            int endPadding = ((Number) pair.second).intValue();
            // The change is posted as a ResizeTask2 only when the paddings differ, so a layout
            // that already matches schedules nothing.
            if (textView.getPaddingStart() != startPadding || textView.getPaddingEnd() != endPadding) {
                textView.post(new ResizeTask2(textView, startPadding, endPadding, (byte) 1));
            }
        }
    }
}
