/*
 * Callbacks that R8 merged into one class, told apart by kind. Kind 0 is the TV episode panel's
 * row click: the panel closes and hands the episode to its listener. Kind 2 is that listener on
 * the player screen: the episode plays (the second argument: from its start). Kind 1 is the
 * transport stream tracker's fingerprint sink: each frame hash (with its key) goes into the
 * tracker's own table.
 */
package unnamed;

import app.nucleo.ui.ReproductorActivity;

public final class PosterPositioner implements BinaryCallback {
    public final Object owner;
    public final byte kind;

    public PosterPositioner(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** A row's episode was chosen; fromStart asks to play it from its start. */
    public final void onEpisodeClick(Episode episode, Boolean fromStart) {
        switch (kind) {
            case 0: {
                EpisodiosTvController panel = (EpisodiosTvController) owner;
                panel.hide();
                panel.listener.onEpisodeClick(episode, fromStart);
                return;
            }
            default: {
                ReproductorActivity activity = (ReproductorActivity) owner;
                activity.cargaDiferida = false;
                ReproductorActivity.playEpisode(activity, episode, Boolean.TRUE.equals(fromStart));
            }
        }
    }

    @Override
    public final Object apply(Object first, Object second) {
        if (kind == 1) {
            ((TsSwitchTracker) owner).table.add(((Number) first).longValue(), ((Number) second).longValue());
        } else {
            onEpisodeClick((Episode) first, (Boolean) second);
        }
        return UnitValue.INSTANCE;
    }
}
