/*
 * The TV series sheet's posted work. Kind 0 is the season change queued while focus moves over the
 * season list: it shows the last season focused (pendingScrollSeason) and clears the mark. Kind 1
 * loads the selected episode's thumbnail (lastThumbnailUrl) into the card.
 */
package unnamed;

import com.xenoplayer.tv.R;

public final class SerieTvTask implements Runnable {
    public final SerieTvPresenter presenter;
    public final byte kind;

    public SerieTvTask(SerieTvPresenter presenter, byte kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SerieTvPresenter p = this.presenter;
        if (kind == 0) {
            int season = p.pendingScrollSeason;
            p.pendingScrollSeason = -1;
            if (season >= 0) {
                p.selectSeason(season);
            }
            return;
        }
        String url = p.lastThumbnailUrl;
        TmdbImageLoader.load(p.thumbnail, url == null ? "" : url,
                p.resources.getDimensionPixelSize(R.dimen.serie_tv_miniatura_ancho), true, 0, null, 0.0F, 0.0F, null, 1008);
    }
}
