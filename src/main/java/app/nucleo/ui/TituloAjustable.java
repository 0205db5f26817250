/*
 * Title text view that shrinks its text size so the text fits the available width. The size never
 * goes below minTextSize and never above the size the view was created with. fitTextToWidth does
 * the work. onMeasure calls it with the spec width and onTextChanged with the current width. It
 * caches the last width and text so repeat calls do nothing. While the size is changed during
 * measuring, adjusting makes requestLayout drop the request that setTextSize makes.
 */
package app.nucleo.ui;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public final class TituloAjustable extends TextView {
    public final float maxTextSize;
    public float minTextSize;
    public final TextPaint measurePaint;
    public int lastWidth;
    public boolean adjusting;
    public String lastText;
    public TituloAjustable(Context context) {
        super(context);
        this.maxTextSize = getTextSize();
        // The default minimum is 44/58 of the starting size, so 58 px gives 44 px.
        this.minTextSize = (getTextSize() * 44.0f) / 58.0f;
        this.measurePaint = new TextPaint();
        // -1 matches no real width, so the first fit always runs.
        this.lastWidth = -1;
    }

    public TituloAjustable(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxTextSize = getTextSize();
        this.minTextSize = (getTextSize() * 44.0f) / 58.0f;
        this.measurePaint = new TextPaint();
        this.lastWidth = -1;
    }

    public final float getMinimo() {
        return this.minTextSize;
    }

    public final void setMinimo(float f) {
        this.minTextSize = f;
        // Clearing the cached text forces the next fit to recompute.
        this.lastText = null;
        requestLayout();
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        super.onTextChanged(charSequence, i, i2, i3);
        // Called from the super constructor before the fields are set.
        if (this.measurePaint != null) {
            // Uses the current width. Nothing happens before the view has a size.
            int width = (getWidth() - getCompoundPaddingLeft()) - getCompoundPaddingRight();
            if (width > 0) {
                fitTextToWidth(width, true);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width gives no limit to fit to.
        if (MeasureSpec.getMode(widthMeasureSpec) != 0) {
            int size = (MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft()) - getCompoundPaddingRight();
            if (size > 0) {
                fitTextToWidth(size, false);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // Shrinks the text size in half-pixel steps until it fits the width, but not below the minimum.
    public final void fitTextToWidth(int i, boolean z) {
        CharSequence text = getText();
        if (text == null) {
            text = "";
        }
        // Width and text unchanged since the last fit means the size is already right.
        if (i != this.lastWidth || !TextUtils.equals(text, this.lastText)) {
            this.lastText = text.toString();
            this.lastWidth = i;
            float maxTextSize = (float) i;
            float textSize = this.maxTextSize;
            TextPaint textPaint = this.measurePaint;
            // A separate copy of the view's paint, so trial sizes do not change the displayed
            // text.
            textPaint.set(getPaint());
            textPaint.setTextSize(this.maxTextSize);
            float measureText = textPaint.measureText(text, 0, text.length());
            // Text that fits at full size, including empty text, keeps maxTextSize, so the size
            // grows back when there is room.
            if (measureText > maxTextSize && measureText > 0.0f) {
                // A proportional first guess, floored to a half pixel. With max 58, width 400 and
                // measured 500: 58 × 400 / 500 = 46.4, and 92.8 floored to 92 then halved gives
                // 46.
                textSize = (float) Math.floor((double) (((this.maxTextSize * maxTextSize) / measureText) * 2.0f)) / 2.0f;
                if (textSize <= this.minTextSize) {
                    textSize = this.minTextSize;
                } else {
                    textPaint.setTextSize(textSize);
                    // Steps down by 0.5 in case the estimate is still too wide. It stops at the
                    // minimum even if the text still overflows.
                    while (textSize > this.minTextSize && textPaint.measureText(text, 0, text.length()) > maxTextSize) {
                        textSize -= 0.5f;
                        textPaint.setTextSize(textSize);
                    }
                    if (textSize < this.minTextSize) {
                        textSize = this.minTextSize;
                    }
                }
            }
            if (textSize != getTextSize()) {
                // While measuring (z false), the size change must not request another layout. From
                // onTextChanged it may.
                this.adjusting = !z;
                try {
                    // Unit 0 is pixels.
                    setTextSize(0, textSize);
                } finally {
                    this.adjusting = false;
                }
            }
        }
    }

    @Override
    public final void requestLayout() {
        if (!this.adjusting) {
            super.requestLayout();
        }
    }

}
