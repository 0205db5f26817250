/*
 * Draws a fixed string as an outlined rounded badge inside a line of text. getSize reserves width
 * for the text at 85% of the host size plus padding on both sides, and keeps the host font metrics
 * so line height is unchanged. draw recomputes the same width, centres the badge on the text's
 * vertical middle, paints a translucent outline and then the text in full color, reusing one
 * anti-aliased Paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

public final class BadgeSpan extends ReplacementSpan {
    public final String text;
    public final Typeface typeface;
    public final int color;
    public final float strokeWidth;
    public final Paint paint;
    public final RectF rect;

    public BadgeSpan(String str, Typeface typeface, int i, float f) {
        this.text = str;
        this.typeface = typeface;
        this.color = i;
        this.strokeWidth = f;
        this.paint = new Paint(1);
        this.rect = new RectF();
    }

    /**
     * Stroke width rounded to whole pixels, at least 1; e.g. 0.4 rounds to 0 and gives 1.
     */
    public final float getMinPadding() {
        int iRound = Math.round(this.strokeWidth);
        return iRound < 1 ? 1 : iRound;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float left, int top, int y, int bottom, Paint resource) {
        Typeface typeface = this.typeface;
        Paint paint = this.paint;
        paint.setTypeface(typeface);
        paint.setTextSize(resource.getTextSize() * 0.85f);
        Paint.FontMetrics fontMetrics = resource.getFontMetrics();
        // ascent is negative, so this is y moved to the vertical middle of the host glyphs.
        float fB = ((fontMetrics.descent + fontMetrics.ascent) / 2.0f) + y;
        // Half height of the badge, limited by the line bounds
        float fMin2 = Math.min(resource.getTextSize() * 1.2f / 2.0f, Math.min(fB - top, bottom - fB));
        float minPadding = getMinPadding();
        // On very short lines the badge is still at least minPadding tall on each side of the
        // centre.
        if (fMin2 < minPadding) {
            fMin2 = minPadding;
        }
        float fMeasureText = paint.measureText(this.text);
        float f2 = this.strokeWidth;
        float f3 = 5.0f * f2;
        // Same width as getSize; e.g. strokeWidth 2 and 40 px of text give 2*2 + 10 + 10 + 40 =
        // 64.
        float minPadding2 = getMinPadding() * 2.0f + (f3 + f3 + fMeasureText);
        int iRound = Math.round(left);
        int iRound2 = Math.round(fB - fMin2);
        int iRound3 = Math.round(fB + fMin2);
        // Inset by half the stroke so the outline stays inside the area getSize reserved.
        float minPadding3 = (getMinPadding() / 2.0f) + iRound;
        float minPadding4 = (getMinPadding() / 2.0f) + iRound2;
        float minPadding5 = (iRound + minPadding2) - (getMinPadding() / 2.0f);
        float minPadding6 = iRound3 - (getMinPadding() / 2.0f);
        RectF rectF = this.rect;
        rectF.set(minPadding3, minPadding4, minPadding5, minPadding6);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getMinPadding());
        // The outline keeps the color's RGB but forces alpha to 0xB3, so it draws fainter than the
        // text.
        paint.setColor((this.color & 16777215) | (-1291845632));
        float f4 = 3.0f * f2;
        canvas.drawRoundRect(rectF, f4, f4, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.color);
        Paint.FontMetrics fontMetrics2 = paint.getFontMetrics();
        // Text starts after the stroke and a 5*strokeWidth gap; its baseline puts the badge text's
        // own glyph middle on fB.
        canvas.drawText(this.text, (getMinPadding() + left) + (5.0f * f2), fB - ((fontMetrics2.descent + fontMetrics2.ascent) / 2.0f), paint);
    }

    @Override
    public final int getSize(Paint resource, CharSequence text, int start, int end, Paint.FontMetricsInt resource2) {
        // Copying the host metrics keeps the badge from changing line height.
        if (resource2 != null) {
            Paint.FontMetricsInt fontMetricsInt = resource.getFontMetricsInt();
            resource2.ascent = fontMetricsInt.ascent;
            resource2.descent = fontMetricsInt.descent;
            resource2.top = fontMetricsInt.top;
            resource2.bottom = fontMetricsInt.bottom;
        }
        Typeface typeface = this.typeface;
        Paint paint = this.paint;
        paint.setTypeface(typeface);
        paint.setTextSize(resource.getTextSize() * 0.85f);
        float fMeasureText = paint.measureText(this.text);
        float f = 5.0f * this.strokeWidth;
        return DimensionUtils.roundToInt(getMinPadding() * 2.0f + (f + f + fMeasureText));
    }
}
