/*
 * The play queue of the player screen (the series in CacheState): playNext plays the episode
 * after the one that plays.
 */
package unnamed;

import app.nucleo.ui.ReproductorActivity;

public abstract class ColaReproduccion {

    public static void playNext(ReproductorActivity activity) {
        Episode next = (Episode) ListUtils.getOrNull(CacheState.cachedCount + 1, CacheState.cachedItems);
        if (next != null) {
            ReproductorActivity.playEpisode(activity, next, false);
        } else {
            activity.finish();
        }
    }
}
