/*
 * Holds a view with its alpha array, four boolean options, mutable flags and text, and an
 * eight-int padding array.
 */
package unnamed;

import android.view.View;

public final class ViewMetrics {
   public int flags;
   public CharSequence text;
   public final View view;
   public final float[] alphas;
   public final boolean animated;
   public final boolean clipped;
   public final boolean visible;
   public final boolean enabled;
   public int[] padding;

   public ViewMetrics(View view, float[] alpha, boolean animated, int options) {
      // Decodes options: bit 8 sets clipped, and a clear bit 0x10 sets visible, while enabled is
      // always false here. For example, 0x18 gives clipped true and visible false.
      this(view, alpha, animated, (options & 8) != 0, (options & 0x10) == 0, false);
   }

   public ViewMetrics(View view, float[] alpha, boolean savePosition, boolean isEnabled, boolean setEnabledValues, boolean setRelativeVisibility) {
      this.view = view;
      this.alphas = alpha;
      this.animated = savePosition;
      this.clipped = isEnabled;
      this.visible = setEnabledValues;
      this.enabled = setRelativeVisibility;
      // Always starts as eight zeros.
      this.padding = new int[8];
   }
}
