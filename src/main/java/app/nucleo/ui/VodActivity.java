/*
 * Screen for browsing the movie or series catalog, chosen once in onCreate from the intent, with a
 * category list, a poster grid, a sort control, an info strip and a state panel. A new account
 * resets both adapters in onSessionReady, and cargarLista then starts the category load, whose
 * items come from construirCategorias. Picking a category goes through seleccionarCategoria, which
 * either locks the grid behind a PIN or a message, or launches the grid load. mostrarEstado swaps
 * the content for a loading, empty or error panel, and onKeyDown and onBackPressed move focus
 * between the list, the sort control, the grid and the PIN. Most view fields are only set in
 * onCreate, and reading them earlier throws through AppUtils.throwUninitialized.
 */
package app.nucleo.ui;

import android.animation.ValueAnimator;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import unnamed.Account;
import unnamed.ActionContinuation;
import unnamed.ActionDispatcher;
import unnamed.ActivityCallback;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.ArrayIterator;
import unnamed.BackgroundTask;
import unnamed.BaseCategoriesActivity;
import unnamed.ButtonAction;
import unnamed.CatalogDatabase;
import unnamed.CatalogQueries;
import unnamed.CategoryItem;
import unnamed.CategoryState2;
import unnamed.ChannelLoadCoroutine;
import unnamed.ChannelLoader;
import unnamed.ClickListener;
import unnamed.CodecAdapter;
import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.ConnectionStatus;
import unnamed.ConnectivityUtils;
import unnamed.ContentKind;
import unnamed.ContentType;
import unnamed.Coroutines;
import unnamed.Diagnostics;
import unnamed.EmptyList;
import unnamed.EmptyView;
import unnamed.ErrorMapper;
import unnamed.ErrorStateView;
import unnamed.EventType;
import unnamed.EventoFin;
import unnamed.GroupSpacingDecoration;
import unnamed.GuideOrder;
import unnamed.HiddenCategories;
import unnamed.InfoBannerHolder;
import unnamed.InternetStatus;
import unnamed.ItemVisibilityFilter;
import unnamed.KeyBlocker;
import unnamed.LazyValue;
import unnamed.ListEntry;
import unnamed.ListUtils;
import unnamed.LoadCallback;
import unnamed.Logger2;
import unnamed.NetworkType2;
import unnamed.PinController;
import unnamed.PinStore;
import unnamed.PosterAdapter;
import unnamed.ReadOnlyArray;
import unnamed.ReloadCoroutine;
import unnamed.RemoteSelectorService;
import unnamed.ResultUtils;
import unnamed.SegmentEncoder;
import unnamed.ServiceHolder;
import unnamed.StreamCache;
import unnamed.StreamItem;
import unnamed.StringUtils;
import unnamed.TagSetter;
import unnamed.TaskDispatcher2;
import unnamed.TaskRunner;
import unnamed.TextFormatter;
import unnamed.TextIconUtils;
import unnamed.TitleHeader;
import unnamed.TrackOption;
import unnamed.SecureStore;
import unnamed.ValuePair;
import unnamed.ValueSupplier2;
import unnamed.VodCategoryLoader;
import unnamed.VodLoadJob;
import unnamed.VodScrollJob;
import unnamed.VodStateCoroutine;

/**
 * La pantalla que explora el catálogo de películas o series, según el {@code tipo} que llega en el intent:
 * categorías a un lado, grilla de pósters al otro, con la franja de información arriba.
 */
public final class VodActivity extends BaseCategoriesActivity {

    public static final int POSICION_INICIAL = 0;

    /**
     * Main content container. mostrarEstado makes it INVISIBLE rather than GONE, so it keeps its
     * space in the layout while the state panel shows.
     */
    public View contenido;
    /**
     * Info strip at the top, built in onCreate for the current type. cargarLista gives it the list
     * id, and seleccionarCategoria shows the selected category on it only while the grid lacks
     * focus.
     */
    public InfoBannerHolder franja;
    /** Id de la categoría seleccionada. */
    public String categoriaActual;
    /**
     * Read from the "abrir_en" extra only when onCreate receives no saved bundle.
     */
    public String abrirEn;
    /**
     * True when the selected category is PIN-locked right now. seleccionarCategoria sets it, and
     * the header count, the sort visibility and the right-key path to the PIN all read it.
     */
    public boolean grillaBloqueada;
    /**
     * PIN controller, created only on TV devices whose layout has the pin placeholder. When it is
     * null, locked categories show a text message in the empty view instead.
     */
    public PinController pinLugar;
    /**
     * Job for the list-level load. cargarLista and cargarDetalle cancel it before each new launch,
     * so only the newest list keeps loading.
     */
    public ChannelLoader trabajoCarga;
    /**
     * Job loading the selected category's grid. It is cancelled on every new selection and when
     * all categories turn out hidden, so a late result can't fill the grid for a category no
     * longer selected.
     */
    public ChannelLoader trabajoCategoria;
    /**
     * List id of the account at the last onSessionReady. cargarDetalle ignores accounts whose list
     * id differs from it.
     */
    public String ultimaLista;
    /**
     * Item to open once categories exist. cargarItemPendiente clears it before launching, so a
     * given item is handed over at most once.
     */
    public StreamItem itemPendiente;
    /**
     * Whether the last state panel shown by mostrarEstado was the empty-catalog one.
     */
    public boolean mostrarVacio;
    /**
     * State panel used for the loading, empty and error states. Its retry button takes focus
     * whenever the panel isn't in the loading state.
     */
    public ErrorStateView cartel;
    /** Lista que todavía hay que pedir al selector remoto en modo definitivo. */
    public String enfocarIdPendiente;
    public SegmentEncoder esfumadoCategorias;
    /**
     * Animator that onDestroy cancels and clears.
     */
    public ValueAnimator animador;
    /** El tipo que se está mirando: películas o series. */
    public ContentType tipo;
    /**
     * Category list. Its remembered position, kept with setRecordada and read with getRecordada,
     * is where focus returns on back, when the grid locks and when right is blocked.
     */
    public ListaTv listaCategorias;
    /**
     * Poster grid. configurarGrilla installs its layout manager lazily, only once the grid has a
     * width.
     */
    public ListaTv grilla;
    /** El cartel que se ve en vez de la grilla cuando no hay nada para mostrar. */
    public EmptyView vistaVacia;
    /**
     * Sort control, either the button in the layout or the header's action view. If neither
     * exists, onCreate returns before setting it, and every later access throws.
     */
    public TextView botonOrdenar;
    /**
     * Adult-mode flag, evaluated lazily and read through esModoAdulto. It changes how categories
     * are built, the header count, the header's action view and the right-key handling.
     */
    public final LazyValue modoAdulto;
    /**
     * Item id from the "enfocar" extra, or -1 when the extra is absent.
     */
    public long enfocarId;
    /**
     * A negative value means no item is focused yet. onSessionReady resets it to -1, and
     * cargarDetalle only relaunches while it stays negative.
     */
    public long idEnfocado;
    /**
     * Starts true, so the first locked selection pulls focus into the category list once, even
     * when the grid didn't have focus.
     */
    public boolean primeraVez;
    /**
     * Request helper built on the shared RemoteSelectorService. cargarLista asks it with false,
     * solicitarPendiente asks again with true, and onDestroy disposes it.
     */
    public final TagSetter selectorRemoto;
    /**
     * Runnable that onStop removes from the grid's pending callbacks, so it can't run after the
     * activity stops.
     */
    public final TaskRunner enfoqueDiferido;
    /**
     * Category adapter. Its items and selectedId are the source for every lookup of the selected
     * category in this class.
     */
    public final CategoryState2 adaptadorCategorias;
    /**
     * Poster adapter. Several methods treat an empty items list as nothing loaded yet.
     */
    public final PosterAdapter adaptadorGrilla;

    /**
     * Builds only what needs no views. Both ids start at -1 and primeraVez at true, so the first
     * selection behaves as a first visit.
     */
    public VodActivity() {
        this.modoAdulto = new LazyValue(new ActivityCallback(this, (byte) 1));
        this.enfocarId = -1L;
        this.idEnfocado = -1L;
        this.primeraVez = true;
        RemoteSelectorService servicio = (RemoteSelectorService) ServiceHolder.holder.getValue();
        this.selectorRemoto = new TagSetter(servicio, new LoadCallback(this, (byte) 2));
        this.enfoqueDiferido = new TaskRunner(this, (byte) 18);
        this.adaptadorCategorias = new CategoryState2(new LoadCallback(this, (byte) 0), 4);
        this.adaptadorGrilla = new PosterAdapter(new LoadCallback(this, (byte) 1));
    }

    @Override
    public final ContentType currentFilter() {
        ContentType v = this.tipo;
        if (v != null) {
            return v;
        }
        AppUtils.throwUninitialized("tipo");
        throw null;
    }

    @Override
    public final boolean isAdultsHidden() {
        CategoryState2 estado = this.adaptadorCategorias;
        CategoryItem item = null;
        Iterator it = estado.items.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            CategoryItem next = (CategoryItem) it.next();
            if (AppUtils.equalsNullSafe(next.id, estado.selectedId)) {
                item = next;
                break;
            }
        }
        return item != null && item.adult;
    }

    @Override
    public final void onSessionReady(Account cuenta) {
        // The list already loaded, loaded again, is kept: its accountFlow observer (sincronizarVod) updates it.
        if (!this.adaptadorCategorias.items.isEmpty() && AppUtils.equalsNullSafe(this.ultimaLista, cuenta.action.id)) {
            return;
        }
        this.categoriaActual = null;
        this.ultimaLista = cuenta.action.id;
        this.idEnfocado = -1L;
        this.adaptadorCategorias.setItems(EmptyList.INSTANCE);
        PosterAdapter.clearItems(this.adaptadorGrilla);
        cargarLista(cuenta);
    }

    /** Whether the continue-watching page shows how far each series went: always. */
    public final boolean isSeriesProgressEnabled() {
        return true;
    }

    /** Abre el menú de ordenamiento, con el tilde en el orden actual. */
    public final void actualizarOrden() {
        // Builds one TrackOption per entry of GuideOrder.ALL, mapping each ordinal to a string
        // resource and a drawable resource. The order equal to the saved one shows the tick
        // drawable instead of its own icon.
        GuideOrder actual = AppPreferences.getGuideOrder();
        ReadOnlyArray ordenes = GuideOrder.ALL;
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(ordenes, 10));
        ArrayIterator iterador = new ArrayIterator(ordenes, (byte) 0);
        while (iterador.hasNext()) {
            GuideOrder orden = (GuideOrder) iterador.next();
            ValuePair par;
            switch (orden.ordinal()) {
                case 0:
                    par = new ValuePair(Integer.valueOf(com.xenoplayer.tv.R.string.orden_como_viene), Integer.valueOf(com.xenoplayer.tv.R.drawable.ic_lista));
                    break;
                case 1:
                    par = new ValuePair(Integer.valueOf(com.xenoplayer.tv.R.string.orden_az), Integer.valueOf(com.xenoplayer.tv.R.drawable.ic_ordenar));
                    break;
                case 2:
                    par = new ValuePair(Integer.valueOf(com.xenoplayer.tv.R.string.orden_mas_nuevas), Integer.valueOf(com.xenoplayer.tv.R.drawable.ic_agregados));
                    break;
                case 3:
                    par = new ValuePair(Integer.valueOf(com.xenoplayer.tv.R.string.orden_mejor_valoradas), Integer.valueOf(com.xenoplayer.tv.R.drawable.ic_estrella));
                    break;
                // Any ordinal beyond the four handled ones goes to Diagnostics.throwAssertion, and
                // the method then returns without showing the menu.
                default:
                    Diagnostics.throwAssertion();
                    return;
            }
            int texto = ((Number) par.first).intValue();
            int icono = ((Number) par.second).intValue();
            arrayList.add(new TrackOption(Objects.requireNonNull(getString(texto)), orden == actual ? com.xenoplayer.tv.R.drawable.ic_tilde : icono, null, 12));
        }
        TextView view = this.botonOrdenar;
        if (view != null) {
            // The popup is anchored on the sort control, whether that is the layout button or the
            // header action view.
            SecureStore.showMenuPopup(view, arrayList, false, new ActionDispatcher(actual, this, (byte) 18));
        } else {
            AppUtils.throwUninitialized("ordenar");
            throw null;
        }
    }

    /** Busca las relacionadas de una película dentro de la categoría seleccionada. */
    public final void cargarRelacionadas(String str) {
        // Does nothing when no category is selected or the continue-watching category is selected.
        // A non-null tipo other than PELICULA, or an empty grid, also returns without launching
        // anything.
        String str2 = this.adaptadorCategorias.selectedId;
        if (str2 == null || str2.equals("*seguir")) {
            return;
        }
        ContentType v = this.tipo;
        if (v != null) {
            if (v == ContentType.PELICULA && this.adaptadorGrilla.items.size() != 0) {
                // The coroutine receives the selected category id, the grid's current items and
                // the given string.
                Coroutines.launch(this.scope, null, new ChannelLoadCoroutine(this, str2, this.adaptadorGrilla.items, str, null, (byte) 7), 3);
                return;
            }
            return;
        }
        AppUtils.throwUninitialized("tipo");
        throw null;
    }

    public final void cargarDetalle(Account cuenta) {
        // Acts only while no item has been focused and the account's list matches the one from
        // onSessionReady, so updates for any other list are dropped. The running load is cancelled
        // before the new VodStateCoroutine starts.
        if (this.idEnfocado < 0L && AppUtils.equalsNullSafe(cuenta.action.id, this.ultimaLista)) {
            ChannelLoader trabajo = this.trabajoCarga;
            if (trabajo != null) {
                trabajo.cancel(null);
            }
            this.trabajoCarga = Coroutines.launch(this.scope, null, new VodStateCoroutine(this, cuenta, null), 3);
        }
    }

    /**
     * Arma la lista de categorías de una lista: las especiales (favoritos, seguir viendo, nuevos, todas) primero, después
     * las del catálogo que tienen algo para mostrar. En modo adulto se agregan arriba la búsqueda y favoritos.
     */
    public final ArrayList construirCategorias(String str) {
        try {
            // Order of the result: favourites, continue watching, new, all, then catalog
            // categories. Example: with 3 favourites, nothing to continue, new items present, 120
            // visible items and counts {A: 10, B: 0}, the result is favoritos(3), nuevos,
            // todas(120), A(10). B is dropped because its count is zero.
            ArrayList arrayList = new ArrayList();
            int iCountFavorites = getRepository().countFavorites(currentFilter(), str);
            // Favourites are added only when at least one exists.
            if (iCountFavorites > 0) {
                arrayList.add(new CategoryItem("*favoritos", getString(com.xenoplayer.tv.R.string.cat_favoritos), false, iCountFavorites, 12));
            }
            // The continue-watching count is the size of the list returned by
            // listContinueWatching.
            int size = getRepository().listContinueWatching(str, currentFilter(), 50, false).size();
            if (size > 0) {
                arrayList.add(new CategoryItem("*seguir", getString(com.xenoplayer.tv.R.string.seguir_viendo), false, size, 12));
            }
            if (getRepository().hasNewItems(currentFilter(), str)) {
                String titulo = getString(com.xenoplayer.tv.R.string.cat_nuevos);
                SQLiteOpenHelper helper = getRepository();
                ContentType tipoNuevos = currentFilter();
                SQLiteDatabase db = helper.getReadableDatabase();
                String filtroCategoria = CatalogDatabase.categoryClause(str, tipoNuevos, "cat");
                // The inner SELECT stops at 50 rows, so the new-items count is at most 50. Adult
                // rows are excluded, and the category clause and the extra filter narrow the count
                // to this list and type.
                Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM (SELECT 1 FROM item WHERE lista = ? AND tipo = ? AND adulto = 0"
                        + filtroCategoria + CatalogQueries.extraFilter(str, tipoNuevos, "") + " LIMIT 50)", new String[]{str, String.valueOf(tipoNuevos.code)});
                int nuevos;
                try {
                    // An empty result counts as zero.
                    nuevos = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        ResultUtils.closeFinally(cursor, e);
                    }
                }
                cursor.close();
                arrayList.add(new CategoryItem("*nuevos", titulo, false, nuevos, 12));
            }
            SQLiteOpenHelper helperTodas = getRepository();
            ContentType tipoTodas = currentFilter();
            SQLiteDatabase dbTodas = helperTodas.getReadableDatabase();
            String filtroTodas = CatalogDatabase.categoryClause(str, tipoTodas, "cat");
            // SQLite's multi-argument MIN caps the count of visible non-adult items at 5000, so
            // the all category never shows more than that.
            Cursor cursorTodas = dbTodas.rawQuery(StringUtils.concat("SELECT MIN(COUNT(*), 5000) FROM item WHERE lista = ? AND tipo = ? AND adulto = 0",
                    filtroTodas, CatalogQueries.extraFilter(str, tipoTodas, "")), new String[]{str, String.valueOf(tipoTodas.code)});
            int iCountAllVisible;
            try {
                if (cursorTodas.moveToFirst()) {
                    iCountAllVisible = cursorTodas.getInt(0);
                } else {
                    iCountAllVisible = 0;
                }
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    ResultUtils.closeFinally(cursorTodas, e);
                }
            }
            cursorTodas.close();
            // The all category is added only when something is visible.
            if (iCountAllVisible > 0) {
                arrayList.add(new CategoryItem("*todas", getString(com.xenoplayer.tv.R.string.cat_todas), false, iCountAllVisible, 12));
            }
            // One query gives the per-category counts. Categories missing from the map get zero
            // and are then dropped by the filter below.
            HashMap mapCountByCategory = getRepository().countByCategory(currentFilter(), str);
            ItemVisibilityFilter filtro = HiddenCategories.load(currentFilter(), str);
            // Categories hidden for this type and list are removed before counting.
            List categorias = filtro.filter(getRepository().listCategories(currentFilter(), str));
            ArrayList conConteo = new ArrayList(CollectionUtils.sizeOrDefault(categorias, 10));
            List lista = categorias;
            int total = lista.size();
            int i = 0;
            while (i < total) {
                CategoryItem categoria = (CategoryItem) lista.get(i);
                i++;
                Integer num = (Integer) mapCountByCategory.get(categoria.id);
                // Each remaining category is copied with its count from the map, or with zero when
                // the map has no entry.
                conConteo.add(CategoryItem.copyWithCount(categoria, num != null ? num.intValue() : 0, 15));
            }
            ArrayList arrayList2 = new ArrayList();
            int totalConConteo = conConteo.size();
            int j = 0;
            while (j < totalConConteo) {
                Object obj = conConteo.get(j);
                j++;
                // Only categories with a positive count are kept, in their original order.
                if (((CategoryItem) obj).count > 0) {
                    arrayList2.add(obj);
                }
            }
            arrayList.addAll(arrayList2);
            // In adult mode, a non-empty result first gets favourites at index 0 with count zero
            // when none is present, then search at index 0. Either way search ends up first and
            // favourites second.
            if (esModoAdulto() && !arrayList.isEmpty()) {
                boolean tieneFavoritos = false;
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    if (AppUtils.equalsNullSafe(((CategoryItem) it2.next()).id, "*favoritos")) {
                        tieneFavoritos = true;
                        break;
                    }
                }
                if (!tieneFavoritos) {
                    arrayList.add(0, new CategoryItem("*favoritos", getString(com.xenoplayer.tv.R.string.cat_favoritos), false, 0, 12));
                }
                arrayList.add(0, new CategoryItem("*buscar", getString(com.xenoplayer.tv.R.string.tab_buscar), false, 0, 28));
            }
            return arrayList;
        } catch (Throwable t) {
            // Any throwable, checked or not, is rethrown unchanged through sneakyThrow, so callers
            // get the original exception.
            throw sneakyThrow(t);
        }
    }

    /**
     * Selecciona una categoría: la marca en la lista, decide si queda bloqueada por PIN y, si no, lanza la carga de su grilla.
     */
    public final void seleccionarCategoria(String str) {
        // Selecting the current category again does nothing. cambiarCategoria clears
        // categoriaActual first to force a reload.
        if (AppUtils.equalsNullSafe(str, this.categoriaActual)) {
            return;
        }
        // Nothing changes without a selected AppState entry and its value. That value is what the
        // PIN and the grid load receive.
        ListEntry entrada = AppState.selectedEntry;
        if (entrada == null) {
            return;
        }
        String valor = entrada.value;
        if (valor == null) {
            return;
        }
        this.categoriaActual = str;
        this.adaptadorCategorias.setSelected(str);
        // Finds the category's index to remember in the list. It stays -1 when the id isn't among
        // the items, and then the remembered position is left unchanged.
        int i = 0;
        Iterator it = this.adaptadorCategorias.items.iterator();
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            } else if (AppUtils.equalsNullSafe(((CategoryItem) it.next()).id, str)) {
                break;
            } else {
                i++;
            }
        }
        Number num = i >= 0 ? Integer.valueOf(i) : null;
        if (num != null) {
            ListaTv categorias = this.listaCategorias;
            if (categorias != null) {
                categorias.setRecordada(num.intValue());
            } else {
                AppUtils.throwUninitialized("cats");
                throw null;
            }
        }
        CategoryItem seleccionada = null;
        Iterator it2 = this.adaptadorCategorias.items.iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            CategoryItem next = (CategoryItem) it2.next();
            if (AppUtils.equalsNullSafe(next.id, str)) {
                seleccionada = next;
                break;
            }
        }
        // Whether the category falls under a PIN content rule for the current profile. An id not
        // found among the items is never protected.
        boolean protegida;
        if (seleccionada != null) {
            ContentType v = this.tipo;
            if (v == null) {
                AppUtils.throwUninitialized("tipo");
                throw null;
            }
            protegida = PinStore.matchesContentRule(seleccionada, v, PinStore.currentProfileId());
        } else {
            protegida = false;
        }
        // With an empty grid, the header is refreshed from the new selection right away.
        if (this.adaptadorGrilla.items.size() == 0) {
            actualizarCabecera();
        }
        if (seleccionada != null) {
            ListaTv grillaActual = this.grilla;
            if (grillaActual == null) {
                AppUtils.throwUninitialized("grilla");
                throw null;
            }
            // The info strip follows the category only while the grid doesn't have focus.
            if (!grillaActual.hasFocus()) {
                InfoBannerHolder banda = this.franja;
                if (banda == null) {
                    AppUtils.throwUninitialized("franja");
                    throw null;
                }
                banda.mostrar(seleccionada);
            }
        }
        // Any grid load for the previous category is cancelled before the new lock state is
        // decided.
        ChannelLoader trabajo = this.trabajoCategoria;
        if (trabajo != null) {
            trabajo.cancel(null);
        }
        // isLockedNow turns the rule match into the current lock state, and every branch below
        // depends on the result.
        this.grillaBloqueada = PinStore.isLockedNow(protegida);
        CategoryItem otra = null;
        Iterator it3 = this.adaptadorCategorias.items.iterator();
        while (true) {
            if (!it3.hasNext()) {
                break;
            }
            CategoryItem next2 = (CategoryItem) it3.next();
            if (AppUtils.equalsNullSafe(next2.id, str)) {
                otra = next2;
                break;
            }
        }
        // The sort control is hidden (GONE) for continue watching, new, a locked grid, or a
        // category known to have zero items, and shown (VISIBLE) otherwise.
        boolean vacia = otra != null && otra.count == 0;
        TextView ordenar = this.botonOrdenar;
        if (ordenar == null) {
            AppUtils.throwUninitialized("ordenar");
            throw null;
        }
        ordenar.setVisibility((AppUtils.equalsNullSafe(str, "*seguir") || AppUtils.equalsNullSafe(str, "*nuevos") || this.grillaBloqueada || vacia) ? 8 : 0);
        // Locked branch. It releases any pending remote request, moves focus from the grid back to
        // the remembered category, empties the grid and refreshes the header. It then shows the
        // PIN or a text message and returns without launching any load.
        if (this.grillaBloqueada) {
            solicitarPendiente();
            ListaTv grillaActual = this.grilla;
            if (grillaActual == null) {
                AppUtils.throwUninitialized("grilla");
                throw null;
            }
            if (grillaActual.hasFocus()) {
                ListaTv categorias = this.listaCategorias;
                if (categorias != null) {
                    categorias.scrollAndFocusPosition(categorias.getRecordada());
                } else {
                    AppUtils.throwUninitialized("cats");
                    throw null;
                }
            }
            PosterAdapter.clearItems(this.adaptadorGrilla);
            actualizarCabecera();
            PinController pin = this.pinLugar;
            EmptyView vacio = this.vistaVacia;
            if (pin != null) {
                if (vacio == null) {
                    AppUtils.throwUninitialized("vacio");
                    throw null;
                }
                // With a PIN controller, the empty view is hidden and the PIN is shown for the
                // entry value.
                vacio.setVisibilityState(8);
                pin.show(valor);
            } else {
                if (vacio == null) {
                    AppUtils.throwUninitialized("vacio");
                    throw null;
                }
                vacio.setVisibilityState(0);
                EmptyView vacio2 = this.vistaVacia;
                if (vacio2 == null) {
                    AppUtils.throwUninitialized("vacio");
                    throw null;
                }
                // TV devices get the locked message through TextFormatter, and other devices get a
                // touch-specific string.
                CharSequence mensaje = isTvDevice() ? TextFormatter.format(this, getString(com.xenoplayer.tv.R.string.categoria_bloqueada), -1) : getString(com.xenoplayer.tv.R.string.categoria_bloqueada_tactil);
                vacio2.setMessage(mensaje);
            }
            // Only on the first locked selection does focus move to the categories when the grid
            // didn't have it.
            if (this.primeraVez) {
                this.primeraVez = false;
                ListaTv categorias = this.listaCategorias;
                if (categorias != null) {
                    categorias.scrollAndFocusPosition(categorias.getRecordada());
                    return;
                } else {
                    AppUtils.throwUninitialized("cats");
                    throw null;
                }
            }
            return;
        }
        // Unlocked branch. A visible PIN is hidden, and if it held focus, focus first moves to the
        // remembered category so it isn't lost with the hidden view.
        PinController pin = this.pinLugar;
        if (pin != null && pin.isVisible()) {
            if (pin.rootView.hasFocus()) {
                ListaTv categorias = this.listaCategorias;
                if (categorias != null) {
                    categorias.scrollAndFocusPosition(categorias.getRecordada());
                } else {
                    AppUtils.throwUninitialized("cats");
                    throw null;
                }
            }
            pin.hide();
        }
        // The grid load receives the entry value and the category id. Its job is kept so the next
        // selection can cancel it.
        this.trabajoCategoria = Coroutines.launch(this.scope, null, new VodLoadJob(this, valor, str), 3);
    }

    public final boolean esModoAdulto() {
        // Unboxes the lazy value, and the first call evaluates it.
        return (Boolean) this.modoAdulto.getValue();
    }

    /** Si quedó una lista pendiente, la pide al selector remoto en modo definitivo. */
    public final void solicitarPendiente() {
        String pendiente = this.enfocarIdPendiente;
        if (pendiente == null) {
            return;
        }
        // The field is cleared before the request, so each pending list gets the definitive
        // request at most once.
        this.enfocarIdPendiente = null;
        this.selectorRemoto.request(pendiente, true);
    }

    /** Muestra el cartel de estado en lugar del contenido: cargando, vacío o error. */
    public final void mostrarEstado(boolean cargando, boolean vacio) {
        // Defaults for what follows: SIN_RED is the status until connectivity says otherwise, and
        // SERIE picks the series texts.
        ConnectionStatus conexion = ConnectionStatus.SIN_RED;
        ContentType serie = ContentType.SERIE;
        solicitarPendiente();
        this.mostrarVacio = vacio;
        View view = this.contenido;
        if (view == null) {
            AppUtils.throwUninitialized("contenido");
            throw null;
        }
        // The content becomes INVISIBLE and the state panel VISIBLE. The spinner shows only while
        // loading, and the detail line is always GONE.
        view.setVisibility(4);
        findViewById(com.xenoplayer.tv.R.id.estado).setVisibility(0);
        findViewById(com.xenoplayer.tv.R.id.estado_girando).setVisibility(cargando ? 0 : 8);
        TextView textView = (TextView) findViewById(com.xenoplayer.tv.R.id.estado_texto);
        findViewById(com.xenoplayer.tv.R.id.estado_detalle).setVisibility(8);
        // Three cases: an empty catalog with a retry action, an error when neither loading nor
        // empty, and loading with no actions. When both flags are true, the empty case wins.
        if (vacio) {
            ContentType v = this.tipo;
            if (v == null) {
                AppUtils.throwUninitialized("tipo");
                throw null;
            }
            textView.setText(v == serie ? com.xenoplayer.tv.R.string.vacio_series : com.xenoplayer.tv.R.string.vacio_peliculas);
            ErrorStateView estado = this.cartel;
            if (estado != null) {
                estado.setItems(CommonUtils.listOf(ButtonAction.REINTENTAR));
            } else {
                AppUtils.throwUninitialized("cartel");
                throw null;
            }
        } else if (!cargando) {
            ErrorStateView estado = this.cartel;
            if (estado == null) {
                AppUtils.throwUninitialized("cartel");
                throw null;
            }
            Object value = AppState.stateFlow.getValue();
            // A finished event in the state flow supplies the error type. Without one, the type is
            // derived from connectivity.
            EventoFin eventoFin = value instanceof EventoFin ? (EventoFin) value : null;
            EventType tipoError;
            if (eventoFin != null) {
                tipoError = eventoFin.getErrorType();
            } else {
                // With no network the status stays SIN_RED. With a network, a null or SIN_RED last
                // status becomes ANDA, and any other last status is used as is. A failed status
                // maps to NO_RESPONDE, and the others go through ErrorMapper.
                if (ConnectivityUtils.isNetworkConnected(this)) {
                    ConnectionStatus ultima = InternetStatus.getLastStatus();
                    if (ultima != null && ultima != ConnectionStatus.SIN_RED) {
                        conexion = ultima;
                    } else {
                        conexion = ConnectionStatus.ANDA;
                    }
                }
                if (conexion.isFailed()) {
                    tipoError = EventType.NO_RESPONDE;
                } else {
                    tipoError = ErrorMapper.mapFailureKind(NetworkType2.OTRA, new ValueSupplier2(conexion, (byte) 2), false);
                }
            }
            estado.bindState(SecureStore.buildErrorState(this, tipoError, ContentKind.LISTA, null, null, null, ConnectivityUtils.canResolveSettings(this), 184));
        } else {
            ContentType v2 = this.tipo;
            if (v2 == null) {
                AppUtils.throwUninitialized("tipo");
                throw null;
            }
            textView.setText(v2 == serie ? com.xenoplayer.tv.R.string.cargando_series : com.xenoplayer.tv.R.string.cargando_peliculas);
            ErrorStateView estado = this.cartel;
            if (estado != null) {
                estado.setItems(EmptyList.INSTANCE);
            } else {
                AppUtils.throwUninitialized("cartel");
                throw null;
            }
        }
        // While loading, no button takes focus. Otherwise the retry button gets focus if it is
        // visible.
        if (cargando) {
            return;
        }
        ErrorStateView estado = this.cartel;
        if (estado == null) {
            AppUtils.throwUninitialized("cartel");
            throw null;
        }
        View reintentar = estado.retryButton;
        if (reintentar.getVisibility() == 0) {
            reintentar.requestFocus();
        }
    }

    /**
     * Pone la cabecera con la categoría seleccionada. En modo adulto, si la categoría está vacía o bloqueada no se muestra la cantidad.
     */
    public final void actualizarCabecera() {
        // Finds the selected category in the adapter. A null selection is passed to updateHeader
        // unchanged.
        CategoryState2 estado = this.adaptadorCategorias;
        CategoryItem seleccionada = null;
        Iterator it = estado.items.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            CategoryItem next = (CategoryItem) it.next();
            if (AppUtils.equalsNullSafe(next.id, estado.selectedId)) {
                seleccionada = next;
                break;
            }
        }
        // In adult mode, an empty or locked category is replaced by a copy with count -1.
        if (seleccionada != null && esModoAdulto() && (seleccionada.count == 0 || this.grillaBloqueada)) {
            seleccionada = CategoryItem.copyWithCount(seleccionada, -1, 15);
        }
        ContentType v = this.tipo;
        if (v == null) {
            AppUtils.throwUninitialized("tipo");
            throw null;
        }
        updateHeader(seleccionada, v);
    }

    /** Pone el manejador de la grilla una sola vez; si la grilla todavía no tiene ancho, espera al diseño. */
    public final void configurarGrilla() {
        // cargarLista calls this before every load. The layout-manager check makes repeat calls
        // return at once, and with zero width the builder is posted to the grid to run later.
        ListaTv grillaActual = this.grilla;
        if (grillaActual == null) {
            AppUtils.throwUninitialized("grilla");
            throw null;
        }
        if (grillaActual.getLayoutManager() != null) {
            return;
        }
        ActivityCallback armar = new ActivityCallback(this, (byte) 0);
        if (grillaActual.getWidth() > 0) {
            armar.run();
        } else {
            grillaActual.post(new BackgroundTask(this, armar, (byte) 12));
        }
    }

    /** Empieza a cargar una lista; si todavía no hay nada en pantalla, la pide antes al selector remoto. */
    public final void cargarLista(Account cuenta) {
        // The strip is tagged with the list id before anything loads. The running list load is
        // cancelled and the grid is set up, then VodCategoryLoader starts.
        String str = cuenta.action.id;
        InfoBannerHolder banda = this.franja;
        if (banda == null) {
            AppUtils.throwUninitialized("franja");
            throw null;
        }
        banda.currentId = str;
        ChannelLoader trabajo = this.trabajoCarga;
        if (trabajo != null) {
            trabajo.cancel(null);
        }
        configurarGrilla();
        // When both adapters are empty, the list id is stored as pending and requested with false.
        // solicitarPendiente later repeats it with true, once a locked selection, a state panel or
        // the all-hidden screen shows.
        if (this.adaptadorCategorias.items.isEmpty() && this.adaptadorGrilla.items.isEmpty()) {
            this.enfocarIdPendiente = str;
            this.selectorRemoto.request(str, false);
        }
        this.trabajoCarga = Coroutines.launch(this.scope, null, new VodCategoryLoader(this, str, null), 3);
    }

    /** Vuelve a cargar la categoría dada conservando el foco y la posición de la grilla. */
    public final void cambiarCategoria(String str) {
        ListaTv grillaActual = this.grilla;
        if (grillaActual == null) {
            AppUtils.throwUninitialized("grilla");
            throw null;
        }
        // Captures the grid's focus, its remembered position and the item id at that position
        // before reselecting, and VodScrollJob receives all three. An out-of-range position gives
        // no item and so a null id.
        boolean zHasFocus = grillaActual.hasFocus();
        int iRequireRecordada = grillaActual.getRecordada();
        StreamItem item = (StreamItem) ListUtils.getOrNull(iRequireRecordada, this.adaptadorGrilla.items);
        Long idItem = item != null ? Long.valueOf(item.id) : null;
        // Clearing categoriaActual bypasses the same-category guard in seleccionarCategoria.
        this.categoriaActual = null;
        seleccionarCategoria(str);
        Coroutines.launch(this.scope, null, new VodScrollJob(this, zHasFocus, iRequireRecordada, idItem, null), 3);
    }

    /** Abre el item pendiente, una sola vez, cuando ya hay categorías cargadas. */
    public final void cargarItemPendiente() {
        Account cuenta = AppState.currentAccount();
        // Needs a current account and at least one category, otherwise the pending item is kept.
        // onStart calls this on every start.
        if (cuenta == null || this.adaptadorCategorias.items.isEmpty()) {
            return;
        }
        StreamItem pendiente = this.itemPendiente;
        // The field is cleared before launching, and the launch happens even when it was already
        // null.
        this.itemPendiente = null;
        Coroutines.launch(this.scope, null, new ActionContinuation(cuenta, this, pendiente, null, (byte) 15), 3);
    }

    /** Todas las categorías bloqueadas y ocultas: no hay ningún contenido por el cual entrar. */
    public final void mostrarTodasOcultas() {
        // Releases any pending remote request and cancels the grid job. Clearing categoriaActual
        // means the next selection of any id won't be skipped.
        solicitarPendiente();
        ChannelLoader trabajo = this.trabajoCategoria;
        if (trabajo != null) {
            trabajo.cancel(null);
        }
        this.categoriaActual = null;
        this.adaptadorCategorias.setSelected(null);
        // The grid is emptied and the empty view shows the all-hidden message.
        PosterAdapter.clearItems(this.adaptadorGrilla);
        EmptyView vacio = this.vistaVacia;
        if (vacio == null) {
            AppUtils.throwUninitialized("vacio");
            throw null;
        }
        vacio.setVisibilityState(0);
        EmptyView vacio2 = this.vistaVacia;
        if (vacio2 == null) {
            AppUtils.throwUninitialized("vacio");
            throw null;
        }
        String string = getString(com.xenoplayer.tv.R.string.vacio_todas_ocultas);
        vacio2.setMessage(string);
    }

    /**
     * Si el PIN tiene el foco, atrás lo cierra. Desde la grilla o el botón de ordenar, atrás vuelve a la lista de categorías.
     */
    @Override
    public final void onBackPressed() {
        PinController pin = this.pinLugar;
        // With focus in the PIN, back clears the entry and refreshes the hint unless the PIN is
        // blocked. It then dismisses through the listener and stays on this screen.
        if (pin != null && pin.rootView.hasFocus()) {
            pin.clearEntry();
            if (!pin.locked) {
                pin.updateHintText();
            }
            pin.listener.dismiss();
            return;
        }
        View currentFocus = getCurrentFocus();
        // Focus in the grid or on the sort control goes to the remembered category. Any other
        // focused view, or no focus at all, gets the default back behaviour.
        if (currentFocus != null) {
            ListaTv grillaActual = this.grilla;
            if (grillaActual == null) {
                AppUtils.throwUninitialized("grilla");
                throw null;
            }
            if (!ResultUtils.isDescendantOf(currentFocus, grillaActual)) {
                TextView ordenar = this.botonOrdenar;
                if (ordenar == null) {
                    AppUtils.throwUninitialized("ordenar");
                    throw null;
                }
                if (currentFocus != ordenar) {
                    super.onBackPressed();
                    return;
                }
            }
            ListaTv categorias = this.listaCategorias;
            if (categorias == null) {
                AppUtils.throwUninitialized("cats");
                throw null;
            }
            categorias.scrollAndFocusPosition(categorias.getRecordada());
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ContentType serie = ContentType.SERIE;
        // An extra "tipo" of 2 means series. Any other value, including the default 1 when the
        // extra is missing, means movies.
        this.tipo = getIntent().getIntExtra("tipo", 1) == 2 ? serie : ContentType.PELICULA;
        boolean z = this.tipo == serie;
        CategoryState2 estado = this.adaptadorCategorias;
        estado.isSeries = z;
        estado.contentType = this.tipo;
        // Intent extras are read only on a fresh start. On recreation, abrirEn stays null and
        // enfocarId keeps the -1 set by the constructor.
        if (bundle == null) {
            this.abrirEn = getIntent().getStringExtra("abrir_en");
            this.enfocarId = getIntent().getLongExtra("enfocar", -1L);
        }
        setContentView(com.xenoplayer.tv.R.layout.vod);
        applyWindowInsets(getContentRoot(), false, true, null);
        String str = getString(this.tipo == serie ? com.xenoplayer.tv.R.string.tab_series : com.xenoplayer.tv.R.string.tab_peliculas);
        setupHeader(this.tipo, str);
        // Devices that aren't TV hide the header.
        if (!isTvDevice()) {
            requireHeader().hide();
        }
        // Adult mode hides the header's action view, or its fallback view when there is no action
        // view.
        if (esModoAdulto()) {
            TitleHeader cabecera = requireHeader();
            View view = cabecera.actionView;
            if (view == null) {
                view = cabecera.fallbackView;
            }
            if (view != null) {
                view.setVisibility(8);
            }
        }
        this.contenido = findViewById(com.xenoplayer.tv.R.id.contenido);
        this.listaCategorias = (ListaTv) findViewById(com.xenoplayer.tv.R.id.categorias);
        // These fade helpers are constructed with the list or grid and its fade view, and are not
        // stored in any field.
        new SegmentEncoder(this.listaCategorias, Objects.requireNonNull(findViewById(com.xenoplayer.tv.R.id.esfumado_categorias)));
        this.listaCategorias.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.listaCategorias.setAdapter(estado);
        this.listaCategorias.addItemDecoration(new GroupSpacingDecoration(estado));
        this.grilla = (ListaTv) findViewById(com.xenoplayer.tv.R.id.grilla);
        this.grilla.setAdapter(this.adaptadorGrilla);
        this.grilla.setLineaDeFoco(isTvDevice());
        ListaTv grillaActual = this.grilla;
        View esfumadoArriba = findViewById(com.xenoplayer.tv.R.id.esfumado_arriba);
        new CodecAdapter(grillaActual, esfumadoArriba);
        View vistaVacio = findViewById(com.xenoplayer.tv.R.id.vacio);
        this.vistaVacia = new EmptyView(Objects.requireNonNull(vistaVacio));
        View lugarPin = findViewById(com.xenoplayer.tv.R.id.pin_lugar);
        PinController pin = null;
        // The PIN controller is built only on TV devices whose layout has the placeholder.
        if (lugarPin != null && isTvDevice()) {
            ActivityCallback alAceptar = new ActivityCallback(this, (byte) 2);
            TaskDispatcher2 despachador = new TaskDispatcher2((byte) 6);
            ActivityCallback alCerrar = new ActivityCallback(this, (byte) 3);
            pin = new PinController(lugarPin, alAceptar, despachador, alCerrar, true);
        }
        this.pinLugar = pin;
        TextView ordenar = (TextView) findViewById(com.xenoplayer.tv.R.id.ordenar);
        if (ordenar != null) {
            // The layout button gets its sort icon and click listener.
            TextIconUtils.setCompoundIcon(ordenar, com.xenoplayer.tv.R.drawable.ic_ordenar, 16, false, 6);
            ordenar.setOnClickListener(new ClickListener(this, (byte) 24));
        } else {
            // Sin botón en la pantalla, el ordenar vive en la barra de la cabecera.
            ordenar = requireHeader().findActionView(new ActivityCallback(this, (byte) 4));
            // Without any sort control, onCreate stops here. The strip, the state panel and every
            // flow observer below are then never set up.
            if (ordenar == null) {
                Logger2.warn("sin «Ordenar» en la pantalla ni en la barra");
                return;
            }
            ViewCompat.setStateDescription(ordenar, null);
        }
        this.botonOrdenar = ordenar;
        View vistaFranja = findViewById(com.xenoplayer.tv.R.id.franja);
        ContentType v = this.tipo;
        if (v == null) {
            AppUtils.throwUninitialized("tipo");
            throw null;
        }
        // The strip is built for the same type as the rest of the screen.
        this.franja = new InfoBannerHolder(vistaFranja, v);
        observe(StreamCache.requests, new ReloadCoroutine(this, null, (byte) 3));
        View vistaEstado = findViewById(com.xenoplayer.tv.R.id.estado);
        LoadCallback alReintentar = new LoadCallback(this, (byte) 3);
        this.cartel = new ErrorStateView(vistaEstado, alReintentar);
        // The retry button's top padding comes from a dimension resource, and a KeyBlocker handles
        // its key events.
        this.cartel.topPadding = getResources().getDimensionPixelSize(com.xenoplayer.tv.R.dimen.vod_error_arriba);
        this.cartel.retryButton.setOnKeyListener(new KeyBlocker());
        // These observers are registered only after the views and panels above exist, since their
        // handlers reach fields that throw when unset.
        observe(AppState.accountFlow, new VodStateCoroutine(this, null));
        observe(AppState.statusFlow, new ReloadCoroutine(this, null, (byte) 0));
        observe(AppState.stateFlow, new ReloadCoroutine(this, null, (byte) 2));
        observe(PinStore.sessionFlowRef, new ReloadCoroutine(this, null, (byte) 1));
    }

    @Override
    public final void onDestroy() {
        // Disposes the remote selector and cancels any animator before the superclass teardown.
        this.selectorRemoto.dispose();
        ValueAnimator valueAnimator = this.animador;
        if (valueAnimator != null) {
            this.animador = null;
            valueAnimator.cancel();
        }
        super.onDestroy();
    }

    /**
     * Menú hace un clic largo sobre lo enfocado; los dígitos van al PIN; arriba y abajo pasan entre la grilla y el botón de
     * ordenar; hacia la grilla (derecha, o izquierda en RTL) sale de la lista de categorías.
     */
    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key codes 82 (menu) and 174 become a long click on the focused view. They are consumed
        // even when nothing has focus.
        if (i == 82 || i == 174) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.performLongClick();
            }
            return true;
        }
        PinController pin = this.pinLugar;
        if (pin != null && pin.isInputEnabled()) {
            int digito;
            // Codes 7–16 are the digits 0–9 and 144–153 the keypad digits 0–9, and 67 deletes. For
            // example, code 9 gives digit 2 and code 150 gives digit 6.
            if (7 <= i && i < 17) {
                digito = i - 7;
            } else if (144 <= i && i < 154) {
                digito = i - 144;
            } else {
                digito = -1;
            }
            if (digito >= 0 || i == 67) {
                // Repeats are ignored, so holding a key adds or deletes once, but the repeat
                // events are still consumed.
                if (keyEvent.getRepeatCount() == 0) {
                    if (digito >= 0) {
                        pin.appendDigit(digito);
                    } else {
                        pin.deleteLastDigit();
                    }
                }
                return true;
            }
        }
        PosterAdapter posters = this.adaptadorGrilla;
        // Up (19) from the grid's first row goes to the sort control, when that control is visible
        // and the grid has posters.
        if (i == 19) {
            TextView ordenar = this.botonOrdenar;
            if (ordenar == null) {
                AppUtils.throwUninitialized("ordenar");
                throw null;
            }
            if (ordenar.getVisibility() == 0 && posters.items.size() > 0) {
                View currentFocus2 = getCurrentFocus();
                ListaTv grillaActual = this.grilla;
                if (grillaActual == null) {
                    AppUtils.throwUninitialized("grilla");
                    throw null;
                }
                RecyclerView.LayoutManager layoutManager = grillaActual.getLayoutManager();
                GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
                // With no GridLayoutManager, one column is assumed, so only position 0 counts as
                // the first row. Otherwise the manager's span count is used. Example: with 5 columns,
                // remembered positions 0–4 jump to the sort control.
                int columnas = gridLayoutManager != null ? gridLayoutManager.getSpanCount() : 1;
                // Desde la primera fila de la grilla, arriba va al botón de ordenar.
                if (currentFocus2 != null && ResultUtils.isDescendantOf(currentFocus2, grillaActual) && grillaActual.getRecordada() < columnas) {
                    ordenar.requestFocus();
                    return true;
                }
            }
        }
        // Down (20) from the sort control returns to the grid at the remembered position, clamped
        // to the last poster. Example: a remembered position of 12 with 8 posters focuses position
        // 7.
        if (i == 20) {
            View currentFocus = getCurrentFocus();
            TextView ordenar = this.botonOrdenar;
            if (ordenar == null) {
                AppUtils.throwUninitialized("ordenar");
                throw null;
            }
            if (currentFocus == ordenar && posters.items.size() > 0) {
                ListaTv grillaActual = this.grilla;
                if (grillaActual == null) {
                    AppUtils.throwUninitialized("grilla");
                    throw null;
                }
                grillaActual.scrollAndFocusPosition(CommonUtils.coerceIn(grillaActual.getRecordada(), 0, posters.items.size() - 1));
                return true;
            }
        }
        // In right-to-left layouts, left (21) and right (22) are swapped, so moving toward the
        // grid is always i4 == 22.
        int layoutDirection = getResources().getConfiguration().getLayoutDirection();
        int i4 = i;
        if (layoutDirection == 1) {
            if (i == 21) {
                i4 = 22;
            } else if (i == 22) {
                i4 = 21;
            }
        }
        if (i4 == 22) {
            View currentFocus3 = getCurrentFocus();
            // Falls back to the decor view's focused view when getCurrentFocus returns null.
            if (currentFocus3 == null) {
                Window window = getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        currentFocus3 = decorView.findFocus();
                    } else {
                        currentFocus3 = null;
                    }
                } else {
                    currentFocus3 = null;
                }
            }
            if (currentFocus3 != null) {
                ListaTv categorias = this.listaCategorias;
                if (categorias == null) {
                    AppUtils.throwUninitialized("cats");
                    throw null;
                }
                if (ResultUtils.isDescendantOf(currentFocus3, categorias)) {
                    // With a locked grid and a visible PIN, the first press moves focus to the PIN
                    // entry. Repeats are consumed without moving.
                    if (this.grillaBloqueada) {
                        PinController pinVisible = this.pinLugar;
                        if (pinVisible != null && pinVisible.isVisible()) {
                            if (keyEvent.getRepeatCount() == 0) {
                                PinController pinEntrada = this.pinLugar;
                                if (pinEntrada != null) {
                                    pinEntrada.requestEntryFocus();
                                    return true;
                                }
                            }
                            return true;
                        }
                    }
                    // Otherwise the grid gets focus at its remembered position, capped at the last
                    // poster.
                    if (posters.items.size() > 0) {
                        ListaTv grillaActual = this.grilla;
                        if (grillaActual == null) {
                            AppUtils.throwUninitialized("grilla");
                            throw null;
                        }
                        int iRequireRecordada = grillaActual.getRecordada();
                        int size = posters.items.size() - 1;
                        if (iRequireRecordada > size) {
                            iRequireRecordada = size;
                        }
                        grillaActual.scrollAndFocusPosition(iRequireRecordada);
                        return true;
                    }
                    // With an empty grid, adult mode consumes the key so focus stays in the
                    // categories. Otherwise the default handling runs.
                    if (esModoAdulto()) {
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public final void onPause() {
        // Any partly typed PIN is cleared every time the activity pauses.
        PinController pin = this.pinLugar;
        if (pin != null) {
            pin.clearEntry();
        }
        super.onPause();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Each start tries again to open the pending item.
        cargarItemPendiente();
    }

    @Override
    public final void onStop() {
        // Removes the deferred runnable from the grid. It also cancels and clears the static
        // StreamCache load job, which is shared state outside this activity.
        ListaTv grillaActual = this.grilla;
        if (grillaActual != null) {
            grillaActual.removeCallbacks(this.enfoqueDiferido);
        }
        kotlinx.coroutines.Job trabajo = StreamCache.loadJob;
        if (trabajo != null) {
            trabajo.cancel(null);
        }
        StreamCache.loadJob = null;
        super.onStop();
    }

    /**
     * The generic cast lets any throwable leave without a throws clause. The method always throws,
     * and its return type lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
