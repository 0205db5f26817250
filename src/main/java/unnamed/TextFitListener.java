/*
 * Resizes a TextView after each layout change. It measures the text at the preferred size across
 * the available width; if that needs more than two lines, it switches to the smaller body size and
 * line height. The view is changed only when the chosen size differs from its current size.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.Objects;

public final class TextFitListener implements View.OnLayoutChangeListener {
    public final Resources resources;
    public final float textSize;

    public TextFitListener(Resources resources, float textSize) {
        super();
        this.resources = resources;
        this.textSize = textSize;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Objects.requireNonNull(view);
        TextView textView = (TextView) view;
        // Width excludes padding and compound drawables; nothing is done while the width is zero
        // or negative.
        int availableWidth = right - left - textView.getTotalPaddingLeft() - textView.getTotalPaddingRight();
        if (availableWidth > 0) {
            // A copy of the view's paint is measured, so the view's own paint keeps its size.
            TextPaint paint = new TextPaint(textView.getPaint());
            paint.setTextSize(textSize);
            StaticLayout layout = StaticLayout.Builder.obtain(textView.getText(), 0, textView.getText().length(), paint, availableWidth).build();
            Objects.requireNonNull(layout);
            // Text that would need more than two lines falls back to the smaller body size.
            boolean multiline = layout.getLineCount() > 2;
            float idealSize = multiline ? resources.getDimension(R.dimen.t_cuerpo) : textSize;
            // Setting the size only on a difference means a later layout pass that chooses the
            // same size makes no further change.
            if (textView.getTextSize() != idealSize) {
                textView.setTextSize(0, idealSize);
                Typeface[] typefaceArr = FontLoader.FONTS;
                FontLoader.applyLineHeight(textView, resources.getDimensionPixelSize(multiline ? R.dimen.t_cuerpo_renglon : R.dimen.t_acceso_renglon));
                textView.post(new ListenerTask(textView, (byte) 23));
            }
        }
    }
}
