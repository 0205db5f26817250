/*
 * Draws a bitmap inside a rounded rectangle that matches the drawable's bounds, optionally over a
 * second, darkened bitmap. onBoundsChange computes the shader matrices and the image rectangle
 * that draw later relies on, so nothing is painted until non-empty bounds are set. The main image
 * is scaled to cover the bounds when there is no second bitmap, and fitted inside them when there
 * is one. The second bitmap is always cover-scaled so it fills the whole rounded shape behind the
 * image. Alpha reaches both paints, while a color filter reaches only the main one.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class RoundedImageDrawable extends Drawable {
    public final Bitmap bitmap;
    public final float cornerRadius;
    public final Bitmap borderBitmap;
    public final Paint bitmapPaint;
    public final RectF bounds;
    public final Matrix bitmapMatrix;
    public final Paint borderPaint;
    public final Matrix borderMatrix;
    public final RectF imageRect;

    public RoundedImageDrawable(Bitmap bitmap, float cornerRadius, Bitmap bitmap2) {
        // Flags 3 combine anti-aliasing with bitmap filtering, so the scaled image and its rounded
        // edges are smoothed.
        Paint paint = new Paint(3);
        // CLAMP stops the shader from tiling the bitmap past its edges when the scaled image does
        // not reach a border.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(bitmapShader);
        Paint paint3 = null;
        if (bitmap2 != null) {
            paint3 = new Paint(3);
            paint3.setShader(new BitmapShader(bitmap2, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // darkens the background image
            paint3.setColorFilter(new LightingColorFilter(7566195, 0));
        }
        this.bitmap = bitmap;
        this.cornerRadius = cornerRadius;
        this.borderBitmap = bitmap2;
        this.bitmapPaint = paint;
        this.bounds = new RectF();
        this.bitmapMatrix = new Matrix();
        this.borderPaint = paint3;
        this.borderMatrix = new Matrix();
        this.imageRect = new RectF();
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.getClass();
        // Empty bounds, either before the first onBoundsChange or at zero size, skip drawing
        // entirely.
        if (!this.bounds.isEmpty()) {
            if (this.borderPaint == null) {
                canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.bitmapPaint);
                return;
            }
            canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.borderPaint);
            // The save and restore keep the clip from leaking into whatever is drawn on this
            // canvas afterwards.
            int save = canvas.save();
            canvas.clipRect(this.imageRect);
            // The image is clipped to its own fitted rectangle, so it keeps the rounded corners
            // only where it reaches the bounds edge, and the background shows around it.
            canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.bitmapPaint);
            canvas.restoreToCount(save);
        }
    }

    @Override
    public final int getAlpha() {
        return this.bitmapPaint.getAlpha();
    }

    @Override
    public final int getOpacity() {
        // Reports translucent output, because the rounded corners leave transparent pixels.
        return -3;
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        rect.getClass();
        // The bounds are stored even when empty, so that draw's isEmpty check skips them.
        this.bounds.set(rect);
        if (!rect.isEmpty()) {
            Bitmap bitmap = this.bitmap;
            // A zero-sized bitmap would divide by zero here, so in that case both matrices keep
            // their previous values.
            if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                float width = ((float) rect.width()) / ((float) bitmap.getWidth());
                float height = ((float) rect.height()) / ((float) bitmap.getHeight());
                // fill the bounds without a background image, fit inside them with one
                if (this.borderPaint == null) {
                    // Example: for 200x100 bounds and a 100x100 bitmap, the scales are 2 and 1.
                    // Cover picks 2, giving a 200x200 image at top -50. Fit picks 1, giving a
                    // 100x100 image at left 50 and top 0.
                    width = Math.max(width, height);
                } else {
                    width = Math.min(width, height);
                }
                float width2 = ((float) bitmap.getWidth()) * width;
                float height2 = width * ((float) bitmap.getHeight());
                float left = rect.left + ((((float) rect.width()) - width2) / 2.0f);
                height = rect.top + ((((float) rect.height()) - height2) / 2.0f);
                this.bitmapMatrix.setScale(width, width);
                this.bitmapMatrix.postTranslate(left, height);
                // The local matrix maps bitmap pixels into canvas coordinates, so drawRoundRect
                // samples the scaled and centred image.
                this.bitmapPaint.getShader().setLocalMatrix(this.bitmapMatrix);
                // Records where the scaled image lands, which is the rectangle draw clips to when
                // a background is present.
                this.imageRect.set(left, height, width2 + left, height + height2);
                bitmap = this.borderBitmap;
                if (bitmap != null) {
                    if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                        // The background uses the larger scale, so it always covers the bounds
                        // whatever mode the main image is in.
                        width = Math.max(((float) rect.width()) / ((float) bitmap.getWidth()), ((float) rect.height()) / ((float) bitmap.getHeight()));
                        this.borderMatrix.setScale(width, width);
                        width2 = rect.left + ((((float) rect.width()) - (((float) bitmap.getWidth()) * width)) / 2.0f);
                        height = rect.top + ((((float) rect.height()) - (width * ((float) bitmap.getHeight()))) / 2.0f);
                        this.borderMatrix.postTranslate(width2, height);
                        Paint paint = this.borderPaint;
                        if (paint != null) {
                            Shader shader2 = paint.getShader();
                            if (shader2 != null) {
                                shader2.setLocalMatrix(this.borderMatrix);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void setAlpha(int i) {
        // Both paints share the alpha so image and background fade together, although getAlpha
        // reads only the image paint.
        this.bitmapPaint.setAlpha(i);
        Paint paint = this.borderPaint;
        if (paint != null) {
            paint.setAlpha(i);
        }
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        // Only the image paint takes the filter, so the background keeps its own darkening filter.
        this.bitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
