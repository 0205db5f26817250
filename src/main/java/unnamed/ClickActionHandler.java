/*
 * Handles clicks for several unrelated buttons, with the mode byte picking the branch and the
 * target, source and extra fields holding that branch's collaborators. The branches cover renaming
 * a list, picking an episode from search results or an episode list, and acting on a dialog
 * choice. Others start playback of a recently watched channel or delete a playlist after
 * confirmation. Most branches read an adapter position first and do nothing when it no longer maps
 * to an item.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.nucleo.ui.AgregarListaActivity;
import app.nucleo.ui.AjustesActivity;
import app.nucleo.ui.InicioActivity;
import app.nucleo.ui.ReproductorActivity;

import java.util.List;
import java.util.Set;

public final class ClickActionHandler implements View.OnClickListener {
    public final byte mode;
    public final Object target;
    public final Object extra;
    public final Object source;

    /**
     * Parameter order is target, source, extra, then mode; the fields are checked only by the
     * casts in onClick.
     */
    public ClickActionHandler(Object target, Object source, Object extra, byte mode) {
        this.mode = mode;
        this.target = target;
        this.source = source;
        this.extra = extra;
    }

    /**
     * Builds the playlist-delete listener with mode 5, which falls to the default branch; the
     * screen goes into extra and the entry into source.
     */
    public ClickActionHandler(Dialog dialog, PlaylistListScreen playlistListScreen, ListEntry listEntry) {
        this.mode = 5;
        this.target = dialog;
        this.extra = playlistListScreen;
        this.source = listEntry;
    }

    @Override
    public final void onClick(View view) {
        byte mode = this.mode;
        Object source = this.source;
        Object extra = this.extra;
        Object target = this.target;
        // The mode selects which button this listener was attached to.
        switch (mode) {
            case 0:
                AgregarListaActivity agregarListaActivity = (AgregarListaActivity) target;
                ListEntry listEntry = (ListEntry) source;
                SearchKeyboard searchKeyboard = (SearchKeyboard) extra;
                Set set = AgregarListaActivity.teclasIgnoradas;
                // The typed name is trimmed; an empty result or an unchanged name skips saving, so
                // the list keeps its old name.
                String nombreIngresado = StringUtils.trim(searchKeyboard.query).toString();
                if (nombreIngresado.length() > 0 && !nombreIngresado.equals(listEntry.nombre)) {
                    AppListStore store = AppListStore.instance;
                    // The entry is saved as a copy carrying the new name, and app state is
                    // refreshed afterwards.
                    AppListStore.actualizar(ListEntry.copy(listEntry, null, nombreIngresado, null, 4093));
                    AppState.INSTANCE.refrescar();
                }
                // In name-only mode the screen closes; otherwise it moves on to the success view
                // for the list id.
                if (agregarListaActivity.modo == ModoAgregar.NOMBRE) {
                    agregarListaActivity.finish();
                    return;
                } else {
                    agregarListaActivity.mostrarExito(listEntry.id);
                    return;
                }
            case 1:
                SerieEpisodeAdapter adaptadorResultados = (SerieEpisodeAdapter) target;
                SerieEpisodeHolder tarjetaViewHolder = (SerieEpisodeHolder) source;
                SerieTvPresenter serieTvPresenter = (SerieTvPresenter) extra;
                List items = adaptadorResultados.items;
                // getOrNull yields null when the holder's position is outside the item list, so
                // stale clicks are ignored.
                Episode episode = (Episode) ListUtils.getOrNull(tarjetaViewHolder.getBindingAdapterPosition(), items);
                if (episode != null) {
                    serieTvPresenter.viewModel.apply2(episode);
                    return;
                }
                return;
            case 2:
                Dialog dialog = (Dialog) target;
                BaseActivity actividad = (BaseActivity) source;
                ButtonAction buttonAction = (ButtonAction) extra;
                // The dialog is dismissed before acting, so every choice closes it, including the
                // ones with no action.
                dialog.dismiss();
                // Branching on the ordinal ties these checks to ButtonAction's declaration order:
                // ordinal 0 opens settings at the tv section and ordinal 8 runs
                // ReleaseHelper.release (free a connection), as the home screen's card does.
                int ordinal = buttonAction.ordinal();
                if (ordinal == 0) {
                    Intent intent = new Intent(actividad, AjustesActivity.class).putExtra("seccion", "tv");
                    intent.getClass();
                    actividad.startActivity(intent);
                    return;
                } else if (ordinal == 8) {
                    ReleaseHelper.release(actividad);
                    return;
                } else {
                    return;
                }
            case 3:
                RecienteViewHolder recienteViewHolder = (RecienteViewHolder) target;
                HomeRowsBinder homeRowsBinder = (HomeRowsBinder) source;
                RecentRowAdapter recentRowAdapter = (RecentRowAdapter) extra;
                Integer valueOf = Integer.valueOf(recienteViewHolder.getBindingAdapterPosition());
                // Position -1 is turned into null so that a holder without a position does
                // nothing.
                if (!(valueOf.intValue() != -1)) {
                    valueOf = null;
                }
                if (valueOf != null) {
                    int intValue = valueOf.intValue();
                    SeguirPresenterHolder seguirPresenterHolder = homeRowsBinder.seguirPresenter;
                    StreamItem streamItem = (StreamItem) recentRowAdapter.items.get(intValue);
                    playRecent(seguirPresenterHolder.actividad, streamItem);
                }
                return;
            case 4:
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) target;
                EpisodeCardHolder episodeCardHolder = (EpisodeCardHolder) source;
                EpisodeListController episodeListController = (EpisodeListController) extra;
                List episodes = episodeAdapter.episodes;
                // Uses the same stale-position guard as mode 1; on a hit the episode goes to the
                // playback host and the list controller hides.
                Episode episode2 = (Episode) ListUtils.getOrNull(episodeCardHolder.getBindingAdapterPosition(), episodes);
                if (episode2 != null) {
                    episodeListController.playbackHost.apply2(episode2);
                    episodeListController.hide();
                    return;
                }
                return;
            default:
                Dialog dialog2 = (Dialog) target;
                PlaylistListScreen playlistListScreen = (PlaylistListScreen) extra;
                ListEntry listEntry2 = (ListEntry) source;
                // Dismisses the confirmation before removing the playlist by the entry's id.
                dialog2.dismiss();
                playlistListScreen.removePlaylist(listEntry2.id);
                return;
        }
    }

    /** Plays a channel of the home's recents and opens the player on the recents (a card's click, the menu's "Ver"). */
    public static void playRecent(InicioActivity inicioActivity, StreamItem streamItem) {
        streamItem.getClass();
        int[] indices = InicioActivity.cardViewIds;
        String str = streamItem.name;
        long canalId = streamItem.id;
        boolean adulto = streamItem.adult;
        AppState appState = AppState.INSTANCE;
        Account cuentaSnapshot = AppState.cuentaActiva();
        // Playback needs an active account; without one the click is dropped.
        if (cuentaSnapshot == null) {
            return;
        }
        String epoch = cuentaSnapshot.perfil.id;
        CacheState.reset();
        // Adult channels get an empty category title instead of asking the player for
        // one.
        String command = adulto ? "" : inicioActivity.getReproductor().tituloCategoria(epoch, streamItem.category);
        List w = PanelSource.of(cuentaSnapshot).getUrls(cuentaSnapshot, canalId);
        // The playback key is the profile id, ":0:", then the channel id; profile p1
        // and channel 42 give p1:0:42.
        String key = epoch + ":0:" + canalId;
        long idReproducir = streamItem.id;
        boolean adultoReproducir = streamItem.adult;
        PinStore pinStore = PinStore.instance;
        boolean blocked = PinStore.estaBloqueado(streamItem);

        // The config bundles the channel's streams, name, key, id, adult and PIN block
        // flags, category title, and the provider's options and enabled flag for this
        // channel.
        ActivityConfig activityConfig = new ActivityConfig(w, true, str, key, idReproducir, null, 0L, adultoReproducir, blocked, 0, str, command, PanelSource.of(cuentaSnapshot).getHeaders(cuentaSnapshot, ContentType.VIVO, canalId), null, PanelSource.of(cuentaSnapshot).isDrm(cuentaSnapshot, canalId), 8800);
        boolean iniciado = StreamPlayer.INSTANCE.playChannel(activityConfig, false);
        // Nothing further happens when playChannel reports that playback did not
        // start.
        if (iniciado) {
            // Only non-adult channels are saved as the profile's last channel under
            // canal:<profile id> and get a background load; the player screen opens in
            // both cases, with the recents category.
            if (!adulto) {
                inicioActivity.getPreferencias().edit().putLong("canal:" + epoch, canalId).apply();
                JobLauncher launcher = JobLauncher.INSTANCE;
                JobLauncher.launchLoad(inicioActivity.getReproductor(), epoch, canalId, key);
            }
            Context context = inicioActivity;
            context.startActivity(new Intent(context, ReproductorActivity.class)
                    .putExtra("categoria", "*recientes").putExtra("id", canalId));
            return;
        }
        return;
    }
}
