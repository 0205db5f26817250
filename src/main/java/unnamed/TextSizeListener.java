/*
 * Keeps a card title on one line: when the title at its size would not fit the width it gets, it
 * is drawn smaller, down to 70% of that size.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public final class TextSizeListener implements View.OnLayoutChangeListener {
    public final Resources resources;
    public final float size;

    public TextSizeListener(Resources resources, float size) {
        this.resources = resources;
        this.size = size;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        TextView title = (TextView) v;
        int available = title.getWidth() - title.getTotalPaddingLeft() - title.getTotalPaddingRight();
        if (available <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(title.getPaint());
        paint.setTextSize(this.size);
        float width = paint.measureText(title.getText().toString());
        float ideal = width > available ? this.size * Math.max(0.7f, available / width) : this.size;
        if (Math.abs(title.getTextSize() - ideal) > 0.5f) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ideal);
        }
    }
}
