/*
 * Draws a text view whose last visible line fades to transparent towards its end edge when the
 * line limit cuts the text off. When nothing is cut, onDraw leaves all drawing to the base class.
 * When text is cut, it draws the lines above the last one normally. It then draws the text again
 * into an offscreen layer covering only the last line's band, and masks that layer with a gradient
 * drawn through fadePaint.
 */
package app.nucleo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.text.Layout;
import android.util.AttributeSet;

import com.xenoplayer.tv.R;

public final class TextoQueSeApaga extends TextoRenglones {
    public final float fadeWidth;
    public final Paint fadePaint;
    public TextoQueSeApaga(Context context) {
        this(context, null);
    }

    public TextoQueSeApaga(Context context, AttributeSet attrs) {
        super(context, attrs);
        fadeWidth = getResources().getDimension(R.dimen.ficha_tv_apaga);
        // Anti-aliased paint. DST_IN keeps the pixels already in the layer, scaled by the alpha
        // this paint draws, so the gradient works as a mask.
        Paint paint = new Paint(1);
        paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN));
        fadePaint = paint;
    }

    // When the text is cut off, the last visible line is drawn into a layer and faded out towards its end.
    @Override
    public final void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        int i = -1;
        if (layout != null) {
            int maxLines = getMaxLines();
            // The text counts as cut when there are at least maxLines lines and either more lines
            // exist or the last allowed line ends before the end of the text. i becomes that
            // line's index.
            if (maxLines >= 1 && layout.getLineCount() >= maxLines && (layout.getLineCount() > maxLines || layout.getLineEnd(maxLines - 1) < getText().length())) {
                i = maxLines - 1;
            }
        }
        Layout layout2 = getLayout();
        if (i < 0 || layout2 == null) {
            super.onDraw(canvas);
            return;
        }
        boolean z = true;
        // Line bounds are shifted by the top padding and the scroll so they match the canvas the
        // base class draws on.
        int paddingTop = layout2.getLineTop(i) + getExtendedPaddingTop();
        float scrollY = ((float) paddingTop) + ((float) getScrollY());
        float lineBottom = (((float) (layout2.getLineBottom(i) + getExtendedPaddingTop())) + ((float) getScrollY()));
        float scrollX = (float) getScrollX();
        float scrollX2 = ((float) getScrollX()) + ((float) getWidth());
        int save = canvas.save();
        // The first pass covers only the area above the last visible line, so that line is not
        // drawn twice.
        canvas.clipRect(scrollX, (float) getScrollY(), scrollX2, scrollY);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        int saveLayer = canvas.saveLayer(scrollX, scrollY, scrollX2, lineBottom, null);
        super.onDraw(canvas);
        z = layout2.getParagraphDirection(i) == -1 ? false : z;
        // The fade ends at the inner edge on the line's end side: the right padding edge for
        // left-to-right text, the left one for right-to-left. With width 400, right padding 20,
        // fadeWidth 40 and no scroll, the mask is opaque up to 340, clear from 380 on, and blends
        // in between.
        float totalPaddingRight = z ? scrollX2 - ((float) getTotalPaddingRight()) : ((float) getTotalPaddingLeft()) + scrollX;
        float fadeStart = z ? totalPaddingRight - this.fadeWidth : this.fadeWidth + totalPaddingRight;
        Shader linearGradient = new LinearGradient(fadeStart, 0.0f, totalPaddingRight, 0.0f, -16777216, 0, Shader.TileMode.CLAMP);
        Paint paint = this.fadePaint;
        paint.setShader(linearGradient);
        canvas.drawRect(scrollX, scrollY, scrollX2, lineBottom, paint);
        canvas.restoreToCount(saveLayer);
    }

}
