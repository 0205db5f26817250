/*
 * Repositions the target view relative to the anchor on every layout change of the view it is
 * registered on. It calls LayoutUtils.alignToAnchor with the stored ratio, the Holder config and
 * the target coordinates; the new and old bounds passed in are not used.
 */
package unnamed;

import android.view.View;

// Vuelve a ubicar la vista destino respecto de la vista ancla en cada cambio de layout.
public final class LayoutChangeListener2 implements View.OnLayoutChangeListener {
    public final View anchor;
    public final float ratio;
    public final View target;
    public final int targetY;
    public final byte mode;
    public final Holder config;
    public final int targetX;

    public LayoutChangeListener2(View view, View view1, float ratio, Holder holder1, int targetX, int targetY, byte mode) {
        this.mode = mode;
        this.anchor = view;
        this.target = view1;
        this.ratio = ratio;
        this.config = holder1;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both branches make the same call, so the mode value does not change the result.
        switch (this.mode) {
            case 0:
                LayoutUtils.alignToAnchor(this.anchor, this.target, this.ratio, this.config, this.targetX, this.targetY);
                return;
            default:
                LayoutUtils.alignToAnchor(this.anchor, this.target, this.ratio, this.config, this.targetX, this.targetY);
                return;
        }
    }
}
