/*
 * An action on an item of the player screen, run once the PIN allows it (ActionContinuation kind
 * 9 builds it under the name PlayerAction, which the first commit gives to an enum): kind 1 plays
 * the item, selecting it when it is one of the screen's channels.
 */
package unnamed;

import app.nucleo.ui.ReproductorActivity;

public final class PlayerItemAction implements Task {
    public final ReproductorActivity activity;
    public final StreamItem item;
    public final int kind;

    public PlayerItemAction(ReproductorActivity activity, StreamItem item, int kind) {
        this.activity = activity;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        activity.onChannelSelected(item);
        return UnitValue.INSTANCE;
    }
}
