/*
 * Dispatches clicks on player screen views to ReproductorActivity, choosing the behaviour by an
 * action code fixed at construction. Most codes make a single call: finishing, opening menus,
 * settings or tracks, stepping channels, seeking, or showing popups anchored at the clicked view.
 * Code 15 opens the next-episode panel, fills it from the cached episode list and pauses playback.
 * Code 23 opens the guide on the channel playing. Any code outside 0 to 23 finishes the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;

import app.nucleo.ui.AjustesActivity;
import app.nucleo.ui.GuiaActivity;
import app.nucleo.ui.ListaTv;
import app.nucleo.ui.ReproductorActivity;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class PlayerClickListener implements View.OnClickListener {
    public final byte action;
    public final ReproductorActivity activity;

    public PlayerClickListener(ReproductorActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 and 16 and the default case all finish the activity.
        switch (this.action) {
            case 0:
                ReproductorActivity activity = this.activity;
                Set set = ReproductorActivity.teclasNavegacion;
                activity.finish();
                return;
            case 1:
                ReproductorActivity activity2 = this.activity;
                Set set2 = ReproductorActivity.teclasNavegacion;
                // Codes 1 and 14 make the same openMenu call.
                activity2.openMenu(0, 3);
                return;
            case 2:
                ReproductorActivity activity3 = this.activity;
                Set set3 = ReproductorActivity.teclasNavegacion;
                // Opens settings on the velocidad section through the seccion extra.
                Intent intent = new Intent(activity3, AjustesActivity.class).putExtra("seccion", "velocidad");
                intent.getClass();
                activity3.startActivity(intent);
                return;
            case 3:
                ReproductorActivity activity4 = this.activity;
                Set set4 = ReproductorActivity.teclasNavegacion;
                // Codes 3 and 4 both open the tracks screen.
                activity4.openTracks();
                return;
            case 4:
                ReproductorActivity activity5 = this.activity;
                Set set5 = ReproductorActivity.teclasNavegacion;
                activity5.openTracks();
                return;
            case 5:
                ReproductorActivity activity6 = this.activity;
                Set set6 = ReproductorActivity.teclasNavegacion;
                // Only DETALLE switches to NADA; any other mode, NADA included, switches to
                // DETALLE.
                activity6.cambiarModo(activity6.getModo() == EstadoCartel.DETALLE ? EstadoCartel.NADA : EstadoCartel.DETALLE);
                return;
            case 6:
                ReproductorActivity activity7 = this.activity;
                Set set7 = ReproductorActivity.teclasNavegacion;
                // Restarts playback with -1 as its argument.
                activity7.restartPlayback(-1);
                return;
            case 7:
                ReproductorActivity activity8 = this.activity;
                Set set8 = ReproductorActivity.teclasNavegacion;
                // Codes 7 and 8 step the channel by -1 and +1, each with a zero second argument.
                activity8.scrollChannel(-1, 0L);
                return;
            case 8:
                ReproductorActivity activity9 = this.activity;
                Set set9 = ReproductorActivity.teclasNavegacion;
                activity9.scrollChannel(1, 0L);
                return;
            case 9:
                ReproductorActivity.openPanel(this.activity);
                return;
            case 10:
                // Codes 10 and 11 seek the VOD bar back and forward by 10000.
                this.activity.getBarraVod().seekBy(-10000L);
                return;
            case 11:
                this.activity.getBarraVod().seekBy(10000L);
                return;
            case 12:
                ReproductorActivity activity10 = this.activity;
                view.getClass();
                // Popup codes differ from click codes: clicks 12, 18, 21 and 22 pass 12, 16, 17
                // and 18 to ReproductorTask. The popup is anchored at the clicked view, and
                // view.getClass acts as a null check.
                activity10.showPopup(view, new ReproductorTask(activity10, (byte) 12));
                return;
            case 13:
                ReproductorActivity activity11 = this.activity;
                StreamPlayer streamPlayer = StreamPlayer.INSTANCE;
                StreamPlayer.togglePlayPause();
                ReproductorActivity.mostrarControles(activity11, null, 3);
                return;
            case 14:
                this.activity.openMenu(0, 3);
                return;
            case 15:
                ReproductorActivity activity12 = this.activity;
                // The panel opens only for what is not live (an episode of the queue), with no
                // menu visible and a non-negative CacheState.cachedTime. With no next episode the
                // click does nothing.
                if (activity12.esVivo() || activity12.esMenuVisible() || CacheState.cachedTime < 0) {
                    return;
                }
                Episode proximo = ReproductorActivity.findNextEpisode(activity12);
                if (proximo == null) {
                    return;
                }
                EpisodeHelper.hideFinalOverlay(activity12);
                EpisodiosTvController panel = activity12.panelSugerencias;
                // The panel is inflated from its ViewStub on first use and stored on the activity,
                // so later clicks reuse it. A panel that is already visible is left alone.
                if (panel == null) {
                    View panelView = ((ViewStub) activity12.findViewById(R.id.panel_episodios_tv_stub)).inflate();
                    ReproductorActivity activity13 = this.activity;
                    activity12.panelSugerencias = new EpisodiosTvController(activity13, Objects.requireNonNull(panelView), new PlayerFunctionRef(0, activity13, ReproductorActivity.class, "alCerrarEpisodiosTv", "alCerrarEpisodiosTv(Lapp/nucleo/ui/ReproductorActivity;)V", 1, (byte) 6), new PosterPositioner(activity13, (byte) 2));
                    panel = activity12.panelSugerencias;
                }
                if (panel.isVisible()) {
                    return;
                }
                // Progress is saved and the VOD bar and controls are hidden before the panel is
                // filled.
                activity12.guardarProgreso();
                activity12.getBarraVod().setVisible(false);
                activity12.ocultarControles();
                String titulo = CacheState.cachedKey;
                List episodiosCargados = CacheState.cachedItems;
                panel.setEpisodes(episodiosCargados);
                // The panel records the next episode, shows the cached title, reuses that title as
                // the adapter's empty text and selects the next episode's id.
                panel.recordedEpisode = proximo;
                panel.titleView.setText(titulo);
                EpisodeListAdapter adaptadorEpisodio = panel.episodeAdapter;
                adaptadorEpisodio.getClass();
                adaptadorEpisodio.emptyText = titulo;
                panel.episodeAdapter.selectedId = proximo.a;
                int temporadaDelProximo = proximo.b;
                Integer num = Integer.valueOf(temporadaDelProximo);
                // Keep the next episode's season only if some loaded episode belongs to it
                Iterator it = episodiosCargados.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        num = null;
                        break;
                    } else if (((Episode) it.next()).b == temporadaDelProximo) {
                        break;
                    }
                }
                // Falls back to the first loaded episode's season, and to 0 when nothing is
                // loaded. A next episode in season 3, with only seasons 1 and 2 loaded, opens
                // whichever season the first loaded episode belongs to.
                int temporadaInicial = 0;
                if (num != null) {
                    temporadaInicial = num.intValue();
                } else {
                    Episode elPrimero = (Episode) ListUtils.firstOrNull(episodiosCargados);
                    if (elPrimero != null) {
                        temporadaInicial = elPrimero.b;
                    }
                }
                panel.seasonNumber = temporadaInicial;
                Iterable idsTemporadas = panel.seasons;
                AdaptadorTira adaptadorTemporada = panel.seasonAdapter;
                // Each season in panel.seasons becomes a pair of its number and its episode count
                // from episodesBySeason, with a count of 0 when the season has no entry.
                ArrayList resumenTemporadas = new ArrayList(CollectionUtils.sizeOrDefault(idsTemporadas, 10));
                Iterator it2 = idsTemporadas.iterator();
                while (it2.hasNext()) {
                    Object nextObject = it2.next();
                    int temporadaNumber = ((Number) nextObject).intValue();
                    Integer idTemporada = temporadaNumber;
                    List episodiosTemporada = (List) panel.episodesBySeason.get(temporadaNumber);
                    if (episodiosTemporada == null) {
                        episodiosTemporada = EmptyList.INSTANCE;
                    }
                    Integer size = episodiosTemporada.size();
                    resumenTemporadas.add(new ValuePair(idTemporada, size));
                }
                adaptadorTemporada.setItems(resumenTemporadas);
                panel.seasonAdapter.refresh();
                // The season column is shown only when there is more than one season.
                panel.seasonColumn.setVisibility(panel.seasons.size() > 1 ? View.VISIBLE : View.GONE);
                panel.rootView.setVisibility(View.VISIBLE);
                panel.selectSeason(panel.seasonNumber);
                ListaTv listaEpisodios = panel.episodeList;
                // After the season is selected, the episode list scrolls to and focuses its
                // remembered position.
                listaEpisodios.scrollAndFocusPosition(listaEpisodios.getRecordada());
                // These ids come from the cached list, while the loader below takes its ids from
                // panel.episodes.
                ArrayList idsEpisodios = new ArrayList(CollectionUtils.sizeOrDefault(episodiosCargados, 10));
                Iterator it3 = episodiosCargados.iterator();
                while (it3.hasNext()) {
                    idsEpisodios.add(Long.valueOf(((Episode) it3.next()).a));
                }
                // When a list is active and the ids differ from the panel's cachedList, the episode
                // list's fade (lazyShow, a ViewFadeAnimator) starts loading for them; the loader
                // below fades it in once their progress arrives.
                if (AppState.activeList != null && !idsEpisodios.isEmpty() && !idsEpisodios.equals(panel.cachedList)) {
                    ((ViewFadeAnimator) panel.lazyShow.getValue()).controller.begin(idsEpisodios, false);
                }
                ListEntry activa = AppState.activeList;
                if (activa != null) {
                    String idLista = activa.id;
                    if (idLista != null) {
                        Iterable episodios = panel.episodes;
                        ArrayList idsEpisodios2 = new ArrayList(CollectionUtils.sizeOrDefault(episodios, 10));
                        Iterator it4 = episodios.iterator();
                        while (it4.hasNext()) {
                            idsEpisodios2.add(Long.valueOf(((Episode) it4.next()).a));
                        }
                        if (!idsEpisodios2.isEmpty()) {
                            List episodiosTrabajo = panel.episodes;
                            ChannelLoader trabajoAnterior = panel.pendingJob;
                            // Any earlier loader job is cancelled before a new one is launched in
                            // panel.scope, so pendingJob holds at most one job. The loader gets
                            // the panel, its episodes, their ids and the list id.
                            if (trabajoAnterior != null) {
                                trabajoAnterior.cancel(null);
                            }
                            panel.pendingJob = Coroutines.launch(panel.scope, null, new MenuListasLoader(panel, episodiosTrabajo, idsEpisodios2, idLista, null), 3);
                        }
                    }
                }
                StreamPlayer streamPlayer2 = StreamPlayer.INSTANCE;
                // Pause while the panel is open, remembering whether playback was running
                if (activity12.cargaDiferida = StreamPlayer.getPlayer().isPlaying()) {
                    StreamPlayer.togglePlayPause();
                }
                return;
            case 16:
                this.activity.finish();
                return;
            case 17:
                ReproductorActivity activity14 = this.activity;
                activity14.getBarraVod().setVisible(false);
                StreamPlayer streamPlayer3 = StreamPlayer.INSTANCE;
                // Seeks by the negated live offset, resumes playback if it was paused, then shows
                // the controls.
                StreamPlayer.seekLive(-StreamPlayer.getPlayer().getLiveOffset());
                if (!(StreamPlayer.getPlayer()).isPlaying()) {
                    StreamPlayer.togglePlayPause();
                }
                ReproductorActivity.mostrarControles(activity14, null, 3);
                return;
            case 18:
                ReproductorActivity activity15 = this.activity;
                view.getClass();
                activity15.showPopup(view, new ReproductorTask(activity15, (byte) 16));
                return;
            case 19:
                // Codes 19 and 20 open the options screen and the channel list.
                this.activity.openOptions();
                return;
            case 20:
                this.activity.openChannelList(null);
                return;
            case 21:
                ReproductorActivity activity16 = this.activity;
                view.getClass();
                activity16.showPopup(view, new ReproductorTask(activity16, (byte) 17));
                return;
            case 22:
                ReproductorActivity activity17 = this.activity;
                view.getClass();
                activity17.showPopup(view, new ReproductorTask(activity17, (byte) 18));
                return;
            case 23:
                // The live card's guide button opens the guide on the channel playing, as the live screen's does.
                this.activity.startActivity(new Intent(this.activity, GuiaActivity.class).putExtra("id", this.activity.contenido.id));
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
