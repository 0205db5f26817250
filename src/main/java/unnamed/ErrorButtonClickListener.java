/*
 * Click on one of an ErrorStateView's two buttons: index 0 is the retry button, 1 the action
 * button; the view resolves the action by that index.
 */
package unnamed;

import android.view.View;

public final class ErrorButtonClickListener implements View.OnClickListener {
    public final ErrorStateView owner;
    public final byte index;

    public ErrorButtonClickListener(ErrorStateView owner, byte index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        this.owner.onButtonClicked(this.index);
    }
}
