/*
 * Keeps a view's saved margins (MarginSet) in step with the window's insets.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewMargins {
    private ViewMargins() {}

    public static void attach(View view, MarginSet margins) {
        ViewCompat.setOnApplyWindowInsetsListener(view, margins);
    }
}
