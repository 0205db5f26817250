/*
 * Runnable with two behaviours chosen by cacheKey. With 0, it fits the search screen's
 * similar-items strip into the free height start - end, choosing span count and cell size from it.
 * With any other value, it sets a TextView's start and end padding to start and end.
 */
package unnamed;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ResizeTask2 implements Runnable {
   public final byte cacheKey;
   public final Object target;
   public final int start;
   public final int end;

   public ResizeTask2(Object target, int start, int end, byte cacheKey) {
      this.cacheKey = cacheKey;
      this.target = target;
      this.start = start;
      this.end = end;
   }

   @Override
   public final void run() {
      byte kind = this.cacheKey;
      int end = this.end;
      int start = this.start;
      Object target = this.target;
      switch (kind) {
         case 0: {
            SearchScreen screen = (SearchScreen) target;
            // height is in pixels and is converted to dp. The strip fits only from 1 to 220 dp, so
            // 300 px at density 2 gives 150 dp, which fits.
            int height = start - end;
            RecyclerView strip = screen.strip;
            if (strip != null) {
               float density = screen.resources.getDisplayMetrics().density;
               float dp = height / density;
               boolean fits = 1.0F <= dp && dp <= 220.0F;
               screen.stripEnabled = fits;
               if (fits) {
                  // two columns when each would still be at least 42dp wide
                  float half = dp / 2.0F - 8.0F;
                  int spanCount = half >= 42.0F ? 2 : 1;
                  // Worked examples: 150 dp gives half 67, so 2 columns, a 67 dp cell capped to
                  // 56, and 112 px at density 2. 80 dp gives half 32, so 1 column, with a 72 dp
                  // cell capped to 56.
                  float cell = dp / (half >= 42.0F ? 2 : 1) - 8.0F;
                  int cellSize = (int) ((cell > 56.0F ? 56.0F : cell) * density);
                  RecyclerView.LayoutManager layoutManager = strip.getLayoutManager();
                  GridLayoutManager manager;
                  if (layoutManager instanceof GridLayoutManager) {
                     manager = (GridLayoutManager) layoutManager;
                  } else {
                     manager = null;
                  }
                  // A missing or non-grid layout manager is replaced by a new grid; an existing
                  // grid is changed only when its span count differs.
                  if (manager == null) {
                     strip.setLayoutManager(new GridLayoutManager(strip.getContext(), spanCount, 0, false));
                  } else if (manager.getSpanCount() != spanCount) {
                     manager.setSpanCount(spanCount);
                  }
                  AdaptadorTira adapter = screen.stripAdapter;
                  // The adapter refreshes only when the cell size actually changes.
                  if (cellSize != adapter.columns) {
                     adapter.columns = cellSize;
                     adapter.refresh();
                  }
               }
               // Strip visibility is updated even when the height does not fit.
               screen.updateStripVisibility();
            }
            return;
         }
         default: {
            TextView view = (TextView) target;
            // Top and bottom padding are kept as they are.
            view.setPaddingRelative(start, view.getPaddingTop(), end, view.getPaddingBottom());
            return;
         }
      }
   }
}
