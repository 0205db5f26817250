/*
 * Routes a single callback entry point to one of many UI and state actions; kind picks the branch,
 * and arg1 and arg2 hold the context objects that branch casts them to. apply2 casts its argument
 * to whatever that branch expects, such as an index, a flag, a string, a menu action or a progress
 * record. Most branches cause a side effect and return UnitValue.INSTANCE, while cases 4 and 5
 * return Boolean tests over a list index. Case 6 wraps a file length and a count map into a
 * finished LoadProgress for a callback, and case 3 turns LoadProgress values into LoadStatus
 * entries in AppState.progressState. The kind and the argument types must be chosen together, or
 * the casts throw ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import app.nucleo.celular.SusListasCelularActivity;
import app.nucleo.ui.AgregarListaActivity;
import app.nucleo.ui.AjustesActivity;
import app.nucleo.ui.GuiaActivity;
import app.nucleo.ui.ListaTv;
import app.nucleo.ui.ReproductorActivity;
import app.nucleo.ui.VivoActivity;
import app.nucleo.ui.VodActivity;

import com.xenoplayer.tv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/* Callback shared by several screens; the kind selects which action runs on the received value. */
public final class ActionDispatcher implements ObjectTransformer {
    /**
     * Values 0 to 18 select an explicit case; any other byte runs the default branch, which
     * toggles a category on VodActivity.
     */
    public final byte kind;
    public final Object arg1;
    public final Object arg2;

    /**
     * The kind is the last parameter, after the two context objects.
     */
    public ActionDispatcher(Object arg1, Object arg2, byte kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object apply2(Object valor) {
        // Case 3 uses contador to sum counts and case 9 uses it as a loop index; in case 4 it is
        // still 0. resultado stays null except in cases 10 and 16, and case 14 uses that null as
        // the fallback list id.
        int contador = 0;
        StreamItem seleccionado = null;
        Object resultado = null;
        switch (this.kind) {
            case 0: {
                MainHandlerContext handler = (MainHandlerContext) this.arg1;
                TaskRunnable task = (TaskRunnable) this.arg2;
                // The failure value is cast but not used; the only effect is that the pending task
                // is taken off the handler, so it never runs later.
                Throwable e = (Throwable) valor;
                handler.handler.removeCallbacks(task);
                return UnitValue.INSTANCE;
            }
            case 1: {
                AgregarListaActivity activity = (AgregarListaActivity) this.arg1;
                String hint = (String) this.arg2;
                String texto = (String) valor;
                Set ignoradas = AgregarListaActivity.teclasIgnoradas;
                // The getClass() calls throughout act as null checks: a null value throws
                // NullPointerException here, before any view is touched.
                texto.getClass();
                TextView vista = activity.campoTexto;
                if (vista != null) {
                    vista.setText(texto);
                }
                TextView vistaHint = activity.campoTexto;
                if (vistaHint != null) {
                    // The hint shows only while the field is empty: "" shows the hint, and "abc"
                    // clears it.
                    vistaHint.setHint(texto.length() == 0 ? hint : null);
                }
                activity.parpadearCursor(true);
                return UnitValue.INSTANCE;
            }
            case 2: {
                Dialog dialogo = (Dialog) this.arg1;
                ObjectTransformer callback = (ObjectTransformer) this.arg2;
                Integer valorEntero = (Integer) valor;
                valorEntero.getClass();
                ChangeSet cambios = AjustesActivity.lastSpeedTest;
                // The dialog is dismissed before the callback runs, so the callback never sees it
                // still open.
                dialogo.dismiss();
                callback.apply2(valorEntero);
                return UnitValue.INSTANCE;
            }
            case 3: {
                ListEntry entrada = (ListEntry) this.arg1;
                LongRef ref = (LongRef) this.arg2;
                LoadProgress datos = (LoadProgress) valor;
                // The time is taken once, so that one timestamp serves as the new start time if a
                // restart is needed.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                long base = datos.bytes;
                Iterable iterable = datos.counts.values();
                iterable.getClass();
                for (Number number : (Iterable<Number>) iterable) {
                    contador += number.intValue();
                }
                // The total is the byte count plus every per-key count; for example, bytes 1000
                // with counts {a=3, b=4} gives 1007.
                long total = base + contador;
                MutableStateHolder estado = AppState.progressState;
                LoadStatus anterior = (LoadStatus) estado.getValue();
                // A previous status that belongs to another list id is dropped, so a new list
                // always starts with a fresh timestamp.
                if (anterior == null || !AppUtils.equalsNullSafe(anterior.listId, entrada.id)) {
                    anterior = null;
                }
                // Keep the previous start time while the total has not changed
                estado.updateState(null, new LoadStatus(entrada.id, datos.bytes, datos.counts, datos.done, total == ref.value && anterior != null ? anterior.startedAt : elapsedRealtime));
                // Storing the total lets the next call compare against it: an unchanged total
                // keeps startedAt, and any change resets it to the current time.
                ref.value = total;
                return UnitValue.INSTANCE;
            }
            case 4: {
                LanguageCategory category = (LanguageCategory) this.arg1;
                ArrayList items = (ArrayList) this.arg2;
                int indice = (Integer) valor;
                // The result is false only when the category does not come after ESPANA and the
                // entry at the index has that same category; the final operand is false because
                // contador is still 0.
                return category.compareTo(LanguageCategory.ESPANA) > 0 || ((TrackInfo) items.get(indice)).category != category ? true : contador != 0;
            }
            case 5:
                // True when the tag does not match the entry at the given index, so matching
                // entries are the ones left out.
                return !((LanguageTag) this.arg1).matches((TrackInfo) ((ArrayList) this.arg2).get((Integer) valor));
            case 6: {
                ObjectTransformer callback = (ObjectTransformer) this.arg1;
                File file = (File) this.arg2;
                Map map = (Map) valor;
                map.getClass();
                // The file length becomes the byte count, the map becomes the counts, and done is
                // always true, so this record marks a finished load.
                callback.apply2(new LoadProgress(file.length(), map, true));
                return UnitValue.INSTANCE;
            }
            case 7: {
                GuideUiCallback callback = (GuideUiCallback) this.arg1;
                List elementos = (List) this.arg2;
                int indice = (Integer) valor;
                int defaultFlag = GuiaActivity.DEFAULT_FLAG;
                // The index selects the element that is passed on; an index outside the list
                // throws IndexOutOfBoundsException.
                callback.apply2(elementos.get(indice));
                return UnitValue.INSTANCE;
            }
            case 8: {
                Consumer destino = (Consumer) this.arg1;
                Object elemento = ((ArrayList) this.arg2).get((Integer) valor);
                elemento.getClass();
                destino.accept(elemento);
                return UnitValue.INSTANCE;
            }
            case 9: {
                SettingsUiBuilder builder = (SettingsUiBuilder) this.arg1;
                int[] ids = (int[]) this.arg2;
                TextView view = (TextView) valor;
                view.getClass();
                // The ids are turned into the smallest list form: none gives EmptyList, one gives
                // a singleton, and more are boxed in order, so [5, 7] becomes [5, 7].
                int length = ids.length;
                List lista;
                if (length != 0) {
                    if (length != 1) {
                        ArrayList valores = new ArrayList(ids.length);
                        lista = valores;
                        int length1 = ids.length;
                        for (; contador < length1; contador++) {
                            valores.add(Integer.valueOf(ids[contador]));
                        }
                    } else {
                        lista = MathUtils.singletonList(ids[0]);
                    }
                } else {
                    lista = EmptyList.INSTANCE;
                }
                builder.bindValues(view, lista);
                return UnitValue.INSTANCE;
            }
            case 10: {
                BaseViewHolder holder = (PosterViewHolder) this.arg1;
                PosterAdapter adapter = (PosterAdapter) this.arg2;
                boolean marcado = (Boolean) valor;
                StreamCache cache = StreamCache.instance;
                // A position outside the adapter's items leaves seleccionado null, so
                // updateDelayedRequest is then called with a null item and the flag.
                int posicion = holder.getBindingAdapterPosition();
                Number numero = posicion;
                if (posicion < 0 || posicion >= adapter.items.size()) {
                    numero = null;
                }
                if (numero != null) {
                    int indice = numero.intValue();
                    seleccionado = (StreamItem) adapter.items.get(indice);
                    resultado = seleccionado;
                }
                StreamCache.updateDelayedRequest(seleccionado, marcado);
                return UnitValue.INSTANCE;
            }
            case 11: {
                ReproductorActivity activity = (ReproductorActivity) this.arg1;
                StreamItem item = (StreamItem) this.arg2;
                ChannelMenuAction accion = (ChannelMenuAction) valor;
                accion.getClass();
                // OCULTAR asks for confirmation before hiding; FAVORITO marks or unmarks the row's
                // channel, as the card's heart does; VER does what OK on the row does.
                if (accion == ChannelMenuAction.OCULTAR) {
                    activity.confirmHide(item, new HiddenChannelTask(activity, item, (byte) 0));
                } else if (accion == ChannelMenuAction.FAVORITO) {
                    activity.alternarFavorito(item);
                } else {
                    activity.callbacks.onItemRequestDelete(activity.channelAdapter.channels.indexOf(item), item);
                }
                return UnitValue.INSTANCE;
            }
            case 12: {
                List lista = (List) this.arg1;
                ReproductorActivity activity = (ReproductorActivity) this.arg2;
                SubtitleOption opcion = (SubtitleOption) lista.get((Integer) valor);
                // The option chosen by index supplies the dialog's title, choices, current choice and
                // action, and the remaining arguments are fixed for every option.
                BaseActivity.showOptionsDialog(activity, opcion.title, opcion.options, opcion.selectedIndex, false, 0, null, opcion.onSelected, 248);
                return UnitValue.INSTANCE;
            }
            case 13: {
                PlaylistListScreen pantalla = (PlaylistListScreen) this.arg1;
                ListEntry entrada = (ListEntry) this.arg2;
                // Only the value 1 removes the playlist, and any other value leaves it as it is.
                if (((Integer) valor).intValue() == 1) {
                    pantalla.removePlaylist(entrada.id);
                }
                return UnitValue.INSTANCE;
            }
            case 14: {
                SusListasCelularActivity activity = (SusListasCelularActivity) this.arg1;
                String clave = (String) this.arg2;
                boolean marcado = (Boolean) valor;
                activity.getClass();
                // An unchecked box means the list is being disabled, and only that path can stop
                // playback.
                if (!marcado) {
                    AppState estado = AppState.INSTANCE;
                    ListEntry actual = AppState.currentList;
                    // Stop playback when the list being disabled is the active one
                    if (AppUtils.equalsNullSafe(actual != null ? actual.id : resultado, clave)) {
                        StreamPlayer reproductor = StreamPlayer.INSTANCE;
                        StreamPlayer.stopPlayback(3);
                    }
                }
                SharedPreferences prefs = PanelStore.prefs;
                // The stored disabled flag is the inverse of the checkbox, and the reload then
                // picks up the change.
                PanelStore.setDisabled(clave, !marcado);
                AppState.INSTANCE.reload();
                return UnitValue.INSTANCE;
            }
            case 15: {
                ChannelOrder orden = (ChannelOrder) this.arg1;
                VivoActivity activity = (VivoActivity) this.arg2;
                int indice = (Integer) valor;
                int defaultIndex2 = VivoActivity.DEFAULT_INDEX2;
                UnitValue retorno = UnitValue.INSTANCE;
                // The index points into ChannelOrder.options; picking the order that is already
                // active does nothing at all.
                ChannelOrder nuevo = (ChannelOrder) ChannelOrder.options.get(indice);
                if (nuevo != orden) {
                    SharedPreferences preferences = AppPreferences.preferences;
                    nuevo.getClass();
                    AppPreferences.setStringPref("orden_canales", nuevo.key);
                    activity.getChannelSorter().setOrder(nuevo);
                    // selectedCategory is cleared before the same category name is selected again
                    // under the new order.
                    String categoria = activity.categoriesAdapter.selected;
                    if (categoria != null) {
                        activity.selectedCategory = null;
                        activity.selectCategory(categoria);
                    }
                }
                return retorno;
            }
            case 16: {
                VivoActivity activity = (VivoActivity) this.arg1;
                StreamItem item = (StreamItem) this.arg2;
                ChannelMenuAction accion = (ChannelMenuAction) valor;
                int defaultIndex2 = VivoActivity.DEFAULT_INDEX2;
                accion.getClass();
                // Ordinals map as follows: 0 plays the channel, 1 opens the guide, 2 does nothing,
                // 3 starts move mode, 4 asks to hide, and any other value raises an assertion.
                int ordinal = accion.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                // Enter move mode for a channel inside the favourites category
                                FavoriteList favoritos = activity.channelsAdapter;
                                Iterator iterator = favoritos.items.iterator();
                                // A linear search finds the item's index by id, and posicion ends
                                // at -1 when the channel is not in the adapter.
                                int posicion = 0;
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        posicion = -1;
                                        break;
                                    }
                                    if (((StreamItem) iterator.next()).id == item.id) {
                                        break;
                                    }
                                    posicion++;
                                }
                                if (posicion >= 0 && AppUtils.equalsNullSafe(activity.categoriesAdapter.selected, "*favoritos")) {
                                    activity.channelNavigator.setPaused(true);
                                    Iterable items = favoritos.items;
                                    // The current id order is saved before moving starts; the
                                    // initial capacity comes from the collection size, with 10 as
                                    // the default.
                                    ArrayList lista = new ArrayList(CollectionUtils.collectionSizeOrDefault(items, 10));
                                    for (StreamItem elemento : (Iterable<StreamItem>) items) {
                                        lista.add(Long.valueOf(elemento.id));
                                    }
                                    activity.savedOrder = lista;
                                    favoritos.setMovingId(activity.movingChannelId = item.id);
                                    // The move bar appears only on the non-TV layout, while the TV
                                    // layout scrolls to and focuses the moved channel.
                                    if (!activity.isTvLayout()) {
                                        activity.findViewById(R.id.barra_mover).setVisibility(0);
                                    }
                                    activity.updateButtons();
                                    if (activity.isTvLayout()) {
                                        ListaTv canales = activity.channelsList;
                                        if (canales == null) {
                                            AppUtils.throwUninitialized("lista");
                                            throw null;
                                        }
                                        canales.scrollAndFocusPosition(posicion);
                                    }
                                }
                            } else {
                                if (ordinal != 4) {
                                    Diagnostics.throwAssertion();
                                    return resultado;
                                }
                                activity.confirmHide(item, new ChannelAction(activity, item, (byte) 1));
                            }
                        }
                    } else if (activity.isTvLayout()) {
                        // The stopped flag lets only one guide launch through until something
                        // resets it.
                        if (!activity.stopped) {
                            activity.stopped = true;
                            activity.startActivity(new Intent(activity, GuiaActivity.class).putExtra("id", item.id));
                        }
                    } else {
                        activity.showGuide(item, false);
                    }
                } else {
                    activity.playChannel(item);
                }
                resultado = UnitValue.INSTANCE;
                return resultado;
            }
            case 17: {
                VivoActivity activity = (VivoActivity) this.arg1;
                CategoryItem categoria = (CategoryItem) this.arg2;
                boolean marcado = (Boolean) valor;
                int defaultIndex2 = VivoActivity.DEFAULT_INDEX2;
                AppState estado = AppState.INSTANCE;
                // Nothing happens without a current account; the focus state of the category list
                // is captured before the coroutine is launched.
                Account cuenta = AppState.currentAccount();
                if (cuenta != null) {
                    View categorias = activity.categoriesList;
                    if (categorias == null) {
                        AppUtils.throwUninitialized("cats");
                        throw null;
                    }
                    boolean hasFocus = categorias.hasFocus();
                    Coroutines.launch(activity.scope, null, new DetalleMarcadoCoroutine(activity, marcado, categoria, hasFocus, cuenta, null, (byte) 1), 3);
                }
                return UnitValue.INSTANCE;
            }
            case 18: {
                GuideOrder orden = (GuideOrder) this.arg1;
                VodActivity activity = (VodActivity) this.arg2;
                int indice = (Integer) valor;
                int posicionInicial = VodActivity.POSICION_INICIAL;
                UnitValue retorno = UnitValue.INSTANCE;
                // Mirrors case 15 for the grid order: it saves "orden_grilla", then clears and
                // reselects the current category.
                GuideOrder nuevo = (GuideOrder) GuideOrder.options.get(indice);
                if (nuevo != orden) {
                    SharedPreferences preferences = AppPreferences.preferences;
                    nuevo.getClass();
                    AppPreferences.setStringPref("orden_grilla", nuevo.key);
                    String categoria = activity.adaptadorCategorias.selected;
                    if (categoria != null) {
                        activity.categoriaActual = null;
                        activity.seleccionarCategoria(categoria);
                    }
                }
                return retorno;
            }
            default: {
                VodActivity activity = (VodActivity) this.arg1;
                CategoryItem categoria = (CategoryItem) this.arg2;
                boolean marcado = (Boolean) valor;
                int posicionInicial = VodActivity.POSICION_INICIAL;
                AppState estado = AppState.INSTANCE;
                // Same flow as case 17, but for VodActivity's category list, and it builds the
                // coroutine with variant 2.
                Account cuenta = AppState.currentAccount();
                if (cuenta != null) {
                    View listaCategorias = activity.listaCategorias;
                    if (listaCategorias == null) {
                        AppUtils.throwUninitialized("cats");
                        throw null;
                    }
                    boolean hasFocus = listaCategorias.hasFocus();
                    Coroutines.launch(activity.scope, null, new DetalleMarcadoCoroutine(activity, marcado, categoria, hasFocus, cuenta, null, (byte) 2), 3);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
