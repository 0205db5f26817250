/*
 * On every global layout pass, lets CelAvisoPresenter.positionAviso recompute the view's
 * FrameLayout parameters from the activity and container. The parameters are applied back to the
 * view only when its width or bottom margin changed.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class LayoutParamsWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Activity activity;
    public final FrameLayout container;
    public final View view;

    public LayoutParamsWatcher(View view, Activity activity, FrameLayout frameLayout) {
        this.view = view;
        this.activity = activity;
        this.container = frameLayout;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        View view = this.view;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        FrameLayout.LayoutParams params = layoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams : null;
        // A view whose params are not FrameLayout.LayoutParams is left untouched.
        if (params == null) {
            return;
        }
        // The snapshot must be taken before updateLayoutParams changes params in place. Calling
        // setLayoutParams on every pass would request a layout each time and could re-trigger this
        // listener endlessly.
        ValuePair valuePair = new ValuePair(params.width, params.bottomMargin);
        CelAvisoPresenter.positionAviso(this.activity, this.container, params);
        // Only reapply the params when width or bottom margin actually changed
        if (new ValuePair(params.width, params.bottomMargin).equals(valuePair)) {
            return;
        }
        view.setLayoutParams(params);
    }
}
