/*
 * Applies window insets to a view as padding, never going below a base padding array ordered
 * start, top, end, bottom. It then reports the visibility of inset type 8 to the callback and
 * posts a WindowUiRunnable when that type is hidden.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.xenoplayer.tv.R;

public final class InsetsPaddingListener implements WindowInsetsListener {
   public final boolean applyStatusBar;
   public final int[] padding;
   public final boolean rtl;
   public final BaseActivity host;
   public final ObjectTransformer callback;

   public InsetsPaddingListener(boolean applyStatusBar, int[] padding, boolean rtl, BaseActivity host, ObjectTransformer callback) {
      this.applyStatusBar = applyStatusBar;
      this.padding = padding;
      this.rtl = rtl;
      this.host = host;
      this.callback = callback;
   }

   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat snapshot) {
      view.getClass();
      WindowInsetsCompat insets = snapshot;
      Insets bars = insets.getInsets(647);
      bars.getClass();
      // The type 8 bottom inset counts only when applyStatusBar is set and the device runs API
      // level 35 or newer.
      int bottomInset = this.applyStatusBar && Build.VERSION.SDK_INT >= 35
         ? insets.getInsets(8).bottom
         : 0;
      BaseActivity host = this.host;
      int cutout = host.getResources().getDimensionPixelSize(R.dimen.camara_cede);
      int right = bars.right;
      int left = bars.left;
      int[] padding = this.padding;
      boolean rtl = this.rtl;
      int start;
      // With rtl set, only the part of the side inset beyond the camara_cede dimension is added to
      // the base. For example, left 40, dimension 24 and base 16 give 32, while without rtl the
      // result is max(16, 40) = 40.
      if (rtl) {
         int over = left - cutout;
         start = padding[0] + (over < 0 ? 0 : over);
      } else {
         start = Math.max(padding[0], left);
      }
      int top = Math.max(padding[1], bars.top);
      int end;
      if (rtl) {
         int over = right - cutout;
         end = padding[2] + (over < 0 ? 0 : over);
      } else {
         end = Math.max(padding[2], right);
      }
      // Bottom padding is the largest of the base value, the bar bottom and the type 8 bottom.
      int[] values = new int[]{start, top, end, Math.max(padding[3], Math.max(bars.bottom, bottomInset))};
      view.setPadding(values[0], values[1], values[2], values[3]);

      ObjectTransformer cb = this.callback;
      if (cb != null) {
         cb.apply(insets.isVisible(8));
      }

      if (!insets.isVisible(8)) {
         // When type 8 is not visible, the host's runnable is posted to run after this inset pass.
         view.post(new WindowUiRunnable(host, (byte) 1));
      }

      return snapshot;
   }
}
