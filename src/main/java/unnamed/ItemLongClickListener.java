/*
 * Handles long presses for two kinds of list cards, chosen by the mode byte. The three Object
 * fields hold a different set of objects in each mode. Mode 0 looks up an Episode at the holder's
 * position and opens the series menu anchored on the stored view. Any other mode reads a
 * StreamItem from a recent-items adapter and opens ChannelMenu. Before opening the menu it works
 * out whether catch-up applies, using guide data for the item. Both modes always return true, so
 * the press is consumed even when no menu appears. Mode 2 (the player's episode list) plays the
 * row's episode from its start.
 */
package unnamed;

import android.view.View;

import app.nucleo.ui.InicioActivity;

import java.util.List;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final byte mode;
    public final Object owner;
    public final Object payload;
    public final Object extra;
    public final View view;

    public ItemLongClickListener(Object async0, Object key0, Object mutex0, View view, byte b) {
        this.mode = b;
        this.owner = async0;
        this.payload = key0;
        this.extra = mutex0;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (this.mode) {
            case 0: {
                SerieEpisodeAdapter adaptador = (SerieEpisodeAdapter) this.owner;
                BaseViewHolder holder = (SerieEpisodeHolder) this.payload;
                SerieTvPresenter presenter = (SerieTvPresenter) this.extra;
                View view0 = this.view;
                List lista = adaptador.items;
                // ListUtils.getOrNull may yield null here. In that case no menu opens, but the
                // press still counts as handled.
                Episode favoritoSerie = (Episode) ListUtils.getOrNull(
                    holder.getPosition(), lista
                );
                if (favoritoSerie != null) {
                    presenter.navigator.showSerieMenu(favoritoSerie, view0);
                }

                return true;
            }
            case 2: {
                // The player's episode list: a long press plays the row's episode from its start.
                EpisodeListAdapter episodes = (EpisodeListAdapter) this.owner;
                Episode episode = (Episode) ListUtils.getOrNull(((MediaItemViewHolder) this.payload).getBindingAdapterPosition(), episodes.items);
                if (episode != null) {
                    episodes.provider.onEpisodeClick(episode, Boolean.TRUE);
                }
                return true;
            }
            default: {
                RecienteViewHolder cardVH = (RecienteViewHolder) this.owner;
                HomeRowsBinder section = (HomeRowsBinder) this.payload;
                RecentRowAdapter adapter = (RecentRowAdapter) this.extra;
                Integer pos = cardVH.getBindingAdapterPosition();
                
                // A position of -1 is turned into null, so a holder that is no longer bound opens
                // nothing.
                if (pos == -1) {
                	pos = null;
                }
                
                if (pos != null) {
                    int p = pos.intValue();
                    SeguirPresenterHolder host = section.seguirPresenter;
                    StreamItem item = (StreamItem) adapter.items.get(p);
                    InicioActivity activity = host.actividad;
                    
                    Account session = AppState.currentSession();
                    // The menu opens only when there is a current session whose entry has a
                    // non-null list name. That name is passed on in TaskParams.
                    if (session != null) {
                        ListEntry current = session.entry;
                        if (current != null) {
                            String listName = current.name;
                            if (listName != null) {
                                final boolean isFav = item.favorite;
                                // The restricted flag passed to the item menu is always false in
                                // this branch.
                                final boolean isRestricted = false;
                                Account session2 = AppState.currentSession();

                                // Catch-up is offered when any known program ends after the current server time.
                                boolean canCatchUp = false;
                                // Items for which ItemFilters.skipsGuide is true never look at
                                // guide data, so canCatchUp stays false for them.
                                if (session2 != null && !ItemFilters.skipsGuide(item)) {
                                    activity.cambioLista.getClass();
                                    List datos = SongListResolver.findList(item);
                                    // The primary cache wins if it returns a non-empty list. If
                                    // not, the fallback is tried. If both are empty or null, the
                                    // list from findList is kept, and it becomes the empty list
                                    // when it is null. Example: primary empty and fallback with
                                    // two programs gives those two programs.
                                    List cacheCorto = GuideStore.lookupPrimary(session2, item, datos);
                                    if (cacheCorto != null && !cacheCorto.isEmpty()) {
                                        datos = cacheCorto;
                                    } else {
                                        List cacheLargo = GuideStore.lookupFallback(session2, item, datos);
                                        if (cacheLargo != null && !cacheLargo.isEmpty()) {
                                            datos = cacheLargo;
                                        } else if (datos == null) {
                                            datos = EmptyList.INSTANCE;
                                        }
                                    }

                                    if (!datos.isEmpty()) {
                                        for (Object eq : datos) {
                                            if (((ProgramEntry) eq).endTime > ProgramText.serverClock.serverNowMillis()) {
                                                canCatchUp = true;
                                                break;
                                            }
                                        }
                                    }
                                }

                                // The stored view, not the view passed to onLongClick, anchors the
                                // menu.
                                ProgramText.showItemMenu(this.view, isFav, isRestricted, canCatchUp, new TaskParams(activity, listName, item, (byte) 2));
                            }
                        }
                    }
                }
                return true;
            }
        }
    }
}
