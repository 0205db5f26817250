/*
 * Click listener of the end screen's buttons, told apart by kind: 0 credits (hide the end screen
 * and keep watching), 1 close and 2 exit (leave the player), 3 next (hide and play the next
 * episode, as when the countdown runs out).
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import app.nucleo.ui.ReproductorActivity;

public final class ClickListener2 implements View.OnClickListener {
    public final byte kind;
    public final EndScreenController end;

    public ClickListener2(EndScreenController end, byte kind) {
        this.kind = kind;
        this.end = end;
    }

    @Override
    public final void onClick(View view) {
        EndScreenController end = this.end;
        switch (this.kind) {
            case 0:
                end.hide();
                return;
            case 1:
            case 2:
                ((Activity) end.host.activity).finish();
                return;
            default:
                end.hide();
                ReproductorActivity.onCountdownFinished((ReproductorActivity) end.host.activity);
                return;
        }
    }
}
