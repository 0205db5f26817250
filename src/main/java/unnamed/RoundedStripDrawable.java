/*
 * Draws a shared bitmap in a rounded rectangle that fills its bounds, and reports a matching
 * rounded outline. The bitmap comes from a lazily created value shared by all instances and is
 * painted through a clamped shader, whose matrix is rebuilt on every bounds change.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import java.util.Objects;

public final class RoundedStripDrawable extends Drawable {
   public final float radius;
   public final Paint paint;
   public final BitmapShader shader;
   public final Matrix matrix;
   public final RectF rect;

   public RoundedStripDrawable(float radius) {
      this.radius = radius;
      // Flags 3 are Paint.ANTI_ALIAS_FLAG together with Paint.FILTER_BITMAP_FLAG.
      Paint paint = new Paint(3);
      this.paint = paint;
      // The shared bitmap is created on first use.
      LazyValue lazy = ColorPalettes.sharedBitmap;
      Object value = lazy.value;
      // The initializer runs on first use and is then dropped, so later instances reuse the stored
      // bitmap.
      if (value == Sentinels.SECOND_INSTANCE) {
         Task initializer = lazy.initializer;
         value = initializer.invoke();
         lazy.value = value;
         lazy.initializer = null;
      }
      Bitmap avatar = (Bitmap)value;
      // CLAMP repeats the edge pixels, so any width beyond the bitmap, which is never scaled
      // horizontally, takes its last column.
      Shader.TileMode mode = Shader.TileMode.CLAMP;
      this.shader = new BitmapShader(avatar, mode, mode);
      this.matrix = new Matrix();
      this.rect = new RectF();
      paint.setShader((Shader)this.shader);
   }

   @Override
   public void draw(Canvas canvas) {
      Objects.requireNonNull(canvas);
      canvas.drawRoundRect(this.rect, this.radius, this.radius, this.paint);
   }

   @Override
   public int getOpacity() {
      // -3 is PixelFormat.TRANSLUCENT, because the rounded corners leave pixels transparent.
      return -3;
   }

   @Override
   public void getOutline(Outline outline) {
      Objects.requireNonNull(outline);
      outline.setRoundRect(this.getBounds(), this.radius);
   }

   @Override
   public void onBoundsChange(Rect bounds) {
      Objects.requireNonNull(bounds);
      this.rect.set(bounds);
      float left = (float)bounds.left;
      float top = (float)bounds.top;
      Matrix matrix = this.matrix;
      // The translation places the bitmap origin at the bounds' top-left; preScale applies before
      // it, so a bounds 128 px tall scales the bitmap by 2 and then shifts it.
      matrix.setTranslate(left, top);
      // The source bitmap is 64 px tall; stretch it to the bounds' height.
      matrix.preScale(1.0F, (float)bounds.height() / 64.0F);
      this.shader.setLocalMatrix(matrix);
   }

   @Override
   public void setAlpha(int alpha) {
      this.paint.setAlpha(alpha);
   }

   @Override
   public void setColorFilter(ColorFilter colorFilter) {
      this.paint.setColorFilter(colorFilter);
   }
}
