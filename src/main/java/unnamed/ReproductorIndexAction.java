/*
 * An action on the player screen's channel at index, run once the PIN allows it: kind 0 plays
 * that channel.
 */
package unnamed;

import app.nucleo.ui.ReproductorActivity;

public final class ReproductorIndexAction implements Task {
    public final ReproductorActivity activity;
    public final int index;
    public final byte kind;

    public ReproductorIndexAction(ReproductorActivity activity, int index, byte kind) {
        this.activity = activity;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        activity.hidePanel();
        activity.selectChannelIndex(index);
        return UnitValue.INSTANCE;
    }
}
