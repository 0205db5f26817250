/*
 * A click that hands the clicked view to an action (the plot dialog's text, kind 4, and its close
 * button, kind 5, share one action). It shares the name ClickHandler with the screens' click
 * listener in the first commit, whose kinds 4 and 5 mean other things, hence its own name.
 */
package unnamed;

import android.view.View;

public final class ConsumerClickListener implements View.OnClickListener {
    public final Consumer action;
    public final byte kind;

    public ConsumerClickListener(Consumer action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        action.accept(view);
    }
}
