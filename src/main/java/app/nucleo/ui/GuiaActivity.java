/*
 * The programme guide: one row per channel of the chosen group, each with its programme cells in
 * a two-hour window (ventana), a selected row (filaSeleccionada) and a selected time
 * (horaSeleccionada) that the keys and taps move, the selected programme's information above the
 * rows, the playing video beside it and the time ruler over the cells. The rows come from the
 * catalogue through GuiaLoader, their programmes from the guide database through
 * GuideCacheCoroutine, a batch of visible rows at a time, kept in cacheEpg. OK on a programme that
 * is on now plays the channel, on a past one within the channel's catch-up days plays it from the
 * archive (verCatchUp), and on any other shows its information. The header offers the way back,
 * the group selector, another day, the jump to now and the way back to the live screen; digits
 * jump to a channel number. A clock tick moves the window along with the time.
 */
package app.nucleo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.Account;
import unnamed.ActivityConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BaseCategoriesActivity;
import unnamed.CatchupUtils;
import unnamed.CategoryItem;
import unnamed.ChannelLoader;
import unnamed.ContentType;
import unnamed.CoroutineDelegate;
import unnamed.Coroutines;
import unnamed.DateTimeFormatUtils;
import unnamed.DrmSessionManager;
import unnamed.EmptyList;
import unnamed.EmptyView;
import unnamed.Group;
import unnamed.GuiaLayoutListener;
import unnamed.GuiaLoadCoroutine;
import unnamed.GuiaLoader;
import unnamed.GuiaSelectTask;
import unnamed.GuideCacheCoroutine;
import unnamed.GuideClickListener;
import unnamed.GuideProgramPanel;
import unnamed.GuideRow;
import unnamed.GuideRowHolder;
import unnamed.GuideSession;
import unnamed.GuideState;
import unnamed.GuideTask;
import unnamed.GuideUiCallback;
import unnamed.GuideUpdater;
import unnamed.HourRange;
import unnamed.LayoutChangeListener;
import unnamed.LazyValue;
import unnamed.ListAdapter;
import unnamed.ListEntry;
import unnamed.NumberColumnWidth;
import unnamed.NumberInputCoroutine;
import unnamed.PinController;
import unnamed.PinStore;
import unnamed.PlaylistType;
import unnamed.PopupDismissListener2;
import unnamed.ProgramEntry;
import unnamed.ProgramStart;
import unnamed.SecureStore;
import unnamed.StateSource;
import unnamed.StreamItem;
import unnamed.StreamPlayer;
import unnamed.TrackOption;
import unnamed.UnitValue;

public final class GuiaActivity extends BaseCategoriesActivity {
    /** Read by the guide's helpers as the class's first constant; it selects nothing. */
    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_INDEX = 0;
    public static final int ESTADO = 0;
    /** Two hours: the width of the window of cells. */
    public static final long VENTANA_MS = 7_200_000L;

    // ---- views ----
    public BotonIcono volver;
    public TextView reloj;
    public TextView tecleado;
    public PlayerView video;
    public ReglaGuia regla;
    public RecyclerView filas;
    public TextView botonGrupo;
    public TextView infoCanal;
    public TextView infoTitulo;
    public TextView infoHorario;
    public ProgressBar infoAvance;
    public TextView infoDescripcion;
    public TextView pista;
    public EmptyView vacio;
    public View configurar;
    public PinController pinController;
    public Dialog dialogo;
    public PopupWindow popupGrupos;

    // ---- what is shown ----
    public GuideSession sesion;
    public List<CategoryItem> grupos = EmptyList.INSTANCE;
    public CategoryItem grupoActual;
    /** The group picked in the selector; it stays picked while its PIN is asked. */
    public CategoryItem selectedGroup;
    public String grupoId;
    /** The channels of the group, one per row. */
    public List<StreamItem> programas = EmptyList.INSTANCE;
    /** The channels that have a guide. */
    public Set<Long> favoritos = Collections.emptySet();
    /** Catch-up days of the channels that have an archive. */
    public Map<Long, Integer> diasCatchUp = Collections.emptyMap();
    /** The first and last programme times found, or null. */
    public long[] rangoManual;
    public GuideState estadoGuia = GuideState.CARGANDO;
    /** The channel to select once the rows arrive (extra "id", or a typed number). */
    public Long pendingChannelId;

    // ---- where the selection is ----
    public long ahora;
    public long ventana;
    public long horaSeleccionada;
    /** The window start the clock last set; the clock moves the window only while it is there. */
    public long inicio;
    public long inicioMaximo;
    public int filaSeleccionada;
    public int primeraFilaVisible;
    /** The header has the focus (its buttons), not the rows. */
    public boolean enCabecera;
    public float pendingOffset;

    // ---- typing a channel number ----
    public String teclado = "";
    public ChannelLoader typingJob;

    public ChannelLoader loadJob;
    public ChannelLoader epgJob;

    public final LruCache<Long, GuideRow> cacheEpg = new LruCache<>(600);
    public final LazyValue alturaFila = new LazyValue(new DrmSessionManager(this, (byte) 0));
    public final LazyValue pixelesPorMinuto = new LazyValue(new DrmSessionManager(this, (byte) 8));
    public final ListAdapter adaptadorFilas = new ListAdapter(this, (byte) 1);
    public final NumberColumnWidth selectorCache = new NumberColumnWidth();
    public final Handler reloj60 = new Handler(Looper.getMainLooper());
    public final Runnable tic = new Runnable() {
        @Override
        public void run() {
            new GuideTask(GuiaActivity.this, null, (byte) 7).invoke(UnitValue.INSTANCE, null);
            reloj60.postDelayed(this, 15_000L);
        }
    };
    public final Runnable confirmarNumero = new Runnable() {
        @Override
        public void run() {
            confirmarTeclado();
        }
    };

    @Override
    public final boolean isStartupSkipped() {
        // The guide shows the channel that plays in its corner and plays from it.
        return true;
    }

    @Override
    public final ContentType currentFilter() {
        return ContentType.VIVO;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guia);
        this.ahora = SecureStore.serverClock.serverNowMillis();
        long id = getIntent().getLongExtra("id", -1L);
        this.pendingChannelId = id >= 0 ? Long.valueOf(id) : null;

        this.volver = (BotonIcono) findViewById(R.id.boton_atras);
        BotonIcono.setIconoRecurso(this.volver, R.drawable.ico_chevron_left);
        this.volver.setOnClickListener(new GuideClickListener(this, (byte) 0));
        this.botonGrupo = (TextView) findViewById(R.id.guia_grupo);
        this.botonGrupo.setOnClickListener(new GuideClickListener(this, (byte) 4));
        findViewById(R.id.guia_dia).setOnClickListener(v -> mostrarDias());
        findViewById(R.id.guia_ahora_boton).setOnClickListener(v -> new DrmSessionManager(this, (byte) 6).invoke());
        findViewById(R.id.guia_vivo).setOnClickListener(new GuideClickListener(this, (byte) 2));
        this.reloj = (TextView) findViewById(R.id.reloj);
        this.tecleado = (TextView) findViewById(R.id.tecleado);
        this.video = (PlayerView) findViewById(R.id.guia_video);
        this.video.setUseController(false);
        this.video.setOnClickListener(new GuideClickListener(this, (byte) 1));
        this.regla = (ReglaGuia) findViewById(R.id.guia_regla);
        this.infoCanal = (TextView) findViewById(R.id.info_nombre);
        this.infoTitulo = (TextView) findViewById(R.id.info_tarjeta_titulo);
        this.infoHorario = (TextView) findViewById(R.id.info_horario);
        this.infoAvance = (ProgressBar) findViewById(R.id.info_avance);
        this.infoDescripcion = (TextView) findViewById(R.id.info_descripcion);
        this.pista = (TextView) findViewById(R.id.pie);
        this.vacio = new EmptyView(findViewById(R.id.vacio));
        this.configurar = findViewById(R.id.guia_configurar);
        this.configurar.setOnClickListener(new GuideClickListener(this, (byte) 3));

        this.filas = (RecyclerView) findViewById(R.id.filas);
        this.filas.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.filas.setItemAnimator(null);
        this.filas.setAdapter(this.adaptadorFilas);
        this.filas.addOnLayoutChangeListener(new LayoutChangeListener(this, (byte) 5));
        this.filas.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int primera = manager.findFirstVisibleItemPosition();
                if (primera >= 0 && primera != primeraFilaVisible) {
                    primeraFilaVisible = primera;
                    cargarEpgVisible();
                }
            }
        });
        this.filas.getViewTreeObserver().addOnGlobalLayoutListener(new GuiaLayoutListener(this));

        View lugarPin = findViewById(R.id.pin_lugar);
        if (lugarPin != null && isTvDevice()) {
            // Leaving the pad (or a lockout) focuses ATRÁS; the right PIN opens the chosen group on its first row.
            this.pinController = new PinController(lugarPin, new DrmSessionManager(this, (byte) 1),
                    new DrmSessionManager(this, (byte) 2), new DrmSessionManager(this, (byte) 3), true);
        }

        this.ventana = horaActualRedondeada();
        this.inicio = this.ventana;
        this.inicioMaximo = this.ventana;
        this.horaSeleccionada = this.ahora;

        observe(AppState.listChanges, new GuideTask(this, null, (byte) 0));
        observe(new CoroutineDelegate(new StateSource((kotlinx.coroutines.flow.MutableStateFlow) GuideUpdater.INSTANCE.getPendingSet())), new GuideTask(this, null, (byte) 1));
        observe(new CoroutineDelegate(new StateSource((kotlinx.coroutines.flow.MutableStateFlow) GuideUpdater.INSTANCE.getRefreshCount())), new GuideTask(this, null, (byte) 2));
        observe(StreamPlayer.playbackState, new GuideTask(this, null, (byte) 5));
        actualizarBotones();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Account cuenta = AppState.currentAccount();
        if (cuenta != null) {
            onSessionReady(cuenta);
        }
        new GuideTask(this, null, (byte) 6).invoke(0, null);
        if (this.video.getPlayer() == null && StreamPlayer.player != null) {
            this.video.setPlayer(StreamPlayer.player);
        }
        actualizarEstadoVideo();
        this.reloj60.removeCallbacks(this.tic);
        this.tic.run();
    }

    @Override
    public final void onStop() {
        this.reloj60.removeCallbacks(this.tic);
        this.reloj60.removeCallbacks(this.confirmarNumero);
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        this.video.setPlayer(null);
        Dialog abierto = this.dialogo;
        if (abierto != null) {
            abierto.dismiss();
        }
        PopupWindow popup = this.popupGrupos;
        if (popup != null) {
            popup.dismiss();
        }
        super.onDestroy();
    }

    /** A new list (or the first one) loads its guide from the start. */
    @Override
    public final void onSessionReady(Account account) {
        GuideSession actual = this.sesion;
        if (actual != null && actual.account == account) {
            return;
        }
        boolean otraLista = actual == null || !AppUtils.equalsNullSafe(actual.entry.id, account.entry.id);
        this.sesion = new GuideSession(account);
        if (otraLista) {
            this.cacheEpg.evictAll();
            this.selectedGroup = null;
            this.grupoActual = null;
        }
        cargarGuia(this, null, 0L, 7);
    }

    /**
     * Loads the rows again for the group shown (or the one picked): consulta, when given, is a
     * group id to show; canal, when not negative, the channel to select; with bit 1 of mask
     * consulta is not given, with bit 2 canal is not, and with bit 4 the rows keep their place.
     */
    public static void cargarGuia(GuiaActivity activity, String consulta, long canal, int mask) {
        String grupo = (mask & 1) != 0 ? null : consulta;
        if ((mask & 2) == 0 && canal >= 0) {
            activity.pendingChannelId = canal;
        }
        activity.cargar(grupo, (mask & 4) == 0);
    }

    public final void cargar(String grupo, boolean desdeArriba) {
        GuideSession actual = this.sesion;
        if (actual == null) {
            return;
        }
        String filtro = grupo;
        if (filtro == null) {
            CategoryItem elegido = this.grupoActual != null ? this.grupoActual : this.selectedGroup;
            filtro = elegido != null ? elegido.id : "*todos";
        }
        ChannelLoader previo = this.loadJob;
        if (previo != null) {
            previo.cancel(null);
        }
        long desde = this.ventana - 3_600_000L;
        long hasta = this.ventana + VENTANA_MS + 3_600_000L;
        this.loadJob = Coroutines.launch(this.scope, null,
                new GuiaLoader(actual.account, actual.entry, this, null, desde, hasta, filtro, desdeArriba), 3);
    }

    /** Shows the same group again from a clean state (its rows and the time keep nothing). */
    public final void recargarGuia() {
        this.cacheEpg.evictAll();
        actualizarRegla();
        cargar(null, false);
    }

    public final void quitarFiltroGrupo() {
        this.selectedGroup = null;
        this.grupoActual = null;
        this.filaSeleccionada = 0;
        this.primeraFilaVisible = 0;
    }

    /** Shows the channels of grupo, selecting canal when it is not negative. */
    public final void seleccionarGrupo(CategoryItem grupo, long canal) {
        PinController pin = this.pinController;
        if (pin != null && pin.isVisible()) {
            pin.hide();
        }
        this.selectedGroup = grupo;
        this.grupoActual = grupo;
        if (canal >= 0) {
            this.pendingChannelId = canal;
        }
        this.filaSeleccionada = 0;
        this.primeraFilaVisible = 0;
        this.botonGrupo.setText(grupo.title);
        cargar(grupo.id, true);
    }

    /** Opens the group selector (the anchor and mask are the defaults the callers pass). */
    public static void mostrarSelectorGrupos(GuiaActivity activity, Object anchor, int mask) {
        GuideSession actual = activity.sesion;
        if (actual == null || activity.grupos.isEmpty() || activity.popupGrupos != null) {
            return;
        }
        Coroutines.launch(activity.scope, null, new GuiaLoadCoroutine(activity, actual.entry.id, activity.grupos,
                activity.grupoActual), 3);
    }

    public static void mostrarSelectorGrupos$default(GuiaActivity activity, Object anchor, int mask) {
        mostrarSelectorGrupos(activity, anchor, mask);
    }

    /**
     * The group selector: one button per group, the shown one (actual) first in focus and the one
     * of the playing channel (sonando) marked; a pick goes through callback (PIN first when the
     * group asks for it).
     */
    public final void mostrarGrupos(List<CategoryItem> lista, CategoryItem actual, CategoryItem sonando,
            boolean restaurarScroll, GuideUiCallback callback) {
        GuideUiCallback alElegir = callback != null ? callback : new GuideUiCallback(this, (byte) 1);
        LinearLayout columna = new LinearLayout(this);
        columna.setOrientation(LinearLayout.VERTICAL);
        ScrollView desplazable = new ScrollView(this);
        desplazable.addView(columna);
        desplazable.setBackgroundColor(getColor(R.color.sup));
        PopupWindow popup = new PopupWindow(desplazable, dpToPx(320), ViewGroup.LayoutParams.MATCH_PARENT, true);
        View enfocar = null;
        for (CategoryItem grupo : lista) {
            TextView boton = new TextView(this, null, 0, R.style.Xeno_Boton);
            String titulo = grupo.title;
            if (sonando != null && AppUtils.equalsNullSafe(sonando.id, grupo.id)) {
                titulo = titulo + "  \u25B6";
            }
            boton.setText(titulo);
            boton.setFocusable(true);
            boton.setActivated(actual != null && AppUtils.equalsNullSafe(actual.id, grupo.id));
            boton.setOnClickListener(v -> {
                popup.dismiss();
                alElegir.apply2(grupo);
            });
            columna.addView(boton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(48)));
            if (boton.isActivated() || enfocar == null) {
                enfocar = boton;
            }
        }
        popup.setOnDismissListener(new PopupDismissListener2(popup, this, (byte) 0));
        this.popupGrupos = popup;
        popup.showAtLocation(this.filas, Gravity.START | Gravity.TOP, 0, 0);
        if (enfocar != null) {
            enfocar.requestFocus();
        }
        refrescarFila(this.filaSeleccionada);
        actualizarPista();
    }

    /** The day picker (DrmSessionManager builds its options). */
    public final void mostrarDias() {
        Group menu = (Group) new DrmSessionManager(this, (byte) 5).invoke();
        if (menu == null) {
            return;
        }
        List opciones = menu.items;
        ArrayList<String> nombres = new ArrayList<>();
        for (Object opcion : opciones) {
            nombres.add(((TrackOption) opcion).label);
        }
        showOptionsDialog(this, menu.name, nombres, menu.count, true, menu.count, null, (unnamed.ObjectTransformer) menu.scope, 16);
    }

    // ---- the time window ----

    /** The current time, down to the half hour: where the window starts when it follows now. */
    public final long horaActualRedondeada() {
        long media = 1_800_000L;
        return Math.floorDiv(this.ahora, media) * media;
    }

    public final long calcularInicio() {
        return horaActualRedondeada();
    }

    /**
     * The earliest and latest window start: back as far as the longest catch-up of the group's
     * channels (one hour at least), forward to two hours before the last programme known (a day
     * at least).
     */
    public final kotlin.Pair<Long, Long> rangoVisible() {
        long ahoraRedondeado = horaActualRedondeada();
        int dias = 0;
        for (Integer d : this.diasCatchUp.values()) {
            dias = Math.max(dias, d);
        }
        long minimo = ahoraRedondeado - Math.max(3_600_000L, dias * 86_400_000L);
        long maximo = ahoraRedondeado + 86_400_000L;
        long[] rango = this.rangoManual;
        if (rango != null) {
            maximo = Math.max(maximo, Math.floorDiv(rango[1] - VENTANA_MS, 1_800_000L) * 1_800_000L);
        }
        return new kotlin.Pair<>(minimo, Math.max(minimo, maximo));
    }

    /** The days the day picker offers: from the first to the last day of rangoVisible. */
    public final ArrayList horasVisibles() {
        kotlin.Pair<Long, Long> rango = rangoVisible();
        ArrayList dias = new ArrayList();
        Calendar calendario = Calendar.getInstance();
        calendario.setTimeInMillis(rango.getFirst());
        calendario.set(Calendar.HOUR_OF_DAY, 0);
        calendario.set(Calendar.MINUTE, 0);
        calendario.set(Calendar.SECOND, 0);
        calendario.set(Calendar.MILLISECOND, 0);
        while (calendario.getTimeInMillis() <= rango.getSecond() + VENTANA_MS) {
            dias.add(calendario.getTimeInMillis());
            calendario.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dias;
    }

    /** Moves the window to ventana (set by the caller) and what depends on it. */
    public final void desplazarVentana() {
        kotlin.Pair<Long, Long> rango = rangoVisible();
        this.ventana = Math.max(rango.getFirst(), Math.min(rango.getSecond(), this.ventana));
        this.horaSeleccionada = Math.max(this.ventana, Math.min(this.ventana + VENTANA_MS - 1, this.horaSeleccionada));
        if (this.inicio != this.ventana && this.ventana == calcularInicio()) {
            this.inicio = this.ventana;
        }
        actualizarRegla();
        refrescarFilas();
        actualizarInfo();
    }

    /** Moves the window by a step (half an hour), keeping the selected time inside it. */
    public final void moverVentana(long paso) {
        this.ventana += paso;
        desplazarVentana();
        cargarEpgVisible();
    }

    public final void actualizarRegla() {
        this.regla.setVentana(this.ventana);
        this.regla.setAhora(this.ahora);
    }

    // ---- rows ----

    public final int filasVisibles() {
        int alto = ((Number) this.alturaFila.getValue()).intValue();
        int visibles = alto > 0 ? this.filas.getHeight() / alto : 0;
        return Math.max(1, visibles);
    }

    /** Scrolls the rows so that the selected one shows, one row below the top when it can. */
    public final void desplazarFilaVisible(boolean alPrincipio) {
        int visibles = filasVisibles();
        int primera = this.primeraFilaVisible;
        if (this.filaSeleccionada < primera || alPrincipio && this.filaSeleccionada < primera + 1) {
            primera = Math.max(0, this.filaSeleccionada - 1);
        } else if (this.filaSeleccionada >= primera + visibles) {
            primera = this.filaSeleccionada - visibles + 1;
        }
        this.primeraFilaVisible = Math.max(0, primera);
        ((LinearLayoutManager) this.filas.getLayoutManager()).scrollToPositionWithOffset(this.primeraFilaVisible, 0);
    }

    public final void moverA(int fila) {
        int anterior = this.filaSeleccionada;
        this.filaSeleccionada = Math.max(0, Math.min(fila, this.programas.size() - 1));
        desplazarFilaVisible(false);
        refrescarFila(anterior);
        refrescarFila(this.filaSeleccionada);
        actualizarInfo();
        cargarEpgVisible();
    }

    /** Binds the cells of one row again (its focus, window and programmes). */
    public final void refrescarFila(int fila) {
        RecyclerView.ViewHolder holder = this.filas.findViewHolderForAdapterPosition(fila);
        if (holder instanceof GuideRowHolder) {
            GuideRowHolder row = (GuideRowHolder) holder;
            row.bindCells();
            row.bindPlayingIndicator();
        }
    }

    public final void refrescarFilas() {
        for (int i = 0; i < this.filas.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = this.filas.getChildViewHolder(this.filas.getChildAt(i));
            if (holder instanceof GuideRowHolder) {
                ((GuideRowHolder) holder).bindCells();
                ((GuideRowHolder) holder).bindPlayingIndicator();
            }
        }
    }

    /** The loaded programmes of a row, or null while they load. */
    public final GuideRow programaEn(int fila) {
        StreamItem canal = fila >= 0 && fila < this.programas.size() ? this.programas.get(fila) : null;
        if (canal == null) {
            return null;
        }
        return this.cacheEpg.get(canal.id);
    }

    /** The cell of the selected row at the selected time. */
    public final ProgramStart programaActual() {
        GuideRow fila = programaEn(this.filaSeleccionada);
        if (fila == null) {
            return null;
        }
        ProgramStart encontrado = null;
        for (ProgramStart celda : fila.cells) {
            if (celda.inicio <= this.horaSeleccionada) {
                encontrado = celda;
            } else {
                break;
            }
        }
        return encontrado != null && encontrado.fin > this.horaSeleccionada ? encontrado : null;
    }

    /**
     * Reads the programmes of the rows near the visible ones that are not loaded for the window,
     * one batch at a time.
     */
    public final void cargarEpgVisible() {
        GuideSession actual = this.sesion;
        if (actual == null || this.epgJob != null && this.epgJob.isActive() || this.programas.isEmpty()) {
            return;
        }
        int desde = Math.max(0, this.primeraFilaVisible - 5);
        int hasta = Math.min(this.programas.size(), this.primeraFilaVisible + filasVisibles() + 10);
        long inicioLectura = this.ventana - 6 * 3_600_000L;
        long finLectura = this.ventana + VENTANA_MS + 6 * 3_600_000L;
        ArrayList<Long> ids = new ArrayList<>();
        for (int i = desde; i < hasta; i++) {
            long id = this.programas.get(i).id;
            GuideRow fila = this.cacheEpg.get(id);
            if (fila == null || fila.inicio > this.ventana || fila.fin < this.ventana + VENTANA_MS) {
                ids.add(id);
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        this.epgJob = Coroutines.launch(this.scope, null, new GuideCacheCoroutine(ids, this, this.favoritos, actual.entry.id,
                new HourRange(this.ventana, this.ventana + VENTANA_MS), inicioLectura, finLectura, actual.entry), 3);
    }

    // ---- information about the selection ----

    public final void actualizarInfo() {
        StreamItem canal = this.filaSeleccionada < this.programas.size() ? this.programas.get(this.filaSeleccionada) : null;
        if (canal == null) {
            this.infoCanal.setText("");
            this.infoTitulo.setText("");
            this.infoHorario.setText("");
            this.infoDescripcion.setText("");
            this.infoAvance.setVisibility(View.GONE);
            actualizarPista();
            return;
        }
        String nombre = canal.number > 0 && unnamed.AppPreferences.isShowChannelNumbers() ? canal.number + " " + canal.name : canal.name;
        this.infoCanal.setText(nombre);
        ProgramStart celda = programaActual();
        ProgramEntry programa = celda != null ? celda.programa : null;
        boolean bloqueado = PinStore.isRestrictedItemNow(canal);
        if (programa == null || bloqueado) {
            // While the list's guide is still to come, the card says it is loading, not that there is no programme.
            this.infoTitulo.setText(bloqueado ? "" : getString(this.estadoGuia == GuideState.CARGANDO
                    ? R.string.guia_cargando : R.string.guia_sin_programacion));
            this.infoHorario.setText("");
            this.infoDescripcion.setText("");
        } else {
            this.infoTitulo.setText(programa.title);
            this.infoHorario.setText(DateTimeFormatUtils.wrapLtr(DateTimeFormatUtils.formatShortDate(programa.startTime)
                    + " \u2013 " + DateTimeFormatUtils.formatShortDate(programa.endTime)));
            this.infoDescripcion.setText(programa.description);
        }
        actualizarProgreso();
        actualizarPista();
    }

    public final void actualizarProgreso() {
        ProgramStart celda = programaActual();
        ProgramEntry programa = celda != null ? celda.programa : null;
        if (programa != null && programa.startTime <= this.ahora && this.ahora < programa.endTime) {
            this.infoAvance.setProgress(programa.progressAt(this.ahora));
            this.infoAvance.setVisibility(View.VISIBLE);
        } else {
            this.infoAvance.setVisibility(View.GONE);
        }
    }

    /** The hint of what OK does on the selection. */
    public final void actualizarPista() {
        if (this.enCabecera || this.popupGrupos != null || this.dialogo != null || this.programas.isEmpty()) {
            unnamed.DetailUtils.setTextIfChanged(this.pista, "");
            return;
        }
        ProgramStart celda = programaActual();
        ProgramEntry programa = celda != null ? celda.programa : null;
        StreamItem canal = this.programas.get(Math.min(this.filaSeleccionada, this.programas.size() - 1));
        int texto;
        if (programa == null || programa.startTime <= this.ahora && this.ahora < programa.endTime) {
            texto = R.string.guia_pista_ver;
        } else if (puedeRepetir(canal, programa)) {
            texto = R.string.guia_pista_repetir;
        } else {
            texto = R.string.guia_pista_info;
        }
        unnamed.DetailUtils.setTextIfChanged(this.pista, getString(texto));
    }

    /** A past programme within the channel's catch-up days. */
    public final boolean puedeRepetir(StreamItem canal, ProgramEntry programa) {
        Integer dias = this.diasCatchUp.get(canal.id);
        return dias != null && dias > 0 && programa.endTime <= this.ahora
                && programa.startTime >= this.ahora - dias * 86_400_000L;
    }

    /** The screen's parts for its state: the rows, or the no-guide or empty-favourites notice. */
    public final void actualizarBotones() {
        boolean grilla = this.estadoGuia == GuideState.GRILLA || this.estadoGuia == GuideState.CARGANDO;
        this.filas.setVisibility(grilla ? View.VISIBLE : View.INVISIBLE);
        // The PIN pad, over the rows, takes the room of the programme's information and the ruler too, to fit whole.
        int sinPin = this.pinController != null && this.pinController.isVisible() ? View.GONE : View.VISIBLE;
        ((View) findViewById(R.id.info_programa).getParent()).setVisibility(sinPin);
        ((View) this.regla.getParent()).setVisibility(sinPin);
        if (this.estadoGuia == GuideState.SIN_GUIA) {
            this.vacio.titulo.setText(R.string.guia_sin_guia);
            this.vacio.detalle.setText(R.string.guia_sin_guia_detalle);
            this.vacio.detalle.setVisibility(View.VISIBLE);
            this.configurar.setVisibility(View.VISIBLE);
            this.vacio.setVisibilityState(View.VISIBLE);
        } else if (this.estadoGuia == GuideState.FAVORITOS_VACIO) {
            this.vacio.setMessage(getString(R.string.guia_favoritos_vacio));
            this.configurar.setVisibility(View.GONE);
            this.vacio.setVisibilityState(View.VISIBLE);
        } else if (this.estadoGuia == GuideState.CARGANDO && this.programas.isEmpty()) {
            this.vacio.setMessage(getString(R.string.guia_cargando));
            this.configurar.setVisibility(View.GONE);
            this.vacio.setVisibilityState(View.VISIBLE);
        } else {
            this.vacio.setVisibilityState(View.GONE);
        }
        CategoryItem grupo = this.grupoActual;
        this.botonGrupo.setText(grupo != null ? grupo.title : getString(R.string.cat_todos_vivo));
        if (this.enCabecera || !grilla) {
            if (!this.botonGrupo.hasFocus() && getCurrentFocus() == null) {
                this.botonGrupo.requestFocus();
            }
        } else if (((View) this.botonGrupo.getParent()).hasFocus()) {
            // The rows came while the header held the focus (given it with no rows): the header keeps it, and the keys follow it.
            setEnCabecera(true);
        }
        actualizarPista();
    }

    public final void setEnCabecera(boolean enCabecera) {
        if (this.enCabecera == enCabecera) {
            return;
        }
        this.enCabecera = enCabecera;
        if (enCabecera) {
            this.botonGrupo.requestFocus();
        } else {
            // The rows take the focus, so the keys reach onKeyDown and no header button keeps them.
            this.filas.requestFocus();
        }
        refrescarFila(this.filaSeleccionada);
        actualizarPista();
    }

    // ---- the video ----

    public final void actualizarEstadoVideo() {
        ActivityConfig actual = StreamPlayer.currentChannel;
        boolean vivo = actual != null && actual.live;
        this.video.setVisibility(vivo ? View.VISIBLE : View.GONE);
        if (vivo && this.video.getPlayer() == null && StreamPlayer.player != null) {
            this.video.setPlayer(StreamPlayer.player);
        }
        refrescarFilas();
    }

    public final boolean estaEnReproduccion(StreamItem canal) {
        ActivityConfig actual = StreamPlayer.currentChannel;
        return actual != null && actual.live && actual.itemId == canal.id;
    }

    public final boolean esTv() {
        return isTvDevice();
    }

    /** Plays a channel live on the player screen (the one that plays, or the given one). */
    public final void abrirReproductor(Object canal) {
        StreamItem item = canal instanceof StreamItem ? (StreamItem) canal : null;
        if (item == null) {
            ActivityConfig actual = StreamPlayer.currentChannel;
            if (actual == null) {
                return;
            }
            startActivity(new Intent(this, ReproductorActivity.class).putExtra("categoria", grupoParaReproductor())
                    .putExtra("id", actual.itemId));
            return;
        }
        if (rememberChannel(item)) {
            startActivity(new Intent(this, ReproductorActivity.class).putExtra("categoria", grupoParaReproductor())
                    .putExtra("id", item.id));
        }
    }

    private String grupoParaReproductor() {
        CategoryItem grupo = this.grupoActual;
        return grupo != null ? grupo.id : "*todos";
    }

    /** Plays a past programme from the channel's archive. */
    public final void verCatchUp(StreamItem canal, ProgramEntry programa) {
        GuideSession actual = this.sesion;
        if (actual == null) {
            return;
        }
        Account cuenta = actual.account;
        List vivas = unnamed.MathUtils.getResolver(cuenta).getUrls(cuenta, canal.id);
        String tipo = actual.entry.type == PlaylistType.XTREAM ? "xc" : "shift";
        ArrayList direcciones = new ArrayList();
        for (Object viva : vivas) {
            String url = CatchupUtils.buildCatchupUrl(String.valueOf(viva), tipo, "", programa.startTime, programa.endTime,
                    SecureStore.serverClock.serverNowMillis());
            if (url != null) {
                direcciones.add(url);
            }
        }
        if (direcciones.isEmpty()) {
            return;
        }
        String clave = actual.entry.id + ":0:" + canal.id;
        ActivityConfig config = new ActivityConfig(direcciones, false, programa.title, clave, canal.id, canal, 0L,
                canal.adult, PinStore.matchesItemRuleNow(canal), 0, canal.name, null, null, ContentType.VIVO, false);
        if (StreamPlayer.playChannel(config, true)) {
            startActivity(new Intent(this, ReproductorActivity.class));
        }
    }

    /** OK on the selection. */
    public final void accionCentro() {
        if (this.programas.isEmpty()) {
            return;
        }
        StreamItem canal = this.programas.get(Math.min(this.filaSeleccionada, this.programas.size() - 1));
        ProgramStart celda = programaActual();
        ProgramEntry programa = celda != null ? celda.programa : null;
        if (programa == null || programa.startTime <= this.ahora && this.ahora < programa.endTime) {
            AppUtils.requirePin(this, PinStore.matchesItemRuleNow(canal), new unnamed.ValueSupplier((byte) 2),
                    new unnamed.Task() {
                        @Override
                        public Object invoke() {
                            abrirReproductor(canal);
                            return UnitValue.INSTANCE;
                        }
                    });
        } else if (puedeRepetir(canal, programa)) {
            new GuiaSelectTask(this, canal, programa, (byte) 0).call();
        } else {
            new DrmSessionManager(this, (byte) 7).invoke();
        }
    }

    // ---- keys ----

    /** The typed digits are complete: go to that channel number. */
    public final void confirmarTeclado() {
        this.reloj60.removeCallbacks(this.confirmarNumero);
        String texto = this.teclado;
        this.teclado = "";
        if (texto.isEmpty()) {
            return;
        }
        GuideSession actual = this.sesion;
        ChannelLoader previo = this.typingJob;
        if (previo != null) {
            previo.cancel(null);
        }
        if (actual == null) {
            this.tecleado.setVisibility(View.GONE);
            return;
        }
        this.typingJob = Coroutines.launch(this.scope, null,
                new NumberInputCoroutine(this, texto, Integer.parseInt(texto), actual.entry.id), 3);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 && this.pinController == null
                || keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 && !this.pinController.isVisible()) {
            if (this.teclado.length() >= 5) {
                this.teclado = "";
            }
            this.teclado = this.teclado + (keyCode - KeyEvent.KEYCODE_0);
            this.tecleado.setText(this.teclado);
            this.tecleado.setVisibility(View.VISIBLE);
            this.reloj60.removeCallbacks(this.confirmarNumero);
            this.reloj60.postDelayed(this.confirmarNumero, 1500L);
            return true;
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // The PIN pad is up: a digit goes to it.
            this.pinController.appendDigit(keyCode - KeyEvent.KEYCODE_0);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_INFO || keyCode == KeyEvent.KEYCODE_GUIDE) {
            new DrmSessionManager(this, (byte) 7).invoke();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            mostrarDias();
            return true;
        }
        boolean grilla = this.estadoGuia == GuideState.GRILLA || this.estadoGuia == GuideState.CARGANDO;
        if (this.enCabecera || !grilla || this.programas.isEmpty()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && grilla && !this.programas.isEmpty()) {
                setEnCabecera(false);
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        boolean rtl = getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (this.filaSeleccionada == 0) {
                    setEnCabecera(true);
                } else {
                    moverA(this.filaSeleccionada - 1);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                moverA(this.filaSeleccionada + 1);
                return true;
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_CHANNEL_UP:
                moverA(this.filaSeleccionada - filasVisibles());
                return true;
            case KeyEvent.KEYCODE_PAGE_DOWN:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                moverA(this.filaSeleccionada + filasVisibles());
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                moverEnFila((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) != rtl);
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                accionCentro();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Moves the selected time to the next (or previous) programme of the selected row, moving the
     * window half an hour when the programme is outside it.
     */
    public final void moverEnFila(boolean adelante) {
        ProgramStart actual = programaActual();
        GuideRow fila = programaEn(this.filaSeleccionada);
        long destino;
        if (adelante) {
            destino = actual != null ? actual.fin : this.horaSeleccionada + 1_800_000L;
        } else {
            destino = actual != null ? actual.inicio - 1 : this.horaSeleccionada - 1_800_000L;
            if (fila != null) {
                ProgramStart previo = null;
                for (ProgramStart celda : fila.cells) {
                    if (celda.fin <= (actual != null ? actual.inicio : this.horaSeleccionada)) {
                        previo = celda;
                    }
                }
                if (previo != null) {
                    destino = Math.max(previo.inicio, destino - 1_800_000L + 1);
                }
            }
        }
        kotlin.Pair<Long, Long> rango = rangoVisible();
        if (destino < rango.getFirst() || destino >= rango.getSecond() + VENTANA_MS) {
            return;
        }
        if (destino < this.ventana) {
            this.ventana = Math.floorDiv(destino, 1_800_000L) * 1_800_000L;
            this.horaSeleccionada = destino;
            desplazarVentana();
            cargarEpgVisible();
        } else if (destino >= this.ventana + VENTANA_MS) {
            this.ventana = Math.floorDiv(destino, 1_800_000L) * 1_800_000L - 1_800_000L;
            this.horaSeleccionada = destino;
            desplazarVentana();
            cargarEpgVisible();
        } else {
            this.horaSeleccionada = destino;
            refrescarFila(this.filaSeleccionada);
            actualizarInfo();
        }
    }

    @Override
    public final void onBackPressed() {
        if (this.tecleado.getVisibility() == View.VISIBLE) {
            this.teclado = "";
            this.tecleado.setVisibility(View.GONE);
            return;
        }
        PinController pin = this.pinController;
        if (pin != null && pin.isVisible()) {
            pin.hide();
            actualizarBotones();
            setEnCabecera(true);
            return;
        }
        super.onBackPressed();
    }
}
