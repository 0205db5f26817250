/*
 * The show-password button names itself while it holds the focus.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class EyeFocusListener implements View.OnFocusChangeListener {
    public final TextView label;
    public final byte kind;

    public EyeFocusListener(TextView label, byte kind) {
        this.label = label;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.label.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}
