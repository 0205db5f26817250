/*
 * Reacts to global focus changes for one of several screens, picked by kind, with the target cast
 * to the matching class where it is used. Kind 0 records fallback views in an
 * AgregarListaActivity. Kind 1 keeps a SerieTvPresenter's episode positions and season list in
 * step with focus. Kind 2 refreshes a CodecAdapter's alpha. Kind 3 scrolls, or queues scrolling,
 * in an InicioActivity's content column. Any other kind drives channel preview and focus zones in
 * a VivoActivity. The target's type must match the kind, or the cast throws. A null new focus
 * changes nothing for every kind except 2.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import app.nucleo.ui.AgregarListaActivity;
import app.nucleo.ui.ColumnaInicio;
import app.nucleo.ui.InicioActivity;
import app.nucleo.ui.ListaTv;
import app.nucleo.ui.VivoActivity;

import com.xenoplayer.tv.R;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class FocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final byte kind;
    /**
     * Kept as Object so one listener class serves every screen; each branch casts it to the class
     * that kind expects.
     */
    public final Object target;

    public FocusChangeListener(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalFocusChangeListener
    public final void onGlobalFocusChanged(View view, View view2) {
        switch (this.kind) {
            case 0:
                AgregarListaActivity agregarListaActivity = (AgregarListaActivity) this.target;
                Set teclas = AgregarListaActivity.teclasIgnoradas;
                if (view2 != null) {
                    // When focus lands on the header logo, the view it came from (the old focus)
                    // is kept in vistaAnterior.
                    if (view2.getId() == R.id.cabecera_logo && view != null) {
                        agregarListaActivity.vistaAnterior = view;
                    }
                    FocusTarget2 searchKeyboard = agregarListaActivity.campoActual;
                    if (searchKeyboard != null) {
                        // Each inner list is one group of navigable views for the current field.
                        // The first group that contains the new focus has that view stored in
                        // vistaSiguiente, and the scan stops there. With no field, or no groups,
                        // vistaSiguiente is left unchanged.
                        List vistasNavegables = AgregarListaActivity.vistasNavegables(searchKeyboard);
                        if (!vistasNavegables.isEmpty()) {
                            Iterator it = vistasNavegables.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    if (((List) it.next()).contains(view2)) {
                                        agregarListaActivity.vistaSiguiente = view2;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
                break;
            case 1:
                SerieTvPresenter serieTvPresenter = (SerieTvPresenter) this.target;
                final Runnable runnable = serieTvPresenter.seasonScrollTask;
                final ListaTv listaTv = serieTvPresenter.seasonList;
                if (view2 != null) {
                    // For focus inside the episode list, the position is saved in
                    // lastPositionBySeason under the id found at selectedSeason in seasons. When
                    // that lookup gives null nothing is saved, but the details are still
                    // refreshed.
                    Number positionOf = SerieTvPresenter.positionOf(serieTvPresenter.episodeList, view2);
                    if (positionOf != null) {
                        int intValue = positionOf.intValue();
                        Number orNull = (Integer) ListUtils.getOrNull(serieTvPresenter.selectedSeason, serieTvPresenter.seasons);
                        if (orNull != null) {
                            serieTvPresenter.lastPositionBySeason.put(orNull.intValue(), intValue);
                        }
                        serieTvPresenter.refreshDetails();
                    }
                    Number positionOf2 = SerieTvPresenter.positionOf(listaTv, view2);
                    if (positionOf2 != null) {
                        int intValue2 = positionOf2.intValue();
                        // Any focus on the season list cancels the pending season scroll. A
                        // different season is queued for 300 ms later, so fast moves apply only
                        // the last one. For example, moving from season 2 to 3 within 300 ms
                        // removes the task queued for 2 and queues 3. Returning to the selected
                        // season leaves pendingScrollSeason at -1.
                        serieTvPresenter.pendingScrollSeason = -1;
                        listaTv.removeCallbacks(runnable);
                        if (intValue2 != serieTvPresenter.selectedSeason) {
                            serieTvPresenter.pendingScrollSeason = intValue2;
                            listaTv.postDelayed(runnable, 300L);
                        }
                    }
                    // Runs on every non-null focus change, passing true only while focus is inside
                    // episodesView.
                    serieTvPresenter.setPanelVisible(ResultUtils.isDescendant(view2, serieTvPresenter.episodesView));
                    break;
                }
                break;
            case 2:
                ((CodecAdapter) this.target).updateAlpha();
                break;
            case 3:
                InicioActivity inicioActivity = (InicioActivity) this.target;
                if (view2 != null) {
                    ColumnaInicio columnaInicio = inicioActivity.columnaContenido;
                    // Each of these field checks ends in a throw when the field is null, so the
                    // branch never goes on with a missing view.
                    if (columnaInicio == null) {
                        AppUtils.throwUninitialized("contenido");
                        throw null;
                    }
                    // Only focus inside the content column matters here; focus elsewhere leaves
                    // the column alone.
                    if (ResultUtils.isDescendant(view2, columnaInicio)) {
                        HomeRowsBinder homeRowsBinder = inicioActivity.filas;
                        if (homeRowsBinder == null) {
                            AppUtils.throwUninitialized("filas");
                            throw null;
                        }
                        // Walk up to the view that sits directly inside the rows container.
                        View view3 = view2;
                        while (view3 != null) {
                            ViewParent parent = view3.getParent();
                            if (parent == homeRowsBinder.container) {
                                break;
                            }
                            view3 = parent instanceof View ? (View) parent : null;
                        }
                        // No such ancestor means focus is in the column but not in a row, so the
                        // column goes back to the top: smoothly when the window has focus,
                        // otherwise with an immediate scrollTo.
                        if (view3 == null) {
                            if (inicioActivity.hasWindowFocus()) {
                                ColumnaInicio columnaInicio2 = inicioActivity.columnaContenido;
                                if (columnaInicio2 != null) {
                                    columnaInicio2.smoothScrollTo(0, 0);
                                    break;
                                } else {
                                    AppUtils.throwUninitialized("contenido");
                                    throw null;
                                }
                            } else {
                                ColumnaInicio columnaInicio3 = inicioActivity.columnaContenido;
                                if (columnaInicio3 != null) {
                                    columnaInicio3.scrollTo(0, 0);
                                    break;
                                } else {
                                    AppUtils.throwUninitialized("contenido");
                                    throw null;
                                }
                            }
                        } else {
                            // The row is stored for the reactor. pausaFoco makes sure the pre-draw
                            // listener is added only once while the flag stays true.
                            inicioActivity.vistaPendiente = view3;
                            if (!inicioActivity.pausaFoco) {
                                inicioActivity.pausaFoco = true;
                                ColumnaInicio columnaInicio4 = inicioActivity.columnaContenido;
                                if (columnaInicio4 != null) {
                                    columnaInicio4.getViewTreeObserver().addOnPreDrawListener(inicioActivity.reactor);
                                } else {
                                    AppUtils.throwUninitialized("contenido");
                                    throw null;
                                }
                            }
                            ColumnaInicio columnaInicio5 = inicioActivity.columnaContenido;
                            if (columnaInicio5 != null) {
                                // Requests a redraw so the pre-draw pass that runs the reactor
                                // happens even when nothing else changed.
                                columnaInicio5.invalidate();
                                break;
                            } else {
                                AppUtils.throwUninitialized("contenido");
                                throw null;
                            }
                        }
                    }
                } else {
                    int[] estados = InicioActivity.cardViewIds;
                }
                break;
            default:
                VivoActivity vivoActivity = (VivoActivity) this.target;
                if (view2 != null) {
                    ListaTv listaTv2 = vivoActivity.channelsList;
                    if (listaTv2 == null) {
                        AppUtils.throwUninitialized("lista");
                        throw null;
                    }
                    // When focus leaves the channel list and the guide is not loading, any running
                    // preview job is cancelled. A new job starts only when the preview channel
                    // differs from the current channel.
                    if (!ResultUtils.isDescendant(view2, listaTv2)) {
                        CacheOwner cacheOwner = vivoActivity.channelGuide;
                        if (cacheOwner == null) {
                            AppUtils.throwUninitialized("guiaCanal");
                            throw null;
                        } else if (!cacheOwner.isLoading()) {
                            ChannelLoader channelLoader = vivoActivity.previewJob;
                            if (channelLoader != null) {
                                channelLoader.cancel(null);
                            }
                            StreamItem streamItem = vivoActivity.previewChannel;
                            // A missing preview channel counts as id -1. So with currentChannelId
                            // 7 a job still launches with a null item, while matching ids launch
                            // nothing.
                            if ((streamItem != null ? streamItem.id : -1L) != vivoActivity.currentChannelId) {
                                vivoActivity.previewJob = Coroutines.launch(vivoActivity.scope, null, new VivoFilaCoroutine(streamItem, vivoActivity, null), 3);
                            }
                        }
                    }
                }
                // A null focus ends here without touching the zone.
                if (view2 == null) {
                    int index = VivoActivity.DEFAULT_INDEX2;
                    break;
                } else {
                    ListaTv listaTv3 = vivoActivity.channelsList;
                    if (listaTv3 == null) {
                        AppUtils.throwUninitialized("lista");
                        throw null;
                    }
                    FocusZone zona;
                    // Zones are tested in this order: the channel list, then the preview view
                    // itself (not its children), then the bottom guide, then anything else.
                    if (ResultUtils.isDescendant(view2, listaTv3)) {
                        zona = FocusZone.CANALES;
                    } else {
                        View view5 = vivoActivity.previewView;
                        if (view5 == null) {
                            AppUtils.throwUninitialized("vistaPrevia");
                            throw null;
                        } else if (view2 == view5) {
                            zona = FocusZone.VIDEO;
                        } else {
                            View view6 = vivoActivity.bottomGuide;
                            if (view6 == null) {
                                AppUtils.throwUninitialized("guiaAbajo");
                                throw null;
                            }
                            zona = ResultUtils.isDescendant(view2, view6) ? FocusZone.GUIA_ABAJO : FocusZone.OTRA;
                        }
                    }
                    FocusZone previous = vivoActivity.lastFocusZone;
                    // Buttons are refreshed only when the zone changes, not on each move within a
                    // zone.
                    if (zona != previous) {
                        vivoActivity.lastFocusZone = zona;
                        vivoActivity.updateButtons();
                    }
                    // On a TV device, unless suppressFocus is set, focus that moves from the video
                    // or bottom guide into any other zone posts a task to the preview view. Moves
                    // from the channel list, or between other views, do not.
                    if (vivoActivity.isTvDevice() && !vivoActivity.suppressFocus && zona == FocusZone.OTRA && (previous == FocusZone.VIDEO || previous == FocusZone.GUIA_ABAJO)) {
                        View view7 = vivoActivity.previewView;
                        if (view7 != null) {
                            view7.post(new VivoActivityTask(vivoActivity, (byte) 0));
                            break;
                        } else {
                            AppUtils.throwUninitialized("vistaPrevia");
                            throw null;
                        }
                    }
                }
                break;
        }
    }
}
