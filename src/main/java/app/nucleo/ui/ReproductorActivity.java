/*
 * The player screen, for live channels and for movies and episodes. It plays what StreamPlayer was
 * given (StreamPlayer.currentChannel, set by playChannel before the screen opens); for a channel
 * the extras "categoria" and "id" name the category whose channels the up and down keys and the
 * channel panel step through. The screen follows the playback state (loading, paused, no signal,
 * ended) through PlayerStateCoroutine and the playlist's events, shows and hides its controls,
 * pauses and seeks, changes channel (keys, typed numbers, the panel), offers the audio and
 * subtitle tracks and the options panel, the next-episode panel and the end screen, asks "still
 * watching?" after a long time without a key, turns drags on a phone into brightness and volume,
 * saves the position of what is not live, and on a stall offers the speed test.
 */
package app.nucleo.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.ActivityConfig;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BooleanBox;
import unnamed.BrightnessController;
import unnamed.ButtonAction;
import unnamed.CacheManager;
import unnamed.CacheState;
import unnamed.CatalogDatabase;
import unnamed.CategoryItem;
import unnamed.ChannelHelper;
import unnamed.ChannelLoader;
import unnamed.ChannelOverlayView;
import unnamed.ChannelPanelAdapter;
import unnamed.ClickOwner;
import unnamed.ClipResult;
import unnamed.CodecAdapter;
import unnamed.ConnectivityUtils;
import unnamed.ContentState;
import unnamed.ContentType;
import unnamed.ControlBarra;
import unnamed.CoroutineDelegate;
import unnamed.EndScreenController;
import unnamed.EndScreenState;
import unnamed.Episode;
import unnamed.EpisodeHelper;
import unnamed.EpisodeListController;
import unnamed.EpisodiosTvController;
import unnamed.EstadoCartel;
import unnamed.FloatBox;
import unnamed.Format;
import unnamed.FunctionRef;
import unnamed.HiddenChannelTask;
import unnamed.KeyCodes;
import unnamed.LateralMenu;
import unnamed.ListConfig;
import unnamed.ListEntry;
import unnamed.ListUtils;
import unnamed.MathUtils;
import unnamed.MenuListasLoader;
import unnamed.MenuPanel;
import unnamed.MessageState;
import unnamed.NoSignalView;
import unnamed.NumberInputCoroutine;
import unnamed.ObjectTransformer;
import unnamed.PinStore;
import unnamed.PlaybackLoader;
import unnamed.PlaybackState2;
import unnamed.ReproductorTask;
import unnamed.PlayerClickListener;
import unnamed.PlayerEngine;
import unnamed.PlayerStateCoroutine;
import unnamed.PlayerTickTask;
import unnamed.ProgramInfoView;
import unnamed.ProgramText;
import unnamed.ProgressUpdater;
import unnamed.PromptController;
import unnamed.ReleaseHelper;
import unnamed.ReproductorCallback;
import unnamed.ReproductorCallbacks;
import unnamed.RetryBackoff2;
import unnamed.SeekKeyController;
import unnamed.SlowConnectionPanel;
import unnamed.SongListResolver;
import unnamed.StateSource;
import unnamed.StreamItem;
import unnamed.StreamPlayer;
import unnamed.SubtitleOption;
import unnamed.SubtitleSize;
import unnamed.SubtitleStyle;
import unnamed.TapCallback;
import unnamed.TapGestureListener;
import unnamed.TapZone;
import unnamed.Task;
import unnamed.TrackGroup;
import unnamed.TrackGroups;
import unnamed.TrackItem;
import unnamed.TvOptionsPanel;
import unnamed.UnitValue;
import unnamed.ValuePair;
import unnamed.ValueSupplier;
import unnamed.ltePolicyChecker;

public class ReproductorActivity extends BaseActivity {
    /** The keys that move around the screen; they show the controls instead of acting at once. */
    public static final Set teclasNavegacion = new HashSet(Arrays.asList(
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER));
    /** Keys the screen leaves to the system (volume, mute, power). */
    public static final Set teclasIgnoradas = new HashSet(Arrays.asList(
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_MUTE,
            KeyEvent.KEYCODE_MUTE, KeyEvent.KEYCODE_POWER));
    /** How long the controls stay up without a key. */
    public static final long OCULTAR_CONTROLES_MS = 5000L;

    public final Handler handler = new Handler(Looper.getMainLooper());

    // What plays and the channels around it.
    public ActivityConfig contenido;
    /** The channel that plays, when it was found in lista (a panel category without it keeps it). */
    public StreamItem canalActual;
    /** The channels of the category the screen was opened on, and the position of the playing one. */
    public List<StreamItem> lista = new ArrayList<>();
    public int indice = -1;
    /** The category the channels come from ("*recientes", "*todos", a category id). */
    public String catalogQuery;
    /** A channel list that arrived while the panel was animating: its category and channels. */
    public ValuePair canalPendiente;
    /** The panel's category load running (PlaybackLoader.loadChannels); a newer one cancels it. */
    public ChannelLoader cargaCategoria;
    /**
     * How long a channel list waits after the failed loads it is told of (recordFailure);
     * PlaybackLoader waits that out before showing a list and resets it after.
     */
    public final RetryBackoff2 limitador = new RetryBackoff2();
    public String nombreActual;
    public String nombreMostrado;
    public String nombrePedido;

    // Views and the parts that drive them.
    public PlayerView playerView;
    public NoSignalView cartel;
    public ltePolicyChecker vigilanteLento;
    public ChannelPanelAdapter channelAdapter;
    public ChannelOverlayView capaCanal;
    public ValueAnimator animadorCapa;
    /** The phone's control bar, when the screen has one. */
    public ControlBarra controlCelular;
    public ProgramInfoView controlador;
    /** The card that holds the favourite button (vivo_favorito). */
    public ProgramInfoView favoriteButton;
    /** A favourite toggle of the player is running. */
    public boolean updatingFavorite;
    /** Follows the playback state on the video, when there is one. */
    public ClipResult controladorVideo;
    /** The end screen and what it shows, under both names its callers use. */
    public final EndScreenState gestorCartel = new EndScreenState();
    public final EndScreenState endScreen = gestorCartel;
    public MenuPanel panelMenu;
    public EpisodiosTvController panelSugerencias;
    public EpisodeListController panelEpisodios;
    public SeekKeyController barraVod;
    public PromptController sigue;
    /** The phone's brightness bar. */
    public BrightnessController brillo;
    public ReproductorCallbacks callbacks;

    // What the screen is doing.
    public EstadoCartel modo = EstadoCartel.NADA;
    public boolean modoCelular;
    public boolean touchMode;
    public boolean pausaVisible;
    /** Playback was paused by a panel and resumes when it closes. */
    public boolean cargaDiferida;
    /** Closing the options panel returns focus to the tracks button. */
    public boolean volverAPistas;
    public boolean activo = true;
    public View focoAlCerrar;
    public final StringBuilder numeroTecleado = new StringBuilder();

    public final PlayerTickTask tickTask = new PlayerTickTask(this, (byte) 4);
    public final Runnable runMostrarPanel = new PlayerTickTask(this, (byte) 0);
    public final Runnable runOcultarControles = new PlayerTickTask(this, (byte) 3);
    public final Runnable runActualizarReloj = new Runnable() {
        @Override
        public void run() {
            if (controlador != null) {
                ProgramInfoView.refresh(controlador);
            }
            handler.postDelayed(this, 30000L);
        }
    };
    public final Runnable runOcultarCartel = new Runnable() {
        @Override
        public void run() {
            findViewById(R.id.tarjeta_vivo).setVisibility(View.GONE);
        }
    };
    public final Runnable runLimpiarTecleado = new PlayerTickTask(this, (byte) 2);
    public final Runnable runProgreso = new ProgressUpdater(this, (byte) 0);
    public final Runnable runGuardar = new ProgressUpdater(this, (byte) 1);

    public boolean esModoPantallaCompleta() {
        return false;
    }

    @Override
    public boolean shouldWatchForceUpdate() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StreamPlayer.appContext = getApplicationContext();
        modoCelular = !isTvDevice();
        touchMode = modoCelular;
        setContentView(R.layout.reproductor);
        callbacks = new ReproductorCallbacks(this);

        playerView = findViewById(R.id.reproductor_video);
        playerView.setPlayer(StreamPlayer.getPlayer());
        cartel = new NoSignalView(findViewById(R.id.sin_senal), scope,
                new FunctionRef(1, this, ReproductorActivity.class, "botonDelCartel", "botonDelCartel(Lunnamed/ButtonAction;)V", 0, (byte) 0),
                new ReproductorTask(this, (byte) 0));
        vigilanteLento = new ltePolicyChecker(this, new SlowConnectionPanel(findViewById(R.id.reproductor_raiz)));
        controlador = new ProgramInfoView(findViewById(R.id.tarjeta_vivo), !modoCelular);
        favoriteButton = controlador;
        barraVod = new SeekKeyController(findViewById(R.id.reproductor_raiz), (ViewGroup) findViewById(R.id.exo_bottom_bar),
                (ViewGroup) findViewById(R.id.barra), findViewById(R.id.reproducir), getBarraProgreso(),
                findViewById(R.id.exo_rew), findViewById(R.id.exo_ffwd), callbacks,
                new ReproductorTask(this, (byte) 14), new ReproductorTask(this, (byte) 15), null);
        sigue = new PromptController(this, handler, new ReproductorTask(this, (byte) 3), new ReproductorTask(this, (byte) 4),
                new ValueSupplier((byte) 9), new ValueSupplier((byte) 13), new ReproductorTask(this, (byte) 20));
        sigue.playback = StreamPlayer.getPlayer();

        ListaTv panel = getPanelLista();
        panel.setLayoutManager(new LinearLayoutManager(this));
        channelAdapter = new ChannelPanelAdapter(callbacks);
        // The rows' programme now and its bar, redrawn as the guide comes down (as the home's SongListResolver).
        channelAdapter.scheduleHelper = new SongListResolver(this, channelAdapter::refreshVisibleItems);
        // They follow the clock too (each minute and on each touch), as the home's rows and the live list do.
        observe(SongListResolver.changes, (cambio, continuacion) -> {
            channelAdapter.refreshVisibleItems();
            return UnitValue.INSTANCE;
        });
        panel.setAdapter(channelAdapter);
        capaCanal = new ChannelOverlayView(panel, channelAdapter);
        // The rows' silhouette while a category loads (ReproductorCallback kind 1), over the rows.
        capaCanal.setVisibility(View.GONE);
        ((ViewGroup) findViewById(R.id.reproductor_panel)).addView(capaCanal, new FrameLayout.LayoutParams((FrameLayout.LayoutParams) panel.getLayoutParams()));

        enlazar(R.id.vivo_volver, 17);
        enlazar(R.id.medir_velocidad, 2);
        enlazar(R.id.velo_lento, 2);
        enlazar(R.id.vivo_idioma, 3);
        enlazar(R.id.info_tarjeta, 5);
        enlazar(R.id.reintentar, 6);
        enlazar(R.id.exo_prev, 7);
        enlazar(R.id.exo_next, 8);
        enlazar(R.id.exo_rew, 10);
        enlazar(R.id.exo_ffwd, 11);
        enlazar(R.id.reproductor_pistas, 3);
        enlazar(R.id.reproductor_opciones, 14);
        enlazar(R.id.reproducir, 13);
        // Episodios opens the series' episodes: the TV's panel (15), the phone's (9).
        enlazar(R.id.reproductor_episodios, modoCelular ? 9 : 15);
        enlazar(R.id.vivo_formato, 19);
        enlazar(R.id.vivo_canales, 20);
        enlazar(R.id.vivo_guia, 23);

        findViewById(R.id.vivo_favorito).setOnClickListener(v -> alternarFavorito());
        if (modoCelular) {
            controlCelular = new ControlBarra(this, getControlsView(), getBarraProgreso(), (TextView) findViewById(R.id.exo_time), null);
            // The time bar let go at a point plays from there, as the keys' chosen point does (commitSeek).
            getBarraProgreso().setAlBuscar(ms -> { getBarraProgreso().buscarAbsoluto(ms, false); barraVod.commitSeek(); });
            instalarGestos();
            // Nothing takes the focus on a touch screen: the heart says its word as if selected (a BotonIcono shows it while focused or selected).
            BotonIcono corazon = findViewById(R.id.vivo_favorito);
            corazon.setSelected(true);
            corazon.actualizarRotulo(true);
        }

        observe(StreamPlayer.state, new PlayerStateCoroutine(this, null, (byte) 0));
        observe(new CoroutineDelegate(new StateSource(AppState.playerEvents.flow)), new PlayerStateCoroutine(this, null, (byte) 1));

        Intent intent = getIntent();
        catalogQuery = intent.getStringExtra("categoria");
        contenido = StreamPlayer.currentChannel;
        if (contenido != null && catalogQuery != null) {
            cargarCanales(catalogQuery, intent.getLongExtra("id", contenido.id));
        }
        new ReproductorTask(this, (byte) 6).execute();
    }

    private void enlazar(int id, int accion) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(new PlayerClickListener(this, (byte) accion));
        }
    }

    /** Loads the channels of categoria off the main thread and marks the one with id. */
    public final void cargarCanales(final String categoria, final long id) {
        final ListEntry lista = AppState.currentList;
        if (lista == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<StreamItem> canales = CatalogDatabase.query(getGestor(), lista.id, ContentType.VIVO, categoria, 0, null, null, 56);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed()) {
                            ponerCanales(categoria, canales, id);
                        }
                    }
                });
            }
        }, "canales").start();
    }

    /** Shows channels as the list to step through and selects the one with id. */
    public final void ponerCanales(String categoria, List<StreamItem> canales, long id) {
        catalogQuery = categoria;
        nombreActual = categoria;
        lista = new ArrayList<>(canales);
        // Hidden channels are left out, as the live list leaves them out.
        lista.removeIf(canal -> canal.hidden);
        indice = -1;
        for (int i = 0; i < lista.size(); i++) {
            if (lista.get(i).id == id) {
                indice = i;
                break;
            }
        }
        canalActual = indice >= 0 ? lista.get(indice) : canalActual;
        channelAdapter.channels = lista;
        channelAdapter.notifyDataSetChanged();
        if (canalActual != null) {
            channelAdapter.selectChannel(canalActual.id);
            controlador.bind(canalActual);
        }
        findViewById(R.id.panel_vacio).setVisibility(lista.isEmpty() ? View.VISIBLE : View.GONE);
        updateCountLabel(null);
        // The open panel's new rows take the focus on the playing channel, else on the first.
        if (getPanelLista().getVisibility() == View.VISIBLE) {
            getPanelLista().scrollAndFocusPosition(Math.max(indice, 0));
        }
    }

    /** Plays config on this screen; autoStart restarts it even when it is the one playing. */
    public final void iniciarReproduccion(ActivityConfig config, boolean autoStart) {
        if (contenido != null && contenido.live && config.live && contenido.id != config.id) {
            canalAnterior = contenido;
        }
        contenido = config;
        if (!StreamPlayer.playChannel(config, autoStart)) {
            finish();
            return;
        }
        nombreActual = config.name;
        // A zap while the last one still loads leaves the state CARGANDO, so its observer is not told again.
        actualizarCarga((PlaybackState2) StreamPlayer.state.getValue());
        canalActual = null;
        for (int i = 0; i < lista.size(); i++) {
            if (lista.get(i).id == config.id) {
                indice = i;
                canalActual = lista.get(i);
                break;
            }
        }
        if (canalActual != null) {
            channelAdapter.selectChannel(canalActual.id);
            controlador.bind(canalActual);
        }
        TextView titulo = findViewById(R.id.info_nombre);
        if (titulo != null) {
            titulo.setText(config.displayName);
        }
        handler.removeCallbacks(tickTask);
        handler.removeCallbacks(runGuardar);
        if (esVod()) {
            handler.post(tickTask);
            handler.postDelayed(runGuardar, 10000L);
        }
        actualizarEstado(this);
    }

    /** Plays the channel at position index of lista, once the PIN allows it (as the panel's rows ask). */
    public final void cambiarCanal(int index) {
        StreamItem canal = index >= 0 && index < lista.size() ? lista.get(index) : null;
        if (canal == null || contenido == null) {
            return;
        }
        AppUtils.requirePin(this, PinStore.matchesItemRuleNow(canal), new ValueSupplier((byte) 2), new Task() {
            @Override
            public Object invoke() {
                indice = index;
                ActivityConfig nuevo = configCanal(canal);
                if (nuevo != null) {
                    iniciarReproduccion(nuevo, false);
                    mostrarTarjeta();
                }
                return UnitValue.INSTANCE;
            }
        });
    }

    /** Steps delta channels through lista, wrapping at its ends. */
    public final void pasarCanal(int delta) {
        if (lista.isEmpty()) {
            return;
        }
        int next = indice < 0 ? 0 : (indice + delta + lista.size()) % lista.size();
        cambiarCanal(next);
    }

    public final boolean esVivo() {
        return contenido != null && contenido.live;
    }

    public final boolean esVod() {
        return !esVivo();
    }

    public final boolean esTv() {
        return !modoCelular;
    }

    public final CatalogDatabase getGestor() {
        return CatalogDatabase.obtain(this);
    }

    public final EstadoCartel getModo() {
        return modo;
    }

    /** Shows the detail card (DETALLE) or hides it (NADA). */
    public final void cambiarModo(EstadoCartel nuevo) {
        modo = nuevo;
        // The card's buttons (ProgramInfoView.focusables) take the remote's focus while the card shows.
        for (Object boton : controlador.focusables) {
            ((View) boton).setFocusable(nuevo == EstadoCartel.DETALLE);
        }
        View tarjeta = findViewById(R.id.tarjeta_vivo);
        if (nuevo == EstadoCartel.DETALLE) {
            ProgramInfoView.refresh(controlador);
            tarjeta.setVisibility(View.VISIBLE);
            handler.removeCallbacks(runOcultarCartel);
        } else {
            tarjeta.setVisibility(View.GONE);
        }
    }

    /** The panel open now: the detail card, or NADA. */
    public final EstadoCartel panelActual() {
        return esMenuVisible() || findViewById(R.id.tarjeta_vivo).getVisibility() == View.VISIBLE ? EstadoCartel.DETALLE : EstadoCartel.NADA;
    }

    public final View getControlsView() {
        return findViewById(R.id.reproductor_controles);
    }

    public final View getInfoView() {
        return findViewById(R.id.tarjeta_vivo);
    }

    public final View getInfoVod() {
        return findViewById(R.id.barra);
    }

    public final LineaTiempo getBarraProgreso() {
        return findViewById(R.id.exo_progress);
    }

    public final LineaTiempo getBusqueda() {
        return getBarraProgreso();
    }

    public final SeekKeyController getBarraVod() {
        return barraVod;
    }

    public final SeekKeyController controladorTeclas() {
        return barraVod;
    }

    public final View getBotonPistas() {
        return findViewById(esVivo() ? R.id.vivo_idioma : R.id.reproductor_pistas);
    }

    public final View getSinSenal() {
        return findViewById(R.id.sin_senal);
    }

    public final View vistaSinSenal() {
        return getSinSenal();
    }

    public final ListaTv getPanelLista() {
        return findViewById(R.id.columna_canales);
    }

    public final TextView getTecleado() {
        return findViewById(R.id.tecleado);
    }

    public final SubtitleView getSubtitulos() {
        return playerView.getSubtitleView();
    }

    public final boolean esMenuVisible() {
        return panelMenu != null && panelMenu.isVisible();
    }

    /** Whether the end screen or a panel (the channel panel too) covers the player. */
    public final boolean hayOverlayActivo() {
        EndScreenController end = (EndScreenController) gestorCartel.endScreen;
        return esMenuVisible() || (end != null && end.isShowing())
                || (panelSugerencias != null && panelSugerencias.isVisible()) || getPanelLista().getVisibility() == View.VISIBLE;
    }

    public final boolean isDialogOpen() {
        return esMenuVisible() || (sigue != null && sigue.prompt != null && sigue.prompt.state != MessageState.NADA);
    }

    /** The controls can be shown over what plays (nothing covers them). */
    public final boolean puedeMostrar() {
        return !hayOverlayActivo() && getSinSenal().getVisibility() != View.VISIBLE;
    }

    /** Shows the controls, focusing foco (or the play button), and hides them later unless paused. */
    public final void mostrarControlesInterno(View foco, boolean programar) {
        View controles = getControlsView();
        controles.setVisibility(View.VISIBLE);
        View barra = getInfoVod();
        if (barra != null && esVod()) {
            barra.setVisibility(View.VISIBLE);
            handler.removeCallbacks(runProgreso);
            handler.post(runProgreso);
        }
        if (esVivo()) {
            cambiarModo(EstadoCartel.DETALLE);
        }
        actualizarBotonPlay();
        // While the bar shows, the button that has the focus keeps it.
        View actual = controles.findFocus();
        View destino = foco != null ? foco : actual != null ? actual : findViewById(R.id.reproducir);
        if (destino != null && !touchMode) {
            destino.requestFocus();
        }
        handler.removeCallbacks(runOcultarControles);
        if (programar) {
            handler.postDelayed(runOcultarControles, OCULTAR_CONTROLES_MS);
        }
    }

    /**
     * The shown-controls call with defaults: bit 1 of mask keeps the controls up (no hide is
     * scheduled while paused), the view, when given, takes the focus.
     */
    public static void mostrarControles(ReproductorActivity activity, View foco, int mask) {
        boolean programar = (mask & 2) == 0 || StreamPlayer.state.getValue() != PlaybackState2.PAUSA;
        activity.mostrarControlesInterno(foco, programar);
    }

    public static void mostrarControles$default(ReproductorActivity activity, View foco, int mask) {
        mostrarControles(activity, foco, mask);
    }

    public final void ocultarControles() {
        handler.removeCallbacks(runOcultarControles);
        handler.removeCallbacks(runProgreso);
        getControlsView().setVisibility(View.GONE);
        View barra = getInfoVod();
        if (barra != null) {
            barra.setVisibility(View.GONE);
        }
        if (modo == EstadoCartel.DETALLE) {
            cambiarModo(EstadoCartel.NADA);
        }
        // The end screen or a panel over the player keeps the focus.
        if (!hayOverlayActivo()) {
            enfocarReproductor();
        }
    }

    /**
     * A zap shows the channel's card a moment, without the buttons and their focus, so UP/DOWN go
     * on changing the channel (LEFT/RIGHT or OK bring the buttons); nothing shows under a panel.
     */
    public final void mostrarTarjeta() {
        if (hayOverlayActivo()) {
            return;
        }
        if (getControlsView().getVisibility() != View.VISIBLE) {
            cambiarModo(EstadoCartel.DETALLE);
            enfocarReproductor();
        }
        programarOcultarCartel();
    }

    /** Hides the detail card a moment after the last key. */
    public final void programarOcultarCartel() {
        handler.removeCallbacks(runOcultarControles);
        handler.postDelayed(runOcultarControles, OCULTAR_CONTROLES_MS);
    }

    public final void enfocarReproductor() {
        View raiz = findViewById(R.id.reproductor_raiz);
        raiz.requestFocus();
    }

    public final void enfocarCartel() {
        View boton = cartel.findFocusableChild();
        if (boton != null) {
            boton.requestFocus();
        }
    }

    public final boolean tieneFoco() {
        View foco = getCurrentFocus();
        return foco != null && esDescendiente(foco, getSinSenal());
    }

    public final void pedirFoco() {
        enfocarCartel();
    }

    /** Gives the focus back to view (or the one remembered for closing a panel, else the bar's button that has it), or to the player. */
    public final void restaurarFoco(View view, boolean mostrar) {
        View destino = view != null ? view : focoAlCerrar != null ? focoAlCerrar : getControlsView().findFocus();
        focoAlCerrar = null;
        if (destino != null && destino.isShown()) {
            destino.requestFocus();
        } else {
            enfocarReproductor();
        }
        if (mostrar) {
            mostrarControles(this, destino, 1);
        }
    }

    public final void setFocoAlCerrar$app(View view) {
        focoAlCerrar = view;
    }

    public static boolean esDescendiente(View view, View ancestro) {
        for (View v = view; v != null; ) {
            if (v == ancestro) {
                return true;
            }
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return false;
    }

    /** Pause or play icon on the play button (its icon, over its word). */
    public final void actualizarBotonPlay() {
        View boton = findViewById(R.id.reproducir_icono);
        if (boton instanceof ImageView) {
            boolean sonando = StreamPlayer.state.getValue() == PlaybackState2.REPRODUCIENDO;
            ((ImageView) boton).setImageResource(sonando ? R.drawable.reproductor_pausa : R.drawable.ic_boton_reproducir);
        }
    }

    /** Shows the back-to-live button while a live stream plays behind its edge. */
    public final void actualizarBotonVolver() {
        View volver = findViewById(R.id.vivo_volver);
        if (volver != null && StreamPlayer.player != null) {
            long atras = StreamPlayer.player.getLiveOffset();
            volver.setVisibility(atras != -9223372036854775807L && atras > 10000L ? View.VISIBLE : View.GONE);
        }
    }

    public final void mostrarCarga(boolean visible) {
        findViewById(R.id.carga).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The loading text: what loads, or nothing once it plays. */
    public final void actualizarCarga(PlaybackState2 estado) {
        TextView texto = findViewById(R.id.carga_texto);
        if (texto != null) {
            texto.setText(estado == PlaybackState2.CARGANDO && contenido != null ? contenido.displayName : "");
        }
    }

    /** Brings the buttons in line with what plays. */
    public static void actualizarEstado(ReproductorActivity activity) {
        activity.actualizarBotonPlay();
        // Anterior and Siguiente step the channels: they show only while a live channel plays.
        int canales = activity.esVivo() ? View.VISIBLE : View.GONE;
        activity.findViewById(R.id.exo_prev).setVisibility(canales);
        activity.findViewById(R.id.exo_next).setVisibility(canales);
        // Episodios shows only while an episode plays; on a TV only while a next one follows, as its panel opens on it.
        boolean episodios = activity.modoCelular ? currentEpisode(activity) != null : findNextEpisode(activity) != null;
        activity.findViewById(R.id.reproductor_episodios).setVisibility(episodios ? View.VISIBLE : View.GONE);
        if (activity.esVivo()) {
            activity.actualizarBotonVolver();
        }
    }

    public final void refreshUi() {
        actualizarEstado(this);
    }

    /** Saves how far what is not live was watched. */
    public final void guardarProgreso() {
        ActivityConfig config = contenido;
        ListEntry list = AppState.currentList;
        if (config == null || config.live || list == null || StreamPlayer.player == null) {
            return;
        }
        long posicion = StreamPlayer.player.getCurrentPosition();
        long duracion = StreamPlayer.player.getDuration();
        if (duracion <= 0L || duracion == -9223372036854775807L) {
            return;
        }
        ContentType tipo = config.channel instanceof ContentType ? (ContentType) config.channel : config.type;
        int temporada = 0;
        int numero = 0;
        unnamed.Episode episodio = currentEpisode(this);
        if (episodio != null) {
            temporada = episodio.season;
            numero = episodio.number;
        }
        getGestor().storeProgress(list.id, tipo, config.id, posicion, duracion, CacheState.cachedTime, temporada, numero);
    }

    /** Playback runs (true) or the screen stops it and waits (false). */
    public final void setActivo(boolean valor) {
        activo = valor;
        setKeepScreenOn(valor);
    }

    /** Hides the typed channel number. */
    public final void ocultarTecleado() {
        numeroTecleado.setLength(0);
        View tecleado = findViewById(R.id.placa_numero);
        if (tecleado != null) {
            tecleado.setVisibility(View.GONE);
        }
    }

    /** Asks whether to hide channel and runs task when confirmed. */
    public final void confirmHide(StreamItem channel, HiddenChannelTask task) {
        askHideChannel(channel, task);
    }

    /** The favourite button of the live card: the playing channel goes in or out of the list's favourites. */
    public final void alternarFavorito() {
        alternarFavorito(canalActual);
    }

    /** canal (the playing one, or a panel row's through its menu) goes in or out of the list's favourites. */
    public final void alternarFavorito(StreamItem canal) {
        ListEntry list = AppState.currentList;
        if (canal == null || list == null || updatingFavorite) {
            return;
        }
        updatingFavorite = true;
        unnamed.Coroutines.launch(scope, null, new unnamed.ActionContinuation(this, canal, list.id, null), 3);
    }

    /** Back to the home screen. */
    public final void volverInicio() {
        startActivity(new Intent(this, InicioActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (sigue != null && sigue.handleKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (sigue != null && sigue.handleTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (teclasIgnoradas.contains(keyCode)) {
            return super.onKeyDown(keyCode, event);
        }
        // The open channel panel takes the arrows and OK: LEFT/RIGHT change its category, UP/DOWN
        // move in its rows, OK (held: its menu) is its row's.
        if (getPanelLista().getVisibility() == View.VISIBLE && teclasNavegacion.contains(keyCode)) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                cambiarCategoria(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : -1);
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 && esVivo()) {
            teclearNumero(keyCode - KeyEvent.KEYCODE_0);
            return true;
        }
        boolean controlesVisibles = getControlsView().getVisibility() == View.VISIBLE;
        // Held in live, OK marks the channel favourite (onKeyLongPress); in a movie OK pauses and resumes, and UP hides the controls.
        if (KeyEvent.isConfirmKey(keyCode) && esVivo()) {
            event.startTracking();
        } else if (KeyEvent.isConfirmKey(keyCode) && !controlesVisibles && esVod() && !hayOverlayActivo()) {
            StreamPlayer.togglePlayPause();
            mostrarControles(this, null, 2);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && controlesVisibles && esVod() && !hayOverlayActivo()) {
            ocultarControles();
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                StreamPlayer.togglePlayPause();
                mostrarControles(this, null, 2);
                return true;
            case KeyEvent.KEYCODE_CHANNEL_UP:
            case KeyEvent.KEYCODE_PAGE_UP:
                pasarCanal(-1);
                return true;
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
            case KeyEvent.KEYCODE_PAGE_DOWN:
                pasarCanal(1);
                return true;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                barraVod.seekBy(10000L);
                return true;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                barraVod.seekBy(-10000L);
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (!controlesVisibles && esVivo() && !hayOverlayActivo()) {
                    pasarCanal(keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!controlesVisibles && esVod() && !hayOverlayActivo()) {
                    barraVod.onKeySeek(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT, event);
                    return true;
                }
                break;
            default:
                break;
        }
        if (!controlesVisibles && teclasNavegacion.contains(keyCode) && !hayOverlayActivo()) {
            mostrarControles(this, null, 3);
            return true;
        }
        if (controlesVisibles) {
            programarOcultarCartel();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (KeyEvent.isConfirmKey(keyCode) && esVivo()) {
            alternarFavorito();
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && getBarraProgreso().getBuscando()) {
            barraVod.commitSeek();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /** A typed digit: the number grows and, a moment later, the channel with it plays. */
    public final void teclearNumero(int digito) {
        if (numeroTecleado.length() >= 5) {
            numeroTecleado.setLength(0);
        }
        numeroTecleado.append(digito);
        String numero = numeroTecleado.toString();
        ProgramText.applyEllipsizedText(getTecleado(), numero, true);
        // The plate names the typed number's channel (the first commit's NumberInputCoroutine), as the live list's does.
        ListEntry list = AppState.currentList;
        if (list != null) {
            unnamed.Coroutines.launch(scope, null, new NumberInputCoroutine(this, numero, Integer.parseInt(numero), list.id), 3);
        }
        handler.removeCallbacks(runBuscarNumero);
        handler.postDelayed(runBuscarNumero, 1500L);
    }

    /** The live channel watched before the one that plays: the typed number 0 goes back to it. */
    public ActivityConfig canalAnterior;

    public final boolean tryPlayLastChannel() {
        if (canalAnterior == null) {
            return false;
        }
        iniciarReproduccion(canalAnterior, false);
        mostrarTarjeta();
        return true;
    }

    public final Runnable runBuscarNumero = new Runnable() {
        @Override
        public void run() {
            String numero = numeroTecleado.toString();
            if (numero.isEmpty()) {
                return;
            }
            int valor = Integer.parseInt(numero);
            // The channel of lista with that number, else the list's; resolveChannel plays or selects it (0: the channel before), or shows what was typed.
            StreamItem canal = null;
            for (int i = 0; i < lista.size() && canal == null; i++) {
                if (lista.get(i).number == valor) {
                    canal = lista.get(i);
                }
            }
            ListEntry list = AppState.currentList;
            unnamed.Coroutines.launch(scope, null, new MenuListasLoader(canal, numero, ReproductorActivity.this, list != null ? list.id : "", valor, null), 3);
        }
    };

    @Override
    public void onBackPressed() {
        if (esMenuVisible()) {
            panelMenu.hide();
            return;
        }
        if (panelSugerencias != null && panelSugerencias.isVisible()) {
            panelSugerencias.hide();
            return;
        }
        if (panelEpisodios != null && panelEpisodios.isVisible()) {
            panelEpisodios.hide();
            return;
        }
        if (getPanelLista().getVisibility() == View.VISIBLE) {
            hidePanel();
            // Left on a category without the playing channel: UP/DOWN step through the channel's own again.
            if (indice < 0 && canalActual != null) {
                cargarCanales(canalActual.category, canalActual.id);
            }
            return;
        }
        if (getControlsView().getVisibility() == View.VISIBLE || modo == EstadoCartel.DETALLE) {
            ocultarControles();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        setActivo(true);
        if (contenido != null && StreamPlayer.currentChannel == null) {
            iniciarReproduccion(contenido, true);
        }
        handler.post(runActualizarReloj);
        sigue.scheduleHide();
    }

    @Override
    public void onPause() {
        guardarProgreso();
        handler.removeCallbacks(runActualizarReloj);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Full screen from the live list (VivoCompletoActivity) hands the channel back to the list's preview playing.
        if (!isChangingConfigurations() && !esModoPantallaCompleta()) {
            new ReproductorTask(this, (byte) 5).execute();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (playerView != null) {
            playerView.setPlayer(null);
        }
        super.onDestroy();
    }

    /**
     * The phone's gestures: the brightness bar on the left edge, a vertical drag on the right
     * half changes the volume, and a tap shows or hides the controls (middle) or moves playback
     * 10 s back or forward (left or right third).
     */
    public final void instalarGestos() {
        final View raiz = findViewById(R.id.reproductor_raiz);
        brillo = new BrightnessController(this, raiz);
        final int slop = ViewConfiguration.get(this).getScaledTouchSlop();
        final TapGestureListener toques = new TapGestureListener(new FloatBox(), new FloatBox(), new BooleanBox(), slop,
                new TapCallback() {
                    @Override
                    public void onTap(TapZone zone) {
                        if (zone == TapZone.MEDIO) {
                            if (getControlsView().getVisibility() == View.VISIBLE) {
                                ocultarControles();
                            } else {
                                mostrarControles(ReproductorActivity.this, null, 3);
                            }
                        } else if (esVod()) {
                            barraVod.seekBy(zone == TapZone.ADELANTE ? 10000L : -10000L);
                        }
                    }
                });
        raiz.setOnTouchListener(new View.OnTouchListener() {
            float inicioY = Float.NaN;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getX() > v.getWidth() / 2f) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            inicioY = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (!Float.isNaN(inicioY) && Math.abs(event.getY() - inicioY) > slop * 3) {
                                cambiarVolumen(event.getY() < inicioY ? 1 : -1);
                                inicioY = event.getY();
                            }
                            break;
                        default:
                            break;
                    }
                }
                return toques.onTouch(v, event);
            }
        });
    }

    /** Volume by a drag on the right half of a phone screen: delta in steps. */
    public final void cambiarVolumen(int delta) {
        AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, delta > 0 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    // ── what the options panel, the channel panel and the buttons ask of the screen ──

    /** The address of channel: the list's own, or the playing one with the channel id changed. */
    public final ActivityConfig configCanal(StreamItem canal) {
        ActivityConfig actual = contenido;
        if (actual == null || actual.urls.isEmpty()) {
            return null;
        }
        // The list's addresses, headers and DRM flag for the channel, as the screens that open the
        // player build them (BaseCategoriesActivity.rememberChannel).
        List urls = null;
        java.util.Map headers = actual.options;
        boolean drm = actual.resumable;
        unnamed.Account account = AppState.currentAccount();
        if (account != null) {
            urls = MathUtils.getResolver(account).getUrls(account, canal.id);
            headers = MathUtils.getResolver(account).getHeaders(account, ContentType.VIVO, canal.id);
            drm = MathUtils.getResolver(account).isDrm(account, canal.id);
        }
        if (urls == null || urls.isEmpty()) {
            String current = (String) actual.urls.get(0);
            int slash = current.lastIndexOf('/');
            int dot = current.lastIndexOf('.');
            urls = new ArrayList(Arrays.asList(current.substring(0, slash + 1) + canal.id + (dot > slash ? current.substring(dot) : "")));
        }
        return new ActivityConfig(urls, true, canal.name, actual.accountKey + ":0:" + canal.id,
                canal.id, canal, 0L, canal.adult, canal.adult, 0, canal.name, actual.group,
                headers, ContentType.VIVO, drm);
    }

    /** Asks what plays again from the start (index: the address to use, -1 the next one). */
    /**
     * The no-signal card's action button: the network or date settings, the lists section, the
     * next channel, freeing a connection, playing anyway (a retry), or leaving the player.
     */
    public final void botonDelCartel(ButtonAction boton) {
        switch (boton) {
            case AJUSTES_RED:
                ConnectivityUtils.openWifiSettings(this);
                return;
            case AJUSTES_FECHA:
                ConnectivityUtils.openDateSettings(this);
                return;
            case REVISAR_LISTA:
            case SUS_LISTAS:
            case OTRA_LISTA:
                startActivity(new Intent(this, AjustesActivity.class).putExtra("seccion", "listas"));
                return;
            case SIGUIENTE_CANAL:
                switchChannel(1);
                return;
            case LIBERAR:
                ReleaseHelper.release(this);
                return;
            case AHORA_NO:
                finish();
                return;
            default:
                restartPlayback(-1);
        }
    }

    public final void restartPlayback(int index) {
        if (contenido == null) {
            return;
        }
        if (index >= 0) {
            StreamPlayer.urlIndex = index;
        }
        StreamPlayer.attemptCount = 0;
        iniciarReproduccion(contenido, true);
    }

    public final void scrollChannel(int delta, long delay) {
        pasarCanal(delta);
    }

    public final void switchChannel(int delta) {
        pasarCanal(delta);
    }

    public final void selectChannelIndex(int index) {
        cambiarCanal(index);
    }

    /** Plays channel (the channel panel's choice); null opens the panel on the playing one. */
    public final void selectChannel(StreamItem channel) {
        if (channel == null) {
            openChannelList(null);
            return;
        }
        onChannelSelected(channel);
    }

    public final void onChannelSelected(StreamItem channel) {
        int index = lista.indexOf(channel);
        if (index >= 0) {
            cambiarCanal(index);
        } else {
            startPlayback(channel);
        }
    }

    /** Plays channel, one that is not in lista, once the PIN allows it. */
    public final void startPlayback(StreamItem channel) {
        AppUtils.requirePin(this, PinStore.matchesItemRuleNow(channel), new ValueSupplier((byte) 2), new Task() {
            @Override
            public Object invoke() {
                ActivityConfig nuevo = configCanal(channel);
                if (nuevo != null) {
                    iniciarReproduccion(nuevo, false);
                }
                return UnitValue.INSTANCE;
            }
        });
    }

    /** Shows the channel panel (its veil, count and column), on the playing channel. */
    public final void openChannelList(Object unused) {
        ocultarControles();
        findViewById(R.id.reproductor_panel).setVisibility(View.VISIBLE);
        ListaTv panel = getPanelLista();
        panel.setVisibility(View.VISIBLE);
        panel.scrollAndFocusPosition(Math.max(indice, 0));
    }

    /** A channel list that waited for the panel's animation is shown now. */
    public final void applyPendingChannels() {
        ValuePair pendiente = canalPendiente;
        canalPendiente = null;
        if (pendiente != null) {
            updateChannelList((String) pendiente.first, (List) pendiente.second);
        }
    }

    public final void hidePanel() {
        getPanelLista().setVisibility(View.GONE);
        findViewById(R.id.reproductor_panel).setVisibility(View.GONE);
        enfocarReproductor();
    }

    /**
     * LEFT/RIGHT in the channel panel: its rows become the channels of the live list's category
     * before or after (delta) the one asked last, loaded by PlaybackLoader.loadChannels with the
     * panel's loading states (ReproductorCallback kind 1).
     */
    public final void cambiarCategoria(int delta) {
        List categorias = CategoryItem.saved.get(ContentType.VIVO);
        ListEntry list = AppState.currentList;
        if (list == null) {
            return;
        }
        if (categorias == null || categorias.isEmpty()) {
            // None kept (the live list was not opened in this run): the live list's categories are read as it reads them, then the step is taken.
            new Thread(() -> {
                List leidas = VivoActivity.categoriasVivo(this, getGestor(), list.id);
                CategoryItem.saveCategories(this, null, ContentType.VIVO, leidas);
                handler.post(() -> {
                    if (!isDestroyed() && !leidas.isEmpty()) {
                        cambiarCategoria(delta);
                    }
                });
            }, "categorias").start();
            return;
        }
        String desde = nombrePedido != null ? nombrePedido : catalogQuery;
        int actual = -1;
        for (int i = 0; i < categorias.size(); i++) {
            if (((CategoryItem) categorias.get(i)).id.equals(desde)) {
                actual = i;
            }
        }
        CategoryItem categoria = (CategoryItem) categorias.get(actual < 0 && delta < 0 ? categorias.size() - 1 : Math.floorMod(actual + delta, categorias.size()));
        // A locked category is listed once the PIN allows it, as the live list opens it (VivoActivity.pickCategory).
        AppUtils.requirePin(this, PinStore.matchesContentRule(categoria, ContentType.VIVO, PinStore.currentProfileId()), new ValueSupplier((byte) 2), new Task() {
            @Override
            public Object invoke() {
                listarCategoria(categoria, list);
                return UnitValue.INSTANCE;
            }
        });
    }

    /** The panel's rows become the channels of categoria (cambiarCategoria's step). */
    private void listarCategoria(CategoryItem categoria, ListEntry list) {
        nombrePedido = categoria.id;
        ReproductorCallback estados = new ReproductorCallback(this, (byte) 1);
        estados.apply2(ContentState.ESQUELETO);
        if (cargaCategoria != null) {
            cargaCategoria.cancel(null);
        }
        cargaCategoria = unnamed.Coroutines.launch(scope, null,
                (s, c) -> new PlaybackLoader(this, categoria, 0L, list.id).loadChannels((kotlin.coroutines.Continuation) c), 3);
        cargaCategoria.invokeOnCompletion((kotlin.jvm.functions.Function1) causa -> causa == null ? estados.apply2(ContentState.LLEGA) : null);
    }

    /** A channel list arrived (category and channels). */
    public final void updateChannelList(String categoria, List canales) {
        ponerCanales(categoria, canales, contenido != null ? contenido.id : -1L);
    }

    /** The channels of the panel's category; set, they replace the panel's rows. */
    public final List<StreamItem> getResults() {
        return lista;
    }

    public final void setResults(List<StreamItem> canales) {
        updateChannelList(catalogQuery, canales);
    }

    /** The card that shows the playing channel's mark. */
    public final ProgramInfoView vistaMarca() {
        return controlador;
    }

    /** The channel count shown over the panel (null: keep the number of lista). */
    public final void updateCountLabel(Integer count) {
        TextView label = findViewById(R.id.seccion_canales);
        if (label != null) {
            int n = count != null ? count : lista.size();
            label.setText(getResources().getQuantityString(R.plurals.canales, n, n));
        }
    }

    /** Hides the panel's placeholder rows. */
    public final void hideLoadingView() {
        capaCanal.setBarras(false);
        capaCanal.setVisibility(View.GONE);
        getPanelLista().setAlpha(1f);
    }

    /** Shows the panel's placeholder rows in place of its rows while channels load. */
    public final void showPlayerOverlay(boolean animate) {
        getPanelLista().setAlpha(0f);
        capaCanal.setVisibility(View.VISIBLE);
        capaCanal.setBarras(true);
        capaCanal.setOpacidad(255);
    }

    /** Loads the channels of categoria into the panel. */
    public final void loadCatalogItem(String categoria) {
        cargarCanales(categoria, contenido != null ? contenido.id : -1L);
    }

    /** The options panel, made on first use. */
    public final MenuPanel menu() {
        if (panelMenu == null) {
            new ReproductorTask(this, (byte) 2).execute();
        }
        return panelMenu;
    }

    /** Opens the options panel on the audio and subtitle tracks. */
    public final void openTracks() {
        volverAPistas = true;
        ocultarControles();
        MenuPanel panel = menu();
        // A touch screen's panel is a ClickOwner, which holds the TvOptionsPanel it drives.
        if (panel instanceof ClickOwner) panel = ((ClickOwner) panel).panel;
        if (panel instanceof TvOptionsPanel) {
            ((TvOptionsPanel) panel).show("audio");
        } else if (panel instanceof LateralMenu) {
            ((LateralMenu) panel).show(0);
        }
    }

    /** Opens the options panel at its top. */
    public final void openOptions() {
        ocultarControles();
        MenuPanel panel = menu();
        if (panel instanceof ClickOwner) panel = ((ClickOwner) panel).panel;
        if (panel instanceof TvOptionsPanel) {
            ((TvOptionsPanel) panel).show(null);
        } else if (panel instanceof LateralMenu) {
            ((LateralMenu) panel).show(0);
        }
    }

    public final void openMenu(int selection, int mask) {
        openOptions();
    }

    /** Runs the action of a button's popup. */
    public final void showPopup(View anchor, Task action) {
        action.invoke();
    }

    /** Steps the subtitle size (mask 1) or the subtitle look (mask 3) to the next one. */
    public final void shiftSelection(int from, int mask) {
        if (mask == 3) {
            SubtitleStyle[] styles = SubtitleStyle.values();
            AppPreferences.setSubtitleStyle(styles[(AppPreferences.getSubtitleStyle().ordinal() + 1) % styles.length]);
        } else {
            SubtitleSize[] sizes = SubtitleSize.values();
            AppPreferences.setSubtitleSize(sizes[(AppPreferences.subtitleSize().ordinal() + 1) % sizes.length]);
        }
    }

    public final boolean hasOpenPanel() {
        return esMenuVisible() || (panelSugerencias != null && panelSugerencias.isVisible())
                || (panelEpisodios != null && panelEpisodios.isVisible()) || getPanelLista().getVisibility() == View.VISIBLE;
    }

    /** The options panel's own rows: the subtitle size and look. */
    public final List extrasPanel() {
        ArrayList rows = new ArrayList();
        rows.add(new ListConfig(getString(R.string.subtitulos_tamano), 1, primarySizeOption(), Collections.emptyList(), 0, null, 0));
        rows.add(new ListConfig(getString(R.string.subtitulos_estilo), 2, secondarySizeOption(), Collections.emptyList(), 0, null, 0));
        return rows;
    }

    /** The text of the subtitle choice when the stream has none. */
    public final String sinSubtitulos() {
        return getString(R.string.sin_pistas);
    }

    /** The subtitle size choice. */
    public final SubtitleOption primarySizeOption() {
        ArrayList names = new ArrayList();
        for (SubtitleSize size : SubtitleSize.values()) {
            names.add(getString(ChannelHelper.sizeLabelRes(size)));
        }
        return new SubtitleOption(getString(R.string.subtitulos_tamano), names, AppPreferences.subtitleSize().ordinal(), new ObjectTransformer() {
            @Override
            public Object apply2(Object index) {
                AppPreferences.setSubtitleSize(SubtitleSize.values()[(Integer) index]);
                return UnitValue.INSTANCE;
            }
        });
    }

    /** The subtitle look choice. */
    public final SubtitleOption secondarySizeOption() {
        ArrayList names = new ArrayList();
        for (SubtitleStyle style : SubtitleStyle.values()) {
            names.add(getString(ChannelHelper.styleLabelRes(style)));
        }
        return new SubtitleOption(getString(R.string.subtitulos_estilo), names, AppPreferences.getSubtitleStyle().ordinal(), new ObjectTransformer() {
            @Override
            public Object apply2(Object index) {
                AppPreferences.setSubtitleStyle(SubtitleStyle.values()[(Integer) index]);
                return UnitValue.INSTANCE;
            }
        });
    }

    /** The subtitle choice offered by the subtitle button: its size. */
    public final SubtitleOption subtitleOption() {
        return primarySizeOption();
    }

    /**
     * The cover of a series episode that has no image of its own: the series' poster in the
     * catalogue (name and year identify it), or "" when there is none.
     */
    public final String esperarCaratulaTmdb(String nombreSerie, long anoSerie) {
        ListEntry list = AppState.currentList;
        if (list == null || CacheState.cachedTime < 0L) {
            return "";
        }
        StreamItem serie = getGestor().getItem(list.id, ContentType.SERIE, CacheState.cachedTime);
        return serie != null && serie.logo != null ? serie.logo : "";
    }

    /** Brings the controls in line with the playback state. */
    public final void sincronizar() {
        actualizarEstado(this);
    }

    // ── the player's episodes and tracks (statics that R8 had put in KeyCodes) ──

    /** The episode that plays, when what plays is the queue's episode at its position. */
    public static Episode currentEpisode(ReproductorActivity activity) {
        ActivityConfig config = activity.contenido;
        if (config == null || config.live || CacheState.cachedTime < 0L) {
            return null;
        }
        Episode episode = (Episode) ListUtils.getOrNull(CacheState.cachedCount, CacheState.cachedItems);
        return episode != null && episode.id == config.id ? episode : null;
    }

    /** The episode after the one that plays, or null. */
    public static Episode findNextEpisode(ReproductorActivity activity) {
        return currentEpisode(activity) == null ? null
                : (Episode) ListUtils.getOrNull(CacheState.cachedCount + 1, CacheState.cachedItems);
    }

    /** The series that plays (its episode), or null when no episode plays. */
    public static Object getSeriesContext(ReproductorActivity activity) {
        return currentEpisode(activity);
    }

    /**
     * Plays episode of the queue's series: its address is the one of the playing episode with
     * the id and extension changed (or the list's own, for an M3U series).
     */
    public static void playEpisode(ReproductorActivity activity, Episode episode, boolean fromStart) {
        ActivityConfig config = activity.contenido;
        if (config == null || config.urls.isEmpty()) {
            return;
        }
        // The episode's address as the detail screen builds it (the list's resolver).
        String url = null;
        unnamed.Account account = AppState.currentAccount();
        if (account != null) {
            url = MathUtils.getResolver(account).getEpisodeUrl(account, episode);
        }
        if (url == null || url.isEmpty()) {
            String current = (String) config.urls.get(0);
            int slash = current.lastIndexOf('/');
            String ext = episode.ext != null && !episode.ext.isEmpty() ? episode.ext : "mp4";
            url = current.substring(0, slash + 1) + episode.id + "." + ext;
        }
        int index = CacheState.cachedItems.indexOf(episode);
        if (index >= 0) {
            CacheState.cachedCount = index;
        }
        String name = EpisodeHelper.episodeTitle(CacheState.cachedKey, episode);
        String title = CacheState.cachedKey + " " + episode.season + "x" + episode.number + (name != null ? " " + name : "");
        ActivityConfig next = new ActivityConfig(MathUtils.singletonList(url), false, title,
                config.accountKey + ":3:" + episode.id, episode.id, config.channel, 0L, config.adult, config.blocked,
                episode.flags, title, config.group, config.options, config.type, config.resumable);
        EpisodeHelper.hideFinalOverlay(activity);
        activity.iniciarReproduccion(next, true);
    }

    /**
     * The audio and subtitle tracks of what plays, for the options panels: a CodecAdapter whose
     * recycler holds the audio tracks and anchorView the subtitle tracks, each a CacheManager of
     * its TrackItem list (first) and the text shown when none is chosen (second). labeler gives
     * texts by resource id.
     */
    public static CodecAdapter buildTrackOptions(Object dispatcher, Object labeler) {
        ArrayList audio = new ArrayList();
        ArrayList subtitles = new ArrayList();
        PlayerEngine player = StreamPlayer.player;
        TrackGroups groups = player != null ? player.getCurrentTracks() : TrackGroups.EMPTY;
        for (Object element : groups.groups) {
            TrackGroup group = (TrackGroup) element;
            if (group.type != 1 && group.type != 3) {
                continue;
            }
            ArrayList target = group.type == 1 ? audio : subtitles;
            for (int i = 0; i < group.length; i++) {
                Format format = group.formats[i];
                String name = format.label != null ? format.label
                        : format.language != null ? new Locale(format.language).getDisplayLanguage() : String.valueOf(target.size() + 1);
                target.add(new TrackItem(group.type, target.size(), name, group.selected[i],
                        format.label != null && format.label.toLowerCase(Locale.ROOT).contains("forz"), null));
            }
        }
        CodecAdapter out = new CodecAdapter();
        out.recycler = new CacheManager(audio, "");
        out.anchorView = new CacheManager(subtitles, "");
        return out;
    }

    /** The end screen's countdown ran out: the next episode plays. */
    public static void onCountdownFinished(ReproductorActivity activity) {
        Episode next = findNextEpisode(activity);
        if (next != null) {
            playEpisode(activity, next, false);
        } else {
            activity.finish();
        }
    }

    /** What the default player task does: the screen is brought in line with what plays. */
    public static void handleDefault(ReproductorActivity activity) {
        ReproductorActivity.actualizarEstado(activity);
    }

    /** Opens the phone's episode panel on the queue's episodes; playback goes on beneath it. */
    public static void openPanel(ReproductorActivity activity) {
        if (CacheState.cachedItems.isEmpty()) {
            return;
        }
        EpisodeListController panel = activity.panelEpisodios;
        if (panel == null) {
            panel = new EpisodeListController(activity, activity.findViewById(R.id.episodios),
                    new ReproductorTask(activity, (byte) 8), new ReproductorCallback(activity, (byte) 3));
            activity.panelEpisodios = panel;
        }
        activity.ocultarControles();
        panel.setEpisodes(CacheState.cachedItems);
        panel.currentTitle = CacheState.cachedKey;
        ListEntry list = AppState.currentList;
        if (list != null) {
            ArrayList ids = new ArrayList();
            for (Object episode : CacheState.cachedItems) {
                ids.add(((Episode) episode).id);
            }
            panel.emptySeasonMap = activity.getGestor().getProgress(list.id, ContentType.EPISODIO, ids);
        }
        Episode current = currentEpisode(activity);
        if (current != null) {
            panel.selectedSeason = current.season;
            panel.selectedEpisode = current;
        }
        panel.updateSeasonUi();
        panel.view.setVisibility(View.VISIBLE);
    }

    /** The TV episode panel closed: playback paused by it resumes and the controls come back. */
    public static void alCerrarEpisodiosTv(ReproductorActivity activity) {
        if (activity.cargaDiferida && !StreamPlayer.getPlayer().isPlaying()) {
            StreamPlayer.togglePlayPause();
        }
        activity.cargaDiferida = false;
        // The VOD bar, hidden as the panel opened, comes back with the controls.
        activity.getBarraVod().setVisible(true);
        ReproductorActivity.mostrarControles(activity, null, 3);
    }

    /** The elapsed and remaining time texts of the VOD bar. */
    public static void mostrarProgreso(ReproductorActivity activity, long position, long duration) {
        TextView time = activity.findViewById(R.id.exo_time);
        if (time != null) {
            time.setText(duration > 0L ? KeyCodes.formatTime(position) + " / " + KeyCodes.formatTime(duration) : KeyCodes.formatTime(position));
        }
        TextView remaining = activity.findViewById(R.id.info_quedan);
        if (remaining != null) {
            remaining.setText(duration > 0L ? "-" + KeyCodes.formatTime(duration - position) : "");
        }
    }

    /** While scrubbing, the texts follow the target position. */
    public static void notifySeek(ReproductorActivity activity, long position, long duration) {
        mostrarProgreso(activity, activity.getBarraProgreso().getBuscando() ? activity.getBarraProgreso().getObjetivo() : position, duration);
    }
}
