/*
 * Callback that receives a view and its insets and returns the insets to use: the served
 * OnApplyWindowInsetsListener.
 */
package unnamed;

import androidx.core.view.OnApplyWindowInsetsListener;

public interface WindowInsetsListener extends OnApplyWindowInsetsListener {
}
