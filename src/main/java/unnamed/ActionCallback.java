/*
 * Adds a view to a card dialog once its body exists: the delegate builds the view from the body
 * (a licence data block, for the phone lists screen's "send data" card).
 */
package unnamed;

import android.view.View;

public final class ActionCallback implements ObjectTransformer {
    public final ObjectTransformer delegate;
    public final byte kind;

    public ActionCallback(ObjectTransformer delegate, byte kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public final Object apply2(Object value) {
        CardDialog dialog = (CardDialog) value;
        dialog.body.addView((View) delegate.apply2(dialog.body));
        return UnitValue.INSTANCE;
    }
}
