/*
 * Runs the search screen for one content type or for all of them. onCreate reads the type and
 * adult flag from the intent, picks the layout, title and hint, and builds the SearchScreen. It
 * gives first focus to the on-screen keyboard or the search box, then restores a saved query and
 * focused item. When the session is ready, the profile's recent searches are shown and
 * lanzarBusqueda runs; it cancels any earlier job, so only the latest SearchTask is alive.
 * dispatchKeyEvent, onKeyDown and onBackPressed route remote keys between the entry panel, middle
 * panel, results and header, while onResume, onWindowFocusChanged and pedirFocoInicial re-request
 * focus on the box once the window has it.
 */
package app.nucleo.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import unnamed.Account;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.ArrayIterator;
import unnamed.BaseCategoriesActivity;
import unnamed.CatalogDatabase;
import unnamed.Checks;
import unnamed.ContentType;
import unnamed.ContentTypeSwitchMap;
import unnamed.ChannelLoader;
import unnamed.DefaultDispatcher;
import unnamed.Dispatchers;
import unnamed.EllipsizeLayoutListener;
import unnamed.FlowCollector;
import unnamed.FocusedItem;
import unnamed.InfoBannerHolder;
import unnamed.IoDispatcher;
import unnamed.LazyValue;
import unnamed.LoadItemTask;
import unnamed.PeriodicRefreshCoroutine;
import unnamed.PinStore;
import unnamed.ProgramFilter;
import unnamed.PreferencesProvider;
import unnamed.SearchHistory;
import unnamed.SearchKeyboard;
import unnamed.SearchHost;
import unnamed.SearchScreen;
import unnamed.SearchTask;
import unnamed.SearchSetupJob;
import unnamed.StreamItem;
import unnamed.StreamCache;
import unnamed.StringUtils;
import unnamed.TextFit;
import unnamed.TaskContinuation;
import unnamed.TaskDispatcher;
import unnamed.TaskRunnable;
import unnamed.BaseActivity;
import unnamed.ValuePair;
import unnamed.ResultUtils;

public final class BuscarActivity extends BaseCategoriesActivity {
    public static final int VALOR_INICIAL;
    /** La caja vacía ya tenía foco al volver: se le vuelve a pedir cuando la ventana lo tenga. */
    public boolean focoPendiente;
    /**
     * Null when the intent has no non-negative "tipo" extra; the screen then searches everything
     * and uses the general texts.
     */
    public ContentType tipo;
    public SearchScreen vista;
    /**
     * Latest search job. lanzarBusqueda cancels it before starting the next one, so an older query
     * is not left running.
     */
    public ChannelLoader busquedaJob;
    /**
     * Read from the "adultos" intent extra; while true, filtrar records nothing in the recents.
     */
    public boolean adultos;
    public final kotlinx.coroutines.CoroutineDispatcher scope2;
    /**
     * Cast to SharedPreferences where used; SearchHistory keeps each profile's recent searches
     * there, keyed by account id.
     */
    public final LazyValue preferencias;
    public final LazyValue preferenciasPerfil;
    public final SearchHost callbacks;

    static {
        VALOR_INICIAL = 0;
    }

    public BuscarActivity() {
        DefaultDispatcher porDefecto = Dispatchers.DEFAULT;
        scope2 = IoDispatcher.INSTANCE.limitedParallelism(1, null);
        PreferencesProvider proveedor = new PreferencesProvider(this, (byte) 0);
        preferencias = new LazyValue(proveedor);
        PreferencesProvider proveedorPerfil = new PreferencesProvider(this, (byte) 1);
        preferenciasPerfil = new LazyValue(proveedorPerfil);
        callbacks = new SearchHost(this);
    }

    @Override
    public final void onSessionReady(Account cuenta) {
        SearchScreen vista = this.vista;
        String id = cuenta.id;
        // Setting the profile id on the focus memory ties remembered focus to this account.
        InfoBannerHolder memoria = vista.banner;
        if (memoria != null) {
            memoria.currentId = id;
        }
        SharedPreferences preferences = (SharedPreferences) preferencias.getValue();
        vista.setRecentQueries(SearchHistory.load(preferences, cuenta.id));
        SearchScreen vistaActual = this.vista;
        // Re-runs the current query with zero delay, so the results follow the session that just
        // became ready.
        lanzarBusqueda(0L, vistaActual.currentQuery());
    }

    /** The catalogue the search looks in (BuscarTask). */
    public final CatalogDatabase searchSource() {
        return getRepository();
    }

    public final void cargarPerfil(StreamItem item) {
        AppState estado = AppState.INSTANCE;
        Account cuenta = AppState.currentAccount;
        // Without a current account or id, the item is not loaded and nothing else happens.
        if (cuenta != null) {
            String id = cuenta.id;
            if (id != null) {
                AppUtils.launch(this.scope, null, new LoadItemTask(item, this, id, null, (byte) 0), 3);
            }
        }
    }

    /** Guarda el texto en los recientes del perfil; las búsquedas de adultos no se guardan. */
    public final void filtrar(String texto) {
        AppState estado = AppState.INSTANCE;
        Account cuenta = AppState.currentAccount;
        if (cuenta != null) {
            String id = cuenta.id;
            // Blank text or a missing account also skips saving. SearchHistory.add returns the
            // updated list, which is shown at once.
            if (id != null && !StringUtils.isBlank(texto) && !adultos) {
                SearchScreen vista = this.vista;
                SharedPreferences preferences = (SharedPreferences) preferencias.getValue();
                vista.setRecentQueries(SearchHistory.add(preferences, id, texto));
                return;
            }
        }
    }

    public final void lanzarBusqueda(long delayMs, String texto) {
        AppState estado = AppState.INSTANCE;
        Account cuenta = AppState.currentAccount;
        // No account or id means no search starts, and any previous job keeps running.
        if (cuenta != null) {
            String id = cuenta.id;
            if (id != null) {
                ChannelLoader anterior = this.busquedaJob;
                // Cancelling first keeps a single search in flight; a quick burst of calls leaves
                // only the last SearchTask, which receives delayMs.
                if (anterior != null) {
                    anterior.cancel(null);
                }
                SearchScreen vista = this.vista;
                ProgramFilter ultima = vista.lastResults;
                if (ultima != null) {
                    String textoAnterior = ultima.name;
                    // Marks the shown results stale when the previous text was non-blank and
                    // differs after trimming. For example, "rio " then " rio" is not stale, and
                    // "rio" then "mar" is; a blank previous text never is.
                    vista.setDimmed(!StringUtils.isBlank(textoAnterior)
                            && !Checks.areEqual(StringUtils.trim(textoAnterior).toString(), StringUtils.trim(texto).toString()));
                }
                this.busquedaJob = AppUtils.launch(this.scope, null, new SearchTask(delayMs, texto, this, id, null), 3);
                return;
            }
        }
    }

    public final void pedirFocoInicial() {
        if (!focoPendiente) {
            return;
        }
        // Clearing the flag first means each resume requests focus at most once, even if window
        // focus arrives again.
        focoPendiente = false;
        SearchScreen vista = this.vista;
        View caja = vista.queryField;
        caja.post(new TaskRunnable(caja, this, (byte) 11));
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Any key counts as user interaction before anything else happens.
        BaseActivity.recordUserActivity();
        // Keys handled by handleKeyShortcut are consumed outright.
        if (!isDoubleTapKey(event)) {
            SearchScreen vista = this.vista;
            View destino = null;
            SearchKeyboard teclado = vista.keyboard;
            View entrada = vista.searchColumn;
            View resultados = vista.rightPane;
            View raiz = vista.root;
            // Only ACTION_DOWN is routed here. Key-up events, and every event while the keyboard
            // is open over a focused search box, fall through to default dispatch.
            if (event.getAction() == 0) {
                View enfocada = raiz.findFocus();
                if (!vista.softKeyboardShown || enfocada != vista.queryField) {
                    int tecla = AppUtils.mapKeyCode(raiz, event.getKeyCode());
                    // The mapped key decides the route: 19 is up, 67 is delete, 21 is left and 22
                    // is right. Any other key may be typed into the on-screen keyboard.
                    if (tecla != 19) {
                        if (tecla != 67) {
                            // 66 is FOCUS_RIGHT and 17 is FOCUS_LEFT in the focus searches below.
                            int focoDerecha = 66;
                            if (tecla != 21) {
                                if (tecla != 22) {
                                    // Con el teclado propio en pantalla, las teclas imprimibles escriben en él.
                                    if (teclado != null) {
                                        int unicodeChar = event.getUnicodeChar(event.getMetaState());
                                        // Only printable code points are typed; non-positive
                                        // values, ISO control characters and values with the top
                                        // bit set fall through. The text is lower-cased with the
                                        // root locale, so "A" becomes "a".
                                        if (unicodeChar > 0 && !Character.isISOControl(unicodeChar)
                                                && (0x80000000 & unicodeChar) == 0) {
                                            char[] cs = Character.toChars(unicodeChar);
                                            String s = new String(cs).toLowerCase(Locale.ROOT);
                                            teclado.appendText(s);
                                            return true;
                                        }
                                    }
                                } else if (enfocada != null && ResultUtils.isDescendantOf(enfocada, entrada) && !(enfocada instanceof EditText)) {
                                    FocusFinder instance = FocusFinder.getInstance();
                                    ViewGroup group = (ViewGroup) raiz;
                                    Context context = raiz.getContext();
                                    View siguiente = instance.findNextFocus(group, enfocada, AppUtils.isRtl(context) ? 17 : focoDerecha);
                                    if ((siguiente == null || !ResultUtils.isDescendantOf(siguiente, entrada))
                                            && (event.getRepeatCount() > 0 || vista.focusResults() || vista.wrapKeyboardFocus(enfocada, event.getKeyCode()))) {
                                        return true;
                                    }
                                }
                            } else {
                                // Desde la primera columna de resultados, izquierda vuelve a la entrada.
                                revisarBorde: {
                                    if (enfocada != null && ResultUtils.isDescendantOf(enfocada, resultados)) {
                                        RecyclerView lista = vista.findParentList(enfocada);
                                        // Inside a list, the cell position decides the edge. With
                                        // a GridLayoutManager whose span count is 3, positions 0, 3 and 6
                                        // are on the edge and 4 is not; other layout managers
                                        // treat only position 0 as the edge.
                                        if (lista != null) {
                                            View celda = lista.findContainingItemView(enfocada);
                                            if (celda != null) {
                                                int posicion = lista.getChildAdapterPosition(celda);
                                                RecyclerView.LayoutManager layoutManager = lista.getLayoutManager();
                                                if (layoutManager instanceof GridLayoutManager
                                                        ? posicion % ((GridLayoutManager) layoutManager).getSpanCount() != 0 : posicion != 0) {
                                                    break revisarBorde;
                                                }
                                            }
                                        } else {
                                            // Outside a list, the edge is where the next focus
                                            // toward the visual left (FOCUS_RIGHT in right-to-left
                                            // layouts) is not inside the results.
                                            FocusFinder instance = FocusFinder.getInstance();
                                            ViewGroup group = (ViewGroup) raiz;
                                            Context context = raiz.getContext();
                                            View siguiente = instance.findNextFocus(group, enfocada,
                                                    context.getResources().getConfiguration().getLayoutDirection() == 1
                                                    ? 66 : 17);
                                            if (siguiente != null && ResultUtils.isDescendantOf(siguiente, resultados)) {
                                                break revisarBorde;
                                            }
                                        }
                                        // At the edge the key is always consumed, but only the
                                        // first press returns to the entry, so holding left does
                                        // not keep moving focus.
                                        if (event.getRepeatCount() == 0) {
                                            vista.focusInput();
                                            return true;
                                        }
                                        return true;
                                    }
                                }
                                // Left from the middle panel: when the next view leftwards
                                // (rightwards in right-to-left layouts) is not in the entry panel,
                                // the first press calls moveBetweenPanels and repeats are
                                // swallowed. Otherwise default dispatch moves focus.
                                if (enfocada != null && ResultUtils.isDescendantOf(enfocada, vista.keyboardView)) {
                                    FocusFinder instance = FocusFinder.getInstance();
                                    ViewGroup group = (ViewGroup) raiz;
                                    Context context = raiz.getContext();
                                    View siguiente = instance.findNextFocus(group, enfocada, !AppUtils.isRtl(context) ? 17 : focoDerecha);
                                    if (siguiente == null || !ResultUtils.isDescendantOf(siguiente, entrada)) {
                                        if (event.getRepeatCount() == 0) {
                                            vista.wrapKeyboardFocus(enfocada, event.getKeyCode());
                                            return true;
                                        }
                                        return true;
                                    }
                                }
                            }
                        } else if (teclado != null) {
                            // Delete goes to the on-screen keyboard when there is one; without it,
                            // default dispatch handles the key.
                            teclado.deleteLastChar();
                            return true;
                        }
                    } else if (vista.tvMode && enfocada != null && ResultUtils.isDescendantOf(enfocada, resultados)) {
                        // Arriba desde la primera fila de resultados sube al logo de la cabecera.
                        View arriba = enfocada.focusSearch(33);
                        // The header logo takes focus only when up would leave the results, either
                        // because there is no target or because the target lies outside them.
                        if (arriba == null || !ResultUtils.isDescendantOf(arriba, resultados)) {
                            View logo = raiz.findViewById(R.id.cabecera_logo);
                            if (logo != null) {
                                // A hidden or unfocusable logo leaves destino null, and the key
                                // falls to default dispatch.
                                if (logo.isFocusable() && logo.isShown()) {
                                    destino = logo;
                                }
                                if (destino != null) {
                                    // Repeats are consumed without moving focus.
                                    if (event.getRepeatCount() == 0) {
                                        destino.requestFocus();
                                    }
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    /** Con el teclado abierto, Atrás solo lo cierra. */
    @Override
    public final void onBackPressed() {
        SearchScreen vista = this.vista;
        if (vista.softKeyboardShown) {
            vista.hideSoftKeyboard(true);
            return;
        }
        // Outside the results, Back leaves normally; inside them, it returns to the entry instead.
        if (!vista.isFocusInRightPane()) {
            super.onBackPressed();
            return;
        }
        vista.focusInput();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing or negative "tipo" extra yields a null tipo.
        int intExtra = getIntent().getIntExtra("tipo", -1);
        Number number = intExtra;
        if (intExtra < 0) {
            number = null;
        }
        ContentType tipoPedido;
        if (number != null) {
            int intValue = number.intValue();
            tipoPedido = ContentType.fromCode(intValue);
        } else {
            tipoPedido = null;
        }
        this.tipo = tipoPedido;
        adultos = getIntent().getBooleanExtra("adultos", false);
        if (!isTvDevice()) {
            // Off TV, SOFT_INPUT_ADJUST_RESIZE (16) resizes the window for the soft keyboard.
            getWindow().setSoftInputMode(16);
        }
        boolean tv = isTvDevice();
        Configuration configuration = getResources().getConfiguration();
        // Only a non-TV device in landscape gets buscar_celular; TVs and portrait devices use
        // buscar.
        setContentView(!tv && configuration.orientation == 2 ? R.layout.buscar_celular : R.layout.buscar);
        applyWindowInsets(getContentRoot(), !isTvDevice(), true, new TaskDispatcher(this, (byte) 7));
        ContentType tipo = this.tipo;
        int caso;
        if (tipo == null) {
            caso = -1;
        } else {
            caso = ContentTypeSwitchMap.$SwitchMap$unnamed$ContentType[tipo.ordinal()];
        }
        ValuePair textos;
        // Case 1 picks the live texts, 2 the movie texts and 3 the series texts; a null tipo (-1)
        // or any other case uses the general title and hint.
        if (caso != 1) {
            if (caso != 2) {
                if (caso != 3) {
                    Integer titulo = R.string.tab_buscar;
                    Integer pista = R.string.buscar_pista;
                    textos = new ValuePair(titulo, pista);
                } else {
                    Integer titulo = R.string.buscar_en_series;
                    Integer pista = R.string.buscar_pista_series;
                    textos = new ValuePair(titulo, pista);
                }
            } else {
                Integer titulo = R.string.buscar_en_peliculas;
                Integer pista = R.string.buscar_pista_peliculas;
                textos = new ValuePair(titulo, pista);
            }
        } else {
            Integer titulo = R.string.buscar_en_vivo;
            Integer pista = R.string.buscar_pista_vivo;
            textos = new ValuePair(titulo, pista);
        }
        int tituloId = ((Number) textos.first).intValue();
        int pistaId = ((Number) textos.second).intValue();
        String string = getString(tituloId);
        setupHeader(this.tipo, string);
        if (this.tipo == null) {
            View view = findViewById(R.id.cabecera_titulo);
            TextView tituloView = (TextView) view;
            String largo = tituloView.getContext().getString(R.string.buscar_titulo_todo);
            String corto = tituloView.getContext().getString(R.string.tab_buscar);
            tituloView.setText(largo);
            // Si el título largo no cabe se cambia por el corto.
            tituloView.addOnLayoutChangeListener(new EllipsizeLayoutListener(tituloView, largo, corto));
            // The listener only reacts to later layouts, so a title that is already laid out
            // (width > 0) is fitted right away.
            if (tituloView.getWidth() > 0) {
                TextFit.fitTitle(tituloView, largo, corto);
            }
        }
        boolean nombreAdentro = getResources().getBoolean(R.bool.poster_nombre_adentro);
        // On a TV general search where names are not drawn inside posters, a shorter hint is
        // passed alongside the full one.
        String s = isTvDevice() && this.tipo == null && !nombreAdentro ? getString(R.string.buscar_pista_corta) : getString(pistaId);
        SearchScreen nuevaVista = new SearchScreen(getContentRoot(), isTvDevice(), this.tipo, Objects.requireNonNull(getString(pistaId)), callbacks, s);
        this.vista = nuevaVista;
        SearchKeyboard teclado = nuevaVista.keyboard;
        ArrayList teclas;
        View view;
        // First focus goes to the first on-screen key; without a keyboard, key list or first key,
        // it goes to the search box.
        if (teclado == null || (teclas = teclado.keys) == null || (view = (TextView) teclas.get(0)) == null) {
            view = nuevaVista.queryField;
        }
        view.requestFocus();
        view.post(new TaskRunnable(nuevaVista, view, (byte) 12));
        // Reads what onSaveInstanceState wrote. The saved type id is matched against
        // ContentType.entries, and the default -1 or an unknown id gives null.
        if (bundle != null) {
            SearchScreen vista = this.vista;
            String texto = bundle.getString("buscar_texto");
            if (texto != null) {
                int focoTipo = bundle.getInt("buscar_foco_tipo", -1);
                ArrayIterator iterator = new ArrayIterator(ContentType.values());
                Object o;
                do {
                    if (!iterator.hasNext()) {
                        o = null;
                        break;
                    }
                    o = iterator.next();
                } while (((ContentType) o).id != focoTipo);
                ContentType tipoFoco = (ContentType) o;
                // The saved focus is kept as pending only with a known type and non-blank text; a
                // missing id reads as 0.
                if (tipoFoco != null && !StringUtils.isBlank(texto)) {
                    Long focoId = bundle.getLong("buscar_foco_id");
                    vista.pendingFocusItem = new ValuePair(tipoFoco, focoId);
                    vista.pendingFocusItemQuery = texto;
                }
                // The text is written only when it differs from the current query: through the
                // keyboard, or into the box with the cursor moved to the end.
                if (!texto.equals(vista.currentQuery())) {
                    EditText caja = vista.queryField;
                    SearchKeyboard tecladoVista = vista.keyboard;
                    if (tecladoVista != null) {
                        tecladoVista.setQuery(texto);
                    } else {
                        caja.setText(texto);
                        caja.setSelection(caja.getText().length());
                    }
                }
            }
        }
        observeValue(PinStore.sessionFlowRef, new SearchSetupJob(this, null, (byte) 0));
        observe(new FlowCollector(new PeriodicRefreshCoroutine(2, null, (byte) 2), (byte) 2), new SearchSetupJob(this, null, (byte) 1));
        observe(StreamCache.requests, new TaskContinuation(this, null, (byte) 3));
    }

    @Override
    public final void onDestroy() {
        SearchScreen vista = this.vista;
        if (vista != null) {
            View raiz = vista.root;
            // Removing a listener from a ViewTreeObserver that is no longer alive throws
            // IllegalStateException, hence the check; without focus memory nothing is removed.
            if (vista.banner != null && raiz.getViewTreeObserver().isAlive()) {
                raiz.getViewTreeObserver().removeOnGlobalFocusChangeListener(vista.bannerFocusListener);
            }
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // 82: menú, 174: marcador (favorito directo si la vista lo ofrece).
        if (keyCode == 82) {
            // Menu long-clicks the focused view, on the first press only.
            if (event.getRepeatCount() == 0) {
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.performLongClick();
                    return true;
                }
            }
        } else {
            if (keyCode != 174) {
                return super.onKeyDown(keyCode, event);
            }
            if (event.getRepeatCount() == 0) {
                View currentFocus = getCurrentFocus();
                Runnable runnable = null;
                Object tag;
                if (currentFocus != null) {
                    tag = currentFocus.getTag(R.id.buscar_favorito_directo);
                } else {
                    tag = null;
                }
                if (tag instanceof Runnable) {
                    runnable = (Runnable) tag;
                }
                if (runnable != null) {
                    runnable.run();
                    return true;
                }
                View focoActual = getCurrentFocus();
                if (focoActual != null) {
                    focoActual.performLongClick();
                }
            }
        }
        // Both keys are always consumed, including repeats and when nothing has focus.
        return true;
    }

    @Override
    public final void onPause() {
        SearchScreen vista = this.vista;
        // Marks the view as paused before updateActive recomputes its state; onResume mirrors
        // this.
        vista.resumed = false;
        vista.updateActive();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        SearchScreen vista = this.vista;
        boolean pendiente = true;
        vista.resumed = true;
        vista.updateActive();
        SearchScreen vistaActual = this.vista;
        EditText caja = vistaActual.queryField;
        // focoPendiente ends true only off TV, when the box has focus and is empty. For example,
        // returning to an empty box on a phone asks for focus again, but a box with text does not.
        if (!vistaActual.tvMode && caja.hasFocus()) {
            CharSequence text = caja.getText();
            if (text.length() != 0) {
                pendiente = false;
            }
        } else {
            pendiente = false;
        }
        focoPendiente = pendiente;
        // If the window already has focus, the request happens now; otherwise onWindowFocusChanged
        // makes it.
        if (hasWindowFocus()) {
            pedirFocoInicial();
        }
    }

    /** Guarda el texto de la caja y el elemento con foco para restaurarlos al recrear. */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        SearchScreen vista = this.vista;
        bundle.putString("buscar_texto", vista.currentQuery());
        FocusedItem foco = vista.findFocusedItem();
        // Focus keys are written only when the focused entry holds an item; otherwise only the
        // text is saved, and onCreate restores no focus.
        if (foco != null) {
            StreamItem item = (StreamItem) foco.item;
            if (item != null) {
                bundle.putInt("buscar_foco_tipo", item.type.id);
                bundle.putLong("buscar_foco_id", item.id);
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            pedirFocoInicial();
        }
    }
}
