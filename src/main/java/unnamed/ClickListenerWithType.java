/*
 * Click listener that forwards every click to its owner's performAction.
 */
package unnamed;

import android.view.View;

public final class ClickListenerWithType implements View.OnClickListener {
    public final byte kind;
    public final ClickOwner listener;

    public ClickListenerWithType(ClickOwner clickOwner, byte b) {
        this.kind = b;
        this.listener = clickOwner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                listener.performAction();
                return;
            default:
                listener.performAction();
                return;
        }
    }
}
