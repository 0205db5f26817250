/*
 * ReplacementSpan that draws a ChipsDrawable inline in text, with two density-scaled pixels of gap
 * on each side. getSize reserves the chip's width plus both gaps and widens the line's font
 * metrics so a tall chip fits. draw centres the chip vertically on the text's midline and tints it
 * to match dark text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.style.ReplacementSpan;

import java.util.Objects;

public final class DrawableSpan extends ReplacementSpan {
   public final ChipsDrawable drawable;
   public final int padding;

   public DrawableSpan(Context context, ChipsDrawable drawable) {
      super();
      // Two pixels scaled by screen density, converted by ArgumentChecks.X, used as the gap on each side.
      int padding = ArgumentChecks.X(context.getResources().getDisplayMetrics().density * 2.0F);
      this.drawable = drawable;
      this.padding = padding;
   }

   public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
      Objects.requireNonNull(canvas);
      Objects.requireNonNull(paint);
      Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
      // Midline of the glyphs relative to the baseline y. For ascent -20, descent 6 and y 100 it
      // is 93, so a 16-pixel chip starts at 85.
      float centerY = (float)(metrics.ascent + metrics.descent) / 2.0F + (float)y;
      ChipsDrawable drawable = this.drawable;
      int height = ArgumentChecks.X(drawable.chipHeight);
      int boundsTop = ArgumentChecks.X(centerY - (float)height / 2.0F);
      // The left gap is applied here; the right gap exists only because getSize reserves padding
      // twice.
      int left = ArgumentChecks.X(x) + this.padding;
      drawable.setBounds(left, boundsTop, drawable.getIntrinsicWidth() + left, height + boundsTop);
      PorterDuffColorFilter filter;
      // dark text tints the chip with the text colour
      if ((float)Color.luminance(paint.getColor()) < 0.5F) {
         filter = new PorterDuffColorFilter(paint.getColor(), PorterDuff.Mode.SRC_IN);
      } else {
         // For light text the filter is cleared, so a tint left over from an earlier draw never
         // sticks.
         filter = null;
      }

      drawable.setColorFilter(filter);
      drawable.draw(canvas);
   }

   public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetrics) {
      Objects.requireNonNull(paint);
      ChipsDrawable drawable = this.drawable;
      int height = ArgumentChecks.X(drawable.chipHeight);
      if (fontMetrics != null) {
         Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
         int ascent = metrics.ascent;
         // The chip is centred on the midline and the metrics only ever grow. For ascent -20,
         // descent 6 and chip height 40: center is -7, ascent becomes -27 and descent becomes 13.
         // A 16-pixel chip leaves the metrics unchanged.
         int center = (metrics.descent + ascent) / 2;
         ascent = Math.min(ascent, center - height / 2);
         fontMetrics.ascent = ascent;
         // Using height - height / 2 puts the odd pixel of an odd height below the centre, so
         // ascent to descent spans exactly the chip height.
         fontMetrics.descent = Math.max(metrics.descent, center + height - height / 2);
         fontMetrics.top = Math.min(metrics.top, fontMetrics.ascent);
         fontMetrics.bottom = Math.max(metrics.bottom, fontMetrics.descent);
      }

      return drawable.getIntrinsicWidth() + this.padding * 2;
   }
}
