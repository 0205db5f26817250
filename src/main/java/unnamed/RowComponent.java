/*
 * One row of the home screen as the rows binder drives it: its root view, the views that take the
 * focus (faded together), a hidden state that keeps the row's place while its content is not
 * shown, and the skeleton overlay drawn over it while the home screen loads.
 */
package unnamed;

import android.view.View;

import java.util.List;

public interface RowComponent {
    /** Hides the content (INVISIBLE, the place is kept) or shows it again. */
    void setHidden(boolean hidden);

    List getFocusViews();

    View getRoot();

    /** Whether getPanel has already built the overlay. */
    boolean isPanelCreated();

    boolean isHidden();

    /** The skeleton overlay, built on first use. */
    RowDecorator getPanel();
}
