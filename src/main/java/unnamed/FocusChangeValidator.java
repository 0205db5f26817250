/*
 * Focus listener that reruns BaseActivity.updateVersionButton with the anchor view, validator,
 * status text and activity captured at construction whenever focus is gained or lost; the view and
 * focus flag it receives are not used.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import app.nucleo.ui.ActivacionActivity;

public final class FocusChangeValidator implements View.OnFocusChangeListener {
    public final View anchorView;
    public final TextView statusText;
    public final TaskRunner2 validator;
    public final ActivacionActivity activity;

    public FocusChangeValidator(View view, TaskRunner2 validateRunnable, TextView statusText, ActivacionActivity activity) {
        this.anchorView = view;
        this.validator = validateRunnable;
        this.statusText = statusText;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        BaseActivity.updateVersionButton(anchorView, validator, statusText, activity);
    }
}
