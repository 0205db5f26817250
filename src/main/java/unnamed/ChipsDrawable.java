/*
 * Draws a left-aligned row of rounded chips, one per label, vertically centred in the bounds. The
 * constructor builds two lists parallel to labels: tinted icons for Integer labels, which are
 * taken as drawable resource ids, and chip widths. draw and getIntrinsicWidth index both lists by
 * label position, so the label list must keep its size after construction. Sizes scale with
 * density: chips are 22 dp high with 5 dp corners, icons are 13.5 dp and gaps are 4 dp.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

public final class ChipsDrawable extends Drawable {
    public final ArrayList<Drawable> icons;
    public final int iconSize;
    public final List<?> labels;
    public final int backgroundAlpha;
    public final ArrayList<Float> chipWidths;
    public final Paint backgroundPaint;
    public final float chipHeight;
    public final Paint textPaint;
    public final int textColor;
    public final float cornerRadius;
    public final float density;
    public final RectF chipRect = new RectF();
    public final Rect textBounds = new Rect();

    public ChipsDrawable(Context context, List<?> list, int color) {
        this.labels = list;
        this.density = context.getResources().getDisplayMetrics().density;
        this.chipHeight = density * 22.0f;
        this.cornerRadius = density * 5.0f;
        this.iconSize = DimensionUtils.roundToInt(density * 13.5f);
        // Keeps only the RGB bits; the text then gets alpha 0xf2 (242), and the background gets
        // alpha 41 for opaque white (-1) or 36 for any other colour.
        int rgbColor = 16777215 & color;
        this.textColor = (rgbColor) | 0xf2000000;
        this.backgroundAlpha = (color == -1) ? 41 : 36;

        Paint bgPaint = new Paint(1);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor((this.backgroundAlpha << 24) | rgbColor);
        this.backgroundPaint = bgPaint;

        Paint txtPaint = new Paint(1);
        txtPaint.setTypeface(FontLoader.get(context, FontWeight.NEGRITA));
        // The text is sized in sp, so it also follows the user's font scale.
        txtPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11.0f, context.getResources().getDisplayMetrics()));
        txtPaint.setColor(this.textColor);
        this.textPaint = txtPaint;

        // Integer labels are drawable resources shown as icons; other labels are drawn as text.
        ArrayList<Drawable> iconList = new ArrayList<>(CollectionUtils.sizeOrDefault(list, 10));
        for (Object item : list) {
            Integer resId = (item instanceof Integer) ? (Integer) item : null;
            Drawable drawable = null;
            if (resId != null) {
                Drawable d = context.getDrawable(resId.intValue());
                d.getClass();
                // mutate() gives this drawable its own state, so the tint does not reach other
                // uses of the same resource.
                Drawable mutated = d.mutate();
                mutated.setTint(this.textColor);
                drawable = mutated;
            }
            // A null entry marks a text label and keeps icons aligned with labels by index.
            iconList.add(drawable);
        }
        this.icons = iconList;

        ArrayList<Float> widths = new ArrayList<>(CollectionUtils.sizeOrDefault(this.labels, 10));
        for (Object obj : this.labels) {
            boolean isString = obj instanceof String;
            // Non-string labels, including icon ids, get a square chip; strings get the text width
            // plus 12 dp, at least chipHeight. Example: at density 2 a 30 px text gives max(44,
            // 54) = 54 px.
            float width = this.chipHeight;
            if (isString) {
                String strVal = (String) obj;
                float textWidth = this.textPaint.measureText(strVal);
                float padded = textWidth + this.density * 12.0f;
                width = Math.max(width, padded);
            }
            widths.add(Float.valueOf(width));
        }
        this.chipWidths = widths;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.getClass();
        Rect bounds = getBounds();
        bounds.getClass();

        float top = bounds.top;
        float height = bounds.height();
        float chipHeight = this.chipHeight;
        // Example: bounds 100 px high with a 44 px chip put the chip 28 px below the top.
        float y = top + ((height - chipHeight) / 2.0f);
        float x = bounds.left;
        int index = 0;
        for (Object obj : this.labels) {
            int nextIndex = index + 1;
            // Reached only if the counter overflows int; it stops the loop before the parallel
            // lists are read at a negative position.
            if (index < 0) {
                ArrayUtils.throwIndexOverflow();
                throw null;
            }
            float chipWidth = ((Number) this.chipWidths.get(index)).floatValue();
            this.chipRect.set(x, y, x + chipWidth, y + chipHeight);
            float cr = this.cornerRadius;
            canvas.drawRoundRect(this.chipRect, cr, cr, this.backgroundPaint);
            float cx = x + (chipWidth / 2.0f);
            float cy = y + (chipHeight / 2.0f);
            Drawable icon = this.icons.get(index);
            if (icon != null) {
                int iconSize = this.iconSize;
                // The icon is bounded at the origin and placed by translating the canvas; save and
                // restore keep the translation from shifting later chips.
                icon.setBounds(0, 0, iconSize, iconSize);
                canvas.save();
                float halfIcon = iconSize / 2.0f;
                canvas.translate(cx - halfIcon, cy - halfIcon);
                icon.draw(canvas);
                canvas.restore();
            } else {
                String strVal = obj.toString();
                int length = strVal.length();
                this.textPaint.getTextBounds(strVal, 0, length, this.textBounds);
                // Subtracting the centre of the measured bounds centres the glyphs themselves, not
                // the baseline, on the chip centre.
                canvas.drawText(strVal, cx - this.textBounds.exactCenterX(), cy - this.textBounds.exactCenterY(), this.textPaint);
            }
            x += chipWidth + (4.0f * this.density);
            index = nextIndex;
        }
    }

    @Override
    public final int getIntrinsicHeight() {
        return DimensionUtils.roundToInt(this.chipHeight);
    }

    @Override
    public final int getIntrinsicWidth() {
        float sum = ListUtils.sum(this.chipWidths);
        int spacing = this.labels.size() - 1;
        // Gaps are counted only between chips: at density 2, widths 44 and 54 give 98 + 8 = 106.
        float gap = 4.0f * this.density * (float) spacing;
        return DimensionUtils.roundToInt(sum + gap);
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the paints draw with partial alpha.
        return -3;
    }

    @Override
    public final void setAlpha(int alpha) {
        // The alpha scales each paint's base alpha instead of replacing it; e.g. alpha 128 gives
        // background 41*128/255 = 20 and text 242*128/255 = 121, while icons take 128 directly.
        int backgroundValue = this.backgroundAlpha * alpha / 255;
        this.backgroundPaint.setAlpha(backgroundValue);
        this.textPaint.setAlpha(alpha * 242 / 255);
        ArrayList<Drawable> list = this.icons;
        int size = list.size();
        for (int j = 0; j < size; j++) {
            Drawable item = list.get(j);
            if (item != null) {
                item.setAlpha(alpha);
            }
        }
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.backgroundPaint.setColorFilter(colorFilter);
        this.textPaint.setColorFilter(colorFilter);
        ArrayList<Drawable> list = this.icons;
        int size = list.size();
        for (int j = 0; j < size; j++) {
            Drawable item = list.get(j);
            if (item != null) {
                item.setColorFilter(colorFilter);
            }
        }
    }
}
