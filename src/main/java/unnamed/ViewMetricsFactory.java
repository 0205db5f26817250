/*
 * The loading placeholders of the player's info card: one bar per view, as wide as the view
 * (or the given fraction of it), a full bar for a progress bar, and a padded one for the next
 * programme's line.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

public abstract class ViewMetricsFactory {

    public static ViewMetrics metricsOf(View view) {
        return metricsOf(view, 1f);
    }

    public static ViewMetrics metricsOf(View view, float width) {
        return new ViewMetrics(view, new float[]{width}, true, 0);
    }

    public static ViewMetrics progressMetrics(ProgressBar bar) {
        return new ViewMetrics(bar, new float[]{1f}, true, 0);
    }

    public static ViewMetrics paddedMetrics(View view) {
        ViewMetrics metrics = metricsOf(view, 0.8f);
        metrics.padding[1] = view.getPaddingTop();
        metrics.padding[3] = view.getPaddingBottom();
        return metrics;
    }
}
