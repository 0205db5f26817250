/*
 * Wraps another drawable and places it so that a chosen region of it, given by sourceBounds as
 * fractions of the inner drawable's size, fills a contentWidth by contentHeight box. That box is
 * centred in this drawable's bounds. onBoundsChange computes the inner bounds, and
 * onLayoutDirectionChanged runs it again because right-to-left mirroring moves the region.
 * Invalidation and scheduling requests from the inner drawable are forwarded through this one.
 * Alpha, colour filter, tint and state are passed down to the inner drawable.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.Objects;

public final class ScaledDrawable extends Drawable implements Drawable.Callback {
   public final float contentWidth;
   public final Drawable drawable;
   public final float contentHeight;
   public final float padding;
   public final RectF sourceBounds;

   public ScaledDrawable(Drawable drawable, RectF sourceBounds, float contentWidth, float contentHeight, float padding) {
      super();
      Objects.requireNonNull(sourceBounds);
      this.drawable = drawable;
      this.sourceBounds = sourceBounds;
      this.contentWidth = contentWidth;
      this.contentHeight = contentHeight;
      this.padding = padding;
      // Registering as the callback sends the inner drawable's invalidations and animation
      // scheduling through the methods below to whatever hosts this drawable.
      drawable.setCallback(this);
   }

   public void draw(Canvas canvas) {
      Objects.requireNonNull(canvas);
      // Nothing is drawn here directly; the result relies on the inner bounds that onBoundsChange
      // last set.
      this.drawable.draw(canvas);
   }

   public int getIntrinsicHeight() {
      return ArgumentChecks.X(this.contentHeight);
   }

   public int getIntrinsicWidth() {
      // Padding is added to both sides of the width only. The height is the bare content height,
      // and onBoundsChange ignores padding, so the content stays centred in the wider box.
      return ArgumentChecks.X(this.contentWidth + this.padding * 2.0F);
   }

   public int getOpacity() {
      // -3 is PixelFormat.TRANSLUCENT, reported whatever the inner drawable is.
      return -3;
   }

   public void invalidateDrawable(Drawable who) {
      Objects.requireNonNull(who);
      this.invalidateSelf();
   }

   public boolean isStateful() {
      return this.drawable.isStateful();
   }

   public boolean onLayoutDirectionChanged(int layoutDirection) {
      this.drawable.setLayoutDirection(layoutDirection);
      Rect bounds = this.getBounds();
      Objects.requireNonNull(bounds);
      // Recomputing the bounds is required because the mirrored centre in onBoundsChange depends
      // on the layout direction.
      this.onBoundsChange(bounds);
      return true;
   }

   public boolean onStateChange(int[] state) {
      Objects.requireNonNull(state);
      return this.drawable.setState(state);
   }

   public void scheduleDrawable(Drawable who, Runnable what, long when) {
      Objects.requireNonNull(who);
      Objects.requireNonNull(what);
      this.scheduleSelf(what, when);
   }

   public void setAlpha(int alpha) {
      this.drawable.setAlpha(alpha);
   }

   public void setColorFilter(ColorFilter colorFilter) {
      this.drawable.setColorFilter(colorFilter);
   }

   public void setTintList(ColorStateList tint) {
      this.drawable.setTintList(tint);
   }

   public void unscheduleDrawable(Drawable who, Runnable what) {
      Objects.requireNonNull(who);
      Objects.requireNonNull(what);
      this.unscheduleSelf(what);
   }

   public void onBoundsChange(Rect bounds) {
      Objects.requireNonNull(bounds);
      RectF source = this.sourceBounds;
      float sourceWidth = source.width();
      // These are full inner sizes that make the source region exactly contentWidth wide. For
      // contentWidth 24 and a source running from 0 to 0.5, scaledWidth is 48.
      float scaledWidth = this.contentWidth / sourceWidth;
      float scaledHeight = this.contentHeight / source.height();
      Drawable drawable = this.drawable;
      boolean mirrored;
      if (drawable.isAutoMirrored() && this.getLayoutDirection() == 1) {
         mirrored = true;
      } else {
         mirrored = false;
      }

      float centerX = (source.left + source.right) / 2.0F;
      if (mirrored) {
         // An auto-mirrored drawable draws flipped in right-to-left layouts, so the region's
         // centre is reflected across the middle: 0.25 becomes 0.75.
         centerX = 1.0F - centerX;
      }

      // Shifts the drawable so the region's centre lands on the bounds' centre. With centre 0.25
      // and width 48, the left edge is the centre X minus 12.
      centerX = bounds.exactCenterX() - scaledWidth * centerX;
      float centerY = bounds.exactCenterY();
      source = this.sourceBounds;
      centerY -= scaledHeight * ((source.top + source.bottom) / 2.0F);
      drawable.setBounds(ArgumentChecks.X(centerX), ArgumentChecks.X(centerY), ArgumentChecks.X(centerX + scaledWidth), ArgumentChecks.X(centerY + scaledHeight));
   }
}
