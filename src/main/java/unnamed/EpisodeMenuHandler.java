/*
 * What an episode's menu option does: play it from the start, mark it watched or not watched, or
 * mark every episode up to it as watched.
 */
package unnamed;

import app.nucleo.ui.DetalleActivity;

public final class EpisodeMenuHandler implements ObjectTransformer {
    public final DetalleActivity activity;
    public final Episode episode;
    public final boolean watched;

    public EpisodeMenuHandler(DetalleActivity activity, Episode episode, boolean watched) {
        this.activity = activity;
        this.episode = episode;
        this.watched = watched;
    }

    @Override
    public final Object apply2(Object value) {
        switch ((EpisodeOption) value) {
            case DESDE_PRINCIPIO:
                activity.reproducirEpisodio(episode, true);
                break;
            case VISTO:
                activity.marcarVisto(episode, !watched, false);
                break;
            default:
                activity.marcarVisto(episode, true, true);
                break;
        }
        return UnitValue.INSTANCE;
    }
}
