/*
 * What the live screen does with one channel once the user confirmed it (or the PIN let it pass):
 * kind 1 hides the channel, kind 3 plays it.
 */
package unnamed;

import app.nucleo.ui.VivoActivity;

public final class ChannelAction implements Task {
    public final VivoActivity activity;
    public final StreamItem item;
    public final byte kind;

    public ChannelAction(VivoActivity activity, StreamItem item, byte kind) {
        this.activity = activity;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind == 1) {
            activity.hideChannel(item);
        } else {
            activity.playChannel(item);
        }
        return UnitValue.INSTANCE;
    }
}
