/*
 * The detail screen's backdrop: the bitmap scaled to cover the bounds (cropped, centred), shifted
 * up by offset as a fraction of the extra height.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class BackdropDrawable extends Drawable {
    public final Bitmap bitmap;
    public final float offset;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Matrix matrix = new Matrix();

    public BackdropDrawable(Bitmap bitmap, float offset, Object unused) {
        this.bitmap = bitmap;
        this.offset = offset;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        float scale = Math.max(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
        float dx = (bounds.width() - bitmap.getWidth() * scale) / 2.0F;
        float dy = (bounds.height() - bitmap.getHeight() * scale) * (0.5F - offset / 2.0F);
        matrix.setScale(scale, scale);
        matrix.postTranslate(bounds.left + dx, bounds.top + dy);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.clipRect(getBounds());
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
