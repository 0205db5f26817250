/*
 * Runs the home screen. onCreate builds the section cards, the rows and the notice panel, then
 * subscribes to shared flows such as server status, license, screen state, pending update and
 * catalog, and their callbacks repaint the screen. Screen states reach aplicarEstado, which
 * switches between the loading overlay (mostrarCarga/ocultarCarga), the error card
 * (mostrarEstado), the expired screen and the normal content, and then decides where focus lands.
 * License, trial and version notices share a pill or strip that actualizarPildora and
 * actualizarTarjetasEstado recompute, with "seen" and "closed" markers kept in SharedPreferences
 * so each notice appears once per key or per day. Many boolean fields carry focus intent from one
 * call to the next, so the order in which they are set and read matters.
 */
package app.nucleo.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.BidiFormatter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import unnamed.Account;
import unnamed.AccountInfo;
import unnamed.ActionRunnable;
import unnamed.ActivaConfigHolder;
import unnamed.ActivityAction2;
import unnamed.ActivityEventHandler;
import unnamed.Actualizacion;
import unnamed.AnimationChain;
import unnamed.AppFlags;
import unnamed.AppListStore;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.ArrayUtils;
import unnamed.AvisoInfo;
import unnamed.AvisoState;
import unnamed.AvisosPanel;
import unnamed.BannerType;
import unnamed.BaseActivity;
import unnamed.ButtonAction;
import unnamed.ByteCodec;
import unnamed.Catalog;
import unnamed.CatalogDatabase;
import unnamed.ChannelHelper;
import unnamed.ChannelLoader;
import unnamed.CharUtils;
import unnamed.ClickHandler;
import unnamed.ClickListener;
import unnamed.ClosedMessagesStore;
import unnamed.CollectionUtils;
import unnamed.ColorsCompat;
import unnamed.ConfigBase;
import unnamed.ConnectivityUtils;
import unnamed.ContactSource;
import unnamed.ContactStyle;
import unnamed.ContentKind;
import unnamed.Coroutines;
import unnamed.DateFormats;
import unnamed.DateTimeFormatUtils;
import unnamed.DeadlineState;
import unnamed.DeferredTaskRunnable;
import unnamed.DetailController;
import unnamed.DiagnosticPrefs;
import unnamed.DialogHolder;
import unnamed.DimensionUtils;
import unnamed.ErrorButton;
import unnamed.ErrorState;
import unnamed.ErrorStateView;
import unnamed.EstadoAviso;
import unnamed.EstadoGlobito;
import unnamed.EventType;
import unnamed.EventoCargando;
import unnamed.EventoConectando;
import unnamed.EventoFin;
import unnamed.EventoReproductor;
import unnamed.FocusChangeListener;
import unnamed.FocusEvent;
import unnamed.FocusHandler;
import unnamed.FocusRedirectListener;
import unnamed.FocusRunnable;
import unnamed.FunctionRef;
import unnamed.GuideUpdater;
import unnamed.HiddenState;
import unnamed.HomeRowsBinder;
import unnamed.HomeRowsState;
import unnamed.IdleStatus;
import unnamed.InicioActionContinuation;
import unnamed.InicioCallback;
import unnamed.InicioCardsLoader;
import unnamed.InicioFocoCoroutine;
import unnamed.InicioOptionListener;
import unnamed.InicioSuspendLambda;
import unnamed.KeyHandler;
import unnamed.LayoutChangeHandler;
import unnamed.LazyFlow;
import unnamed.LazyValue;
import unnamed.ListEntry;
import unnamed.ListUtils;
import unnamed.ListaWrapper;
import unnamed.LoadState;
import unnamed.LoggingErrorHandler;
import unnamed.LookupFunction;
import unnamed.MathUtils;
import unnamed.Diagnostics;
import unnamed.MenuListasLoader;
import unnamed.MutableStateHolder;
import unnamed.NumberUtils;
import unnamed.OpeningToastTask;
import unnamed.EndReason;
import unnamed.PanelStore;
import unnamed.PeriodicRefreshCoroutine;
import unnamed.PillViewHolder;
import unnamed.PinStore;
import unnamed.DiagnosedFailure;
import unnamed.PlayerUtils;
import unnamed.PositionTracker;
import unnamed.ProgramStatus;
import unnamed.ReleaseHelper;
import unnamed.ResourceFormatter;
import unnamed.ResultUtils;
import unnamed.ScrollAlFocoPreDraw;
import unnamed.SecureStore;
import unnamed.SeguirPresenterHolder;
import unnamed.ServerSync;
import unnamed.SituationState;
import unnamed.SongListResolver;
import unnamed.StatusInfo;
import unnamed.StatusKind;
import unnamed.StreamCache;
import unnamed.StreamPlayer;
import unnamed.StringUtils;
import unnamed.Strings;
import unnamed.Task;
import unnamed.TextFormatter;
import unnamed.TextIconUtils;
import unnamed.TextSizeListener;
import unnamed.TurnStateUtils;
import unnamed.UpdateManager;
import unnamed.ValuePair;
import unnamed.ViewMetrics;
import unnamed.ViewStateAnimator;
import unnamed.VisibleState;
import unnamed.WindowHelper;
import unnamed.VariantFlow;
import unnamed.SharedEmptyList;
import unnamed.SharedEmptyMap;

/**
 * View fields stay null until onCreate gets past its language and activation redirects, so
 * callbacks that can run without them, such as onStart and onUserInteraction, check
 * columnaContenido or avisos before touching views.
 */
public final class InicioActivity extends BaseActivity {
    public static final int[] cardViewIds = {R.id.version_icono, R.id.pildora_boton, R.id.pildora_cerrar,
            R.id.lista, R.id.buscar, R.id.ajustes};
    public View tarjetaGuia;
    /**
     * One ViewStateAnimator for each card detail text that was not GONE at creation, each wrapping
     * a skeleton chain attached to the text's parent; onCreate builds it once.
     */
    public ArrayList detailRows;
    public boolean canalesListos;
    /**
     * Row index stored under "filas:" plus the account's list id and read in onCreate; it is 0
     * when there is no account or nothing was stored.
     */
    public int filaInicial;
    public ValueAnimator animadorFoco;
    public View filasVista;
    public HomeRowsBinder filas;
    public LoggingErrorHandler trabajoPendiente;
    /**
     * True while mostrarCarga has dimmed the four cards to 0.45 alpha and made them unfocusable;
     * ocultarCarga restores them only when this is set, so repeated calls on either side do no
     * extra work.
     */
    public boolean tarjetasOcultas;
    /**
     * Set when mostrarCarga moved focus to a header button by itself; aplicarEstado then treats
     * that focus as placed by code and may move it back to content. Any D-pad key-down clears it.
     */
    public boolean focoEnBoton;
    /**
     * Set by the retry button of the error card; aplicarEstado reads and clears it to focus the
     * retry control instead of the plans button when the retry ends on the expired screen.
     */
    public boolean reintentarPendiente;
    public ProgramStatus errorActual;
    public ErrorStateView cartel;
    /**
     * Becomes true on the first key-down; after that, gestionarFoco no longer jumps to the expiry
     * notice when it appears, and aplicarEstado keeps focus that the user moved outside the cards.
     */
    public boolean teclaDesdeMando;
    public boolean avisoMostrado;
    public DialogHolder dialogoAvisos;
    public View vistaPendiente;
    public boolean pausaFoco;
    public Integer valorPendiente;
    public KeyEvent.Callback dialogoActual;
    /**
     * Uptime in milliseconds before which mostrarAvisoLicencia opens no new dialog; it is set 6 s
     * after the renewal dialog and 10 s after the cash notice.
     */
    public long proximoAvisoMs;
    /**
     * Parsed expiry shown in the expiry notice, or null when there is none or the expired screen
     * is up; calcularTipoAviso reads it so that this notice keeps the strip.
     */
    public EstadoAviso vencimiento;
    public String versionReservada;
    /**
     * True only while a key-up event is being dispatched, so onUserInteraction can ignore the call
     * made during that dispatch.
     */
    public boolean dispatchingKey;
    /**
     * Asks actualizarPildora to show the days-left license text; it clears itself when the days
     * can no longer be computed or exceed 7, and onStop clears it as well.
     */
    public boolean avisoVencePendiente;
    /**
     * Code of the version notice closed during this session; actualizarPildora compares it with
     * the update's dias, and onStart resets it.
     */
    public Integer versionCerradaId;
    /**
     * Makes actualizarPildora treat any version notice as closed; onStart resets it.
     */
    public boolean cerradaForzada;
    public ObjectAnimator animadorActualizar;
    public Dialog dialogoSalida;
    public long ultimaComprobacionMs;
    /**
     * Remembers a request to spin the refresh icon when that icon is not in the layout; while it
     * is true, refrescarTodo starts no new refresh.
     */
    public boolean actualizarPendiente;
    /**
     * Id of the list whose rows and catalog notice are on screen; a different id makes
     * mostrarCarga clear the rows and makes aplicarEstado refresh the notice.
     */
    public String ultimoIdLista;
    /**
     * When set, onDestroy waits for a task on the player database executor and then kills the
     * process.
     */
    public boolean matarProceso;
    public ColumnaInicio columnaContenido;
    public View tarjetas;
    public AvisosPanel avisos;
    public View vencido;
    public View tarjetaVivo;
    public View tarjetaPeliculas;
    public View tarjetaSeries;
    public final LazyValue reproductorProvider;
    public final LazyValue preferenciasProvider;
    public final LazyValue repositorioProvider;
    public final DetailController estadoTarjetas;
    public final DetailController estadoFiltros;
    public final SongListResolver cambioLista;
    public final LazyValue probadorRed;
    public final LazyFlow colaEstados;
    /**
     * Mode the rows were last shown in; onStart reloads the live, movie and series rows when it is
     * not MODO_NORMAL, and onStop sets it back.
     */
    public int modoVisto;
    public final ScrollAlFocoPreDraw reactor;
    public final LazyFlow actualizadorFiltros;
    public final LazyFlow actualizadorAvisos;
    public final DetailController estadoAvisos;
    /**
     * True from each onStart until the first user interaction that is not part of a key-up
     * dispatch; while it is true, actualizarAvisoVista may show the AVISO bubble.
     */
    public boolean esperandoInteraccion;

    /**
     * Only builds lazy holders, flows and controllers around this activity, using the scope field
     * inherited from BaseActivity; no view or preference is read here, since the layout does not
     * exist yet.
     */
    public InicioActivity() {
        reproductorProvider = new LazyValue(new InicioCallback(this, (byte) 4));
        preferenciasProvider = new LazyValue(new InicioCallback(this, (byte) 9));
        repositorioProvider = new LazyValue(new InicioCallback(this, (byte) 12));
        estadoTarjetas = new DetailController(new ActivityEventHandler(this, (byte) 1));
        estadoFiltros = new DetailController(new ActivityEventHandler(this, (byte) 2));
        cambioLista = new SongListResolver(this, new InicioCallback(this, (byte) 16));
        probadorRed = new LazyValue(new InicioCallback(this, (byte) 17));
        colaEstados = new LazyFlow(scope, new InicioCardsLoader(this, null, (byte) 0));
        modoVisto = AppFlags.MODO_NORMAL;
        reactor = new ScrollAlFocoPreDraw(this);
        actualizadorFiltros = new LazyFlow(scope, new InicioCardsLoader(this, null, (byte) 1));
        actualizadorAvisos = new LazyFlow(scope, new InicioFocoCoroutine(this, null));
        estadoAvisos = new DetailController(new ActivityEventHandler(this, (byte) 3));
        esperandoInteraccion = true;
    }

    // Local day number derived from the server clock.
    public static long diaActual() {
        long ahora = ServerSync.nowSeconds();
        // getOffset takes milliseconds, so the offset for this instant, daylight saving included,
        // is turned into seconds and added to UTC seconds before flooring by 86400. Example: ahora
        // 86399 with an offset of 3600000 ms gives 86399 + 3600 = 89999, which is day 1; floorDiv
        // keeps negative sums on the earlier day.
        return Math.floorDiv(TimeZone.getDefault().getOffset(ahora * 1000L) / 1000L + ahora, 86400L);
    }

    // Bits of mask mark the arguments that take their default value.
    public static void mostrarEstado(InicioActivity activity, String titulo, String detalle, boolean respetarAvisos,
            String mac, boolean susListas, ErrorState contenido, int mask) {
        // Example: aplicarEstado passes 44 (0x20 + 8 + 4), so respetarAvisos becomes true, mac and
        // contenido become null, and only susListas keeps the value passed; mask 16 forces
        // susListas to false.
        if ((mask & 4) != 0) {
            respetarAvisos = true;
        }
        if ((mask & 8) != 0) {
            mac = null;
        }
        if ((mask & 0x10) != 0) {
            susListas = false;
        }
        if ((mask & 0x20) != 0) {
            contenido = null;
        }
        // Hides the loading overlay, the expired screen, the cards and the rows first so the error
        // card is the only content, then scrolls the column back to the top.
        activity.ocultarCarga();
        activity.vencido.setVisibility(8);
        activity.mostrarTarjetas(false);
        activity.columnaContenido.scrollTo(0, 0);
        activity.findViewById(R.id.estado).setVisibility(0);
        // Called after estado is made visible, because ajustarMargenEstado only adjusts views that
        // are currently visible.
        activity.ajustarMargenEstado();
        activity.findViewById(R.id.estado_girando).setVisibility(8);
        ((TextView) activity.findViewById(R.id.estado_texto)).setText(titulo);
        TextView detalleVista = (TextView) activity.findViewById(R.id.estado_detalle);
        detalleVista.setText(detalle == null ? "" : detalle);
        detalleVista.setVisibility(detalle == null ? 8 : 0);
        TextView macVista = (TextView) activity.findViewById(R.id.estado_mac);
        macVista.setText(mac != null ? mac : "");
        macVista.setVisibility(mac != null ? 0 : 8);
        // A prepared ErrorState draws its own buttons; without one, the card gets a single
        // button, Sus listas or Reintentar.
        ErrorStateView cartel = activity.cartel;
        if (contenido != null) {
            cartel.bindState(contenido);
        } else {
            cartel.setItems(MathUtils.listOf(susListas ? ButtonAction.SUS_LISTAS : ButtonAction.REINTENTAR));
        }
        // The focus target is the card's primary button when it is visible, otherwise the list
        // pill.
        View foco = activity.cartel.retryButton;
        if (foco.getVisibility() != 0) {
            foco = null;
        }
        if (foco == null) {
            foco = activity.findViewById(R.id.lista);
        }
        // Cleared here so a later expired screen does not treat this error as the end of a retry.
        activity.reintentarPendiente = false;
        // When notices are respected, an expiry notice that has just taken focus, or any notice
        // that already holds focus, keeps it, and the card is not focused.
        if (respetarAvisos) {
            if (activity.mostrarAvisoVencimiento()) {
                return;
            }
            AvisosPanel avisos = activity.avisos;
            if (avisos.avisoMensaje.hasFocus() || avisos.avisoVence.hasFocus() || avisos.avisoVersion.hasFocus()) {
                return;
            }
        }
        foco.requestFocus();
    }

    /**
     * Search needs an account; without one only a toast is shown.
     */
    public final void abrirBusqueda() {
        if (AppState.currentAccount() != null) {
            startActivity(new Intent(this, BuscarActivity.class));
            return;
        }
        Toast.makeText(this, R.string.buscar_sin_lista, 0).show();
    }

    /** See plans: the web page, or its QR code on a TV. */
    public final void abrirMenu() {
        openPlans();
    }

    /** The refresh button and the popup's refresh option. */
    public final void refrescar() {
        refrescarTodo();
    }

    /** The update pill's button: install the downloaded version. */
    public final void mostrarAviso() {
        requestInstallPermission();
    }

    /** The update notice and icon: install the downloaded version. */
    public final void abrirPerfil() {
        requestInstallPermission();
    }

    public final void refrescarTodo() {
        // Starts a full refresh only when none is under way: no spinning icon, no deferred spin
        // request, no connecting or loading screen, and no pending items. It then records the
        // time, asks the server for status, reloads the app state and spins the icon.
        EventoReproductor estado = (EventoReproductor) AppState.screenState.getValue();
        Animator animador = animadorActualizar;
        if ((animador == null || !animador.isRunning()) && !actualizarPendiente
                && !(estado instanceof EventoConectando) && !(estado instanceof EventoCargando)
                && ((Collection) AppState.pendingItems.getValue()).isEmpty()) {
            ultimaComprobacionMs = System.currentTimeMillis();
            ServerSync.refreshStatus();
            AppState.INSTANCE.reload(true);
            animarActualizar(true);
        }
    }

    /**
     * Styles one section card and wires its click to accion. Cards tagged "acceso" get an outline
     * and filled icon pair chosen by the section icon, with live TV as the fallback; other cards
     * get a background per section color and an icon tint that turns white when focused.
     */
    public final View configurarTarjeta(int id, int icono, int titulo, int color, Task accion) {
        View view = findViewById(id);
        if (AppUtils.areEqual(view.getTag(), "acceso")) {
            Context context = view.getContext();
            ValuePair iconos;
            if (icono == R.drawable.ic_seccion_peliculas) {
                iconos = new ValuePair(R.drawable.ico_movie_outline, R.drawable.ico_movie);
            } else if (icono == R.drawable.ic_seccion_series) {
                iconos = new ValuePair(R.drawable.ico_video_library_outline, R.drawable.ico_video_library);
            } else if (icono == R.drawable.ic_seccion_guia) {
                iconos = new ValuePair(R.drawable.ico_view_timeline_outline, R.drawable.ico_view_timeline);
            } else {
                iconos = new ValuePair(R.drawable.ico_live_tv_outline, R.drawable.ico_live_tv);
            }
            int iconoNormal = ((Number) iconos.first).intValue();
            int iconoFoco = ((Number) iconos.second).intValue();
            ImageView iconoVista = (ImageView) view.findViewById(R.id.tarjeta_icono);
            StateListDrawable drawable = new StateListDrawable();
            // StateListDrawable uses the first entry that matches, so the focused entry must come
            // before the catch-all empty state.
            drawable.addState(new int[]{android.R.attr.state_focused}, context.getDrawable(iconoFoco));
            drawable.addState(new int[0], context.getDrawable(iconoNormal));
            iconoVista.setImageDrawable(drawable);
            iconoVista.setImageTintList(context.getColorStateList(R.color.inicio_texto));
            TextView tituloVista = (TextView) view.findViewById(R.id.tarjeta_titulo);
            tituloVista.setText(titulo);
            Resources resources = tituloVista.getResources();
            float tamano = resources.getDimension(R.dimen.t_acceso);
            tituloVista.addOnLayoutChangeListener(new TextSizeListener(resources, tamano));
            // The tag marks cards that already have the grow-on-focus effect, so calling this
            // again does not stack a second effect; cards without a View parent are skipped.
            if (view.getTag(R.id.tag_crece) == null) {
                view.setTag(R.id.tag_crece, Boolean.TRUE);
                ViewParent parent = view.getParent();
                View padre;
                if (parent instanceof View) {
                    padre = (View) parent;
                } else {
                    padre = null;
                }
                if (padre != null) {
                    ResultUtils.applyGrowOnFocus(view, padre, 1.05F, R.animator.crece_105, R.animator.crece_1025);
                }
            }
        } else {
            view.setBackgroundResource(color == R.color.seccion_peliculas
                    ? R.drawable.seccion_fondo_peliculas
                    : color == R.color.seccion_series ? R.drawable.seccion_fondo_series
                    : color == R.color.seccion_guia ? R.drawable.seccion_fondo_guia
                    : R.drawable.seccion_fondo_vivo);
            ImageView iconoVista = (ImageView) view.findViewById(R.id.tarjeta_icono);
            iconoVista.setImageResource(icono);
            // -1 is opaque white for the focused state; the second color applies the section color
            // in every other state, matched in order as above.
            int[] colores = {-1, view.getContext().getColor(color)};
            int[][] estados = {{android.R.attr.state_focused}, new int[0]};
            iconoVista.setImageTintList(new ColorStateList(estados, colores));
            ((TextView) view.findViewById(R.id.tarjeta_titulo)).setText(titulo);
        }
        view.setOnClickListener(new ClickListener(accion, (byte) 7));
        return view;
    }

    /**
     * Shows at most one license dialog per call, in this order: renewal confirmation, then the
     * cash notice, then the expiring-soon notice. Nothing happens while the dialog in
     * dialogoActual is showing, before proximoAvisoMs, or unless the server status is an active
     * config with a license.
     */
    public final void mostrarAvisoLicencia() {
        if (!isFinishing()) {
            KeyEvent.Callback actual = this.dialogoActual;
            Dialog dialog;
            if (actual instanceof Dialog) {
                dialog = (Dialog) actual;
            } else {
                dialog = null;
            }
            if ((dialog == null || !dialog.isShowing()) && SystemClock.uptimeMillis() >= proximoAvisoMs) {
                MutableStateHolder estadoServidor = ServerSync.status;
                if (estadoServidor.getValue() instanceof ActivaConfigHolder) {
                    MutableStateHolder licenciaFlujo = ServerSync.license;
                    SituationState licencia = (SituationState) licenciaFlujo.getValue();
                    if (licencia != null) {
                        String renovada = (String) ServerSync.renewal.getValue();
                        if (renovada != null) {
                            // The renewal state is cleared before showing, so the confirmation
                            // does not appear again on the next call.
                            ServerSync.renewalState.setValue(null);
                            String fecha = DateTimeFormatUtils.formatStringDate(renovada);
                            // If the date cannot be formatted (empty result), the raw renewal text
                            // is shown instead.
                            this.dialogoActual = Coroutines.showDialog(this,
                                    ResourceFormatter.formatString(this, R.string.lic_renovada,
                                            fecha.length() != 0 ? fecha : renovada),
                                    "", R.drawable.ico_check_circle_outline, false, false);
                            proximoAvisoMs = SystemClock.uptimeMillis() + 6000L;
                            return;
                        }
                        TextoRenglones renglones;
                        SituationState licenciaCaja;
                        Integer caja;
                        if (!DimensionUtils.cajaAvisada && !isFinishing()
                                && estadoServidor.getValue() instanceof ActivaConfigHolder
                                && (licenciaCaja = (SituationState) licenciaFlujo.getValue()) != null
                                && (caja = licenciaCaja.cashNotice) != null) {
                            // The flag is a static field, so the cash notice appears once per
                            // process rather than once per activity.
                            DimensionUtils.cajaAvisada = true;
                            renglones = Coroutines.showDialog(this,
                                    ResultUtils.cashMessage(this, ContactSource.CAJA, caja), "", R.drawable.ic_caja,
                                    false, true);
                        } else {
                            renglones = null;
                        }
                        if (renglones != null) {
                            this.dialogoActual = renglones;
                            proximoAvisoMs = SystemClock.uptimeMillis() + 10000L;
                            return;
                        }
                        // Days left come from the license and the server time. Only 7 or fewer
                        // trigger the notice, and only once per local day, because the day from
                        // diaActual is stored under "licencia_por_vencer". Example: 3 days left,
                        // stored day 19999, today 20000: today is stored and the notice shows; a
                        // second call on the same day stops at the comparison.
                        Integer dias = ResultUtils.daysLeft(licencia, ServerSync.nowSeconds());
                        if (dias != null) {
                            int diasRestantes = dias;
                            if (diasRestantes <= 7) {
                                long hoy = diaActual();
                                if (getPreferencias().getLong("licencia_por_vencer", -1L) != hoy) {
                                    getPreferencias().edit().putLong("licencia_por_vencer", hoy).apply();
                                    // With a pill layout, the notice goes into the pill through
                                    // avisoVencePendiente instead of a dialog.
                                    if (avisos.pildora != null) {
                                        avisoVencePendiente = true;
                                        actualizarPildora();
                                        return;
                                    }
                                    String fecha = null;
                                    String vigencia = licencia.until;
                                    if (vigencia != null) {
                                        fecha = DateTimeFormatUtils.formatStringDate(vigencia);
                                    }
                                    // When no expiry date is available, the body text is empty
                                    // rather than null.
                                    if (fecha == null) {
                                        fecha = "";
                                    }
                                    String titulo = ResultUtils.daysLeftText(this, diasRestantes);
                                    String texto = fecha.length() != 0
                                            ? ResourceFormatter.formatString(this, R.string.lic_por_vencer_texto, fecha)
                                            : "";
                                    String boton = getString(R.string.lic_renovar_titulo);
                                    this.dialogoActual = showNoticeDialog(titulo, texto, boton,
                                            new InicioCallback(this, (byte) 10));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the error card button for an action. Ordinal 0 is the retry button: it is tonal with
     * a refresh icon, and while the network probe is pending it shows the probing text and no
     * icon. Ordinal 6 uses the same label table but InicioCallback 7 as its action, while every
     * other ordinal gets a DeferredTaskRunnable that carries the action itself. An ordinal outside
     * 0 to 10 reaches noBranch and returns null.
     */
    public final ErrorButton crearBoton(ButtonAction boton) {
        int ordinal = boton.ordinal();
        int texto = R.string.reintentar;
        if (ordinal != 0) {
            if (ordinal != 6) {
                switch (boton.ordinal()) {
                    case 0:
                        break;
                    case 1:
                        texto = R.string.ajustes_red;
                        break;
                    case 2:
                        texto = R.string.error_boton_ajustes_fecha;
                        break;
                    case 3:
                        texto = R.string.error_boton_revisar_lista;
                        break;
                    case 4:
                        texto = R.string.inicio_sus_listas;
                        break;
                    case 5:
                        texto = R.string.error_boton_siguiente_canal;
                        break;
                    case 6:
                        texto = R.string.error_boton_otra_lista;
                        break;
                    case 7:
                        texto = R.string.error_boton_ver_igual;
                        break;
                    case 8:
                        texto = R.string.error_boton_liberar;
                        break;
                    case 9:
                        texto = R.string.error_boton_ahora_no;
                        break;
                    case 10:
                        texto = R.string.guia_ver_canal_ahora;
                        break;
                    default:
                        Diagnostics.noWhenBranchMatched();
                        return null;
                }
                String etiqueta = getString(texto);
                DeferredTaskRunnable accion = new DeferredTaskRunnable(this, boton, (byte) 16);
                return new ErrorButton(etiqueta, null, accion, 6);
            }
            switch (boton.ordinal()) {
                case 0:
                    break;
                case 1:
                    texto = R.string.ajustes_red;
                    break;
                case 2:
                    texto = R.string.error_boton_ajustes_fecha;
                    break;
                case 3:
                    texto = R.string.error_boton_revisar_lista;
                    break;
                case 4:
                    texto = R.string.inicio_sus_listas;
                    break;
                case 5:
                    texto = R.string.error_boton_siguiente_canal;
                    break;
                case 6:
                    texto = R.string.error_boton_otra_lista;
                    break;
                case 7:
                    texto = R.string.error_boton_ver_igual;
                    break;
                case 8:
                    texto = R.string.error_boton_liberar;
                    break;
                case 9:
                    texto = R.string.error_boton_ahora_no;
                    break;
                case 10:
                    texto = R.string.guia_ver_canal_ahora;
                    break;
                default:
                    Diagnostics.noWhenBranchMatched();
                    return null;
            }
            String etiqueta = getString(texto);
            InicioCallback accion = new InicioCallback(this, (byte) 7);
            return new ErrorButton(etiqueta, null, accion, 6);
        }
        // Read when the button is built, so the label shows the probe state only as of the last
        // rebuild.
        boolean probando = ((PositionTracker) probadorRed.getValue()).isPending();
        String etiqueta = getString(probando ? R.string.error_probando : texto);
        int icono = probando ? 0 : R.drawable.ico_refresh;
        InicioCallback accion = new InicioCallback(this, (byte) 6);
        return new ErrorButton(etiqueta, ContactStyle.TONAL, icono, accion);
    }

    /**
     * Handles an error card button by ordinal: 0 retries, 1 opens network settings, 2 opens date
     * settings, 3, 4 and 6 open the lists section of settings, 8 calls ReleaseHelper, and any
     * other ordinal does nothing here.
     */
    public final void botonDelCartel(ButtonAction boton) {
        int ordinal = boton.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3 && ordinal != 4 && ordinal != 6) {
                        if (ordinal != 8) {
                            return;
                        }
                        ReleaseHelper.release(this);
                        return;
                    }
                    Intent intent = new Intent(this, AjustesActivity.class).putExtra("seccion", "listas");
                    startActivity(intent);
                    return;
                }
                ConnectivityUtils.openDateSettings(this);
                return;
            }
            ConnectivityUtils.openWifiSettings(this);
            return;
        }
        // The flag is set first so the next screen state knows it came from a retry, and the retry
        // policy is reset before the reload so the new attempt starts from a fresh policy state.
        reintentarPendiente = true;
        ServerSync.refreshStatus();
        AppState.backoff.reset();
        AppState.INSTANCE.reload(false);
    }

    /**
     * Runs mostrar, which changes the visibility of view, and repairs focus around it. Visibility
     * and focus are read before mostrar runs, because afterwards a hidden view has already lost
     * them. If the view was hidden while focused, focus goes to content; if it has just appeared,
     * avisar is set and no key has been pressed yet, the expiry notice may take focus.
     */
    public final void gestionarFoco(View view, boolean visible, boolean avisar, Task mostrar) {
        boolean estabaVisible = view.getVisibility() == 0;
        boolean tieneFoco = view.hasFocus();
        mostrar.invoke();
        if (!visible && tieneFoco) {
            enfocarContenido();
        }
        if (avisar && visible && !estabaVisible && !teclaDesdeMando) {
            mostrarAvisoVencimiento();
        }
    }

    /** Reads the home rows again (after a card's favourite mark changed). */
    public final void reload() {
        refrescarEstadoAvisos();
    }

    public final void refrescarEstadoAvisos() {
        // filas is created in onCreate, so calls made before that are ignored.
        if (filas == null) {
            return;
        }
        actualizadorAvisos.refresh();
    }

    /**
     * Hides the loading overlay and, only if mostrarCarga dimmed them, makes the four cards
     * focusable and fully opaque again. focoEnBoton is cleared because the loading state that set
     * it has ended.
     */
    public final void ocultarCarga() {
        findViewById(R.id.carga).setVisibility(8);
        focoEnBoton = false;
        if (tarjetasOcultas) {
            tarjetasOcultas = false;
            for (View view : (List<View>) ArrayUtils.asList(
                    new View[]{tarjetaVivo, tarjetaPeliculas, tarjetaSeries, tarjetaGuia})) {
                view.setFocusable(true);
                view.setAlpha(1.0F);
            }
        }
    }

    // Bottom room so the last visible row can be scrolled into place.
    public final void ajustarScrollFilas() {
        HomeRowsBinder binder = filas;
        if (binder != null) {
            LinearLayout layout = binder.container;
            View contenido = columnaContenido;
            View columna = findViewById(R.id.columna);
            int relleno = 0;
            View ultimaVisible = null;
            // Scans from the end to find the last row that is VISIBLE.
            for (int i = layout.getChildCount() - 1; i >= 0; i--) {
                View hijo = layout.getChildAt(i);
                if (hijo.getVisibility() == 0) {
                    ultimaVisible = hijo;
                    break;
                }
            }
            if (ultimaVisible != null) {
                int alto = contenido.getHeight() - contenido.getPaddingTop() - contenido.getPaddingBottom();
                // Needed padding is the row's top within the column plus the content height minus
                // the bottom row margin, minus the column height without its current bottom
                // padding. Example: row top 900, layout top 100, margin 40, content height 600,
                // column height 1000 and padding 0 give 900 + 100 - 40 + 600 - 1000 = 560; a
                // negative result leaves 0.
                int desplazamiento = ultimaVisible.getTop() + layout.getTop()
                        - layout.getResources().getDimensionPixelSize(R.dimen.inicio_fila_abajo) + alto
                        - (columna.getHeight() - layout.getPaddingBottom());
                if (desplazamiento >= 0) {
                    relleno = desplazamiento;
                }
            }
            // Posts only when the value changed, so a layout pass that arrives at the same padding
            // posts nothing; the new value travels in a FocusEvent posted to filasVista.
            if (relleno != layout.getPaddingBottom()) {
                filasVista.post(new FocusEvent(this, relleno, (byte) 4));
            }
        }
    }

    /**
     * Moves focus to the expiry notice once for each distinct notice and returns true when it did.
     * The key joins "vencido:" or "vence:" with the date, so going from expiring to expired, or to
     * a new date, counts as new. The key is stored under "aviso_vence_visto" before focusing, so
     * later calls with the same key return false. A null vencimiento or a hidden notice gives a
     * null key and false.
     */
    public final boolean mostrarAvisoVencimiento() {
        EstadoAviso estado = this.vencimiento;
        String clave;
        if (estado != null) {
            if (avisos.avisoVence.getVisibility() != 0) {
                estado = null;
            }
            if (estado != null) {
                clave = Strings.concat(estado.dias < 0 ? "vencido:" : "vence:", estado.fecha);
            } else {
                clave = null;
            }
        } else {
            clave = null;
        }
        String visto = getPreferencias().getString("aviso_vence_visto", null);
        DeadlineState ninguno = DeadlineState.NINGUNO;
        // VENCE results only when there is a key that differs from the stored one; NINGUNO ends
        // here without touching preferences.
        if ((clave != null && !clave.equals(visto) ? DeadlineState.VENCE : ninguno) == ninguno) {
            return false;
        }
        getPreferencias().edit().putString("aviso_vence_visto", clave).apply();
        avisos.avisoVence.requestFocus();
        focoEnBoton = false;
        return true;
    }

    /**
     * Switches to the loading overlay with texto and an optional detalle; null hides the detail
     * line.
     */
    public final void mostrarCarga(String texto, String detalle) {
        View estado = findViewById(R.id.estado);
        View foco = getCurrentFocus();
        View alternativa = null;
        boolean focoEnContenido;
        // Checked before anything is hidden, because hiding estado or vencido drops focus and
        // getCurrentFocus would no longer tell whether focus was in content.
        if (foco != null) {
            focoEnContenido = ResultUtils.isDescendantOf(foco, tarjetas)
                    || ResultUtils.isDescendantOf(foco, filasVista)
                    || ResultUtils.isDescendantOf(foco, estado)
                    || ResultUtils.isDescendantOf(foco, vencido);
        } else {
            focoEnContenido = false;
        }
        estado.setVisibility(8);
        if (vencido.getVisibility() == 0) {
            vencido.setVisibility(8);
            // The footer expiry text depends on whether vencido is visible, so it is refreshed
            // after hiding it.
            actualizarTextoVence();
        }
        // mostrarTarjetas makes both cards and rows visible; the rows are hidden again just below,
        // leaving only the dimmed cards.
        mostrarTarjetas(true);
        HomeRowsBinder binder = filas;
        if (binder != null) {
            ViewGroup layout = binder.container;
            boolean hayFilaVisible = false;
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i).getVisibility() == 0) {
                    hayFilaVisible = true;
                    break;
                }
            }
            // Rows are cleared only when some row is visible and the current list id differs from
            // the one shown, so reloading the same list keeps its rows.
            if (hayFilaVisible) {
                ListEntry lista = AppState.currentList;
                if (!AppUtils.areEqual(lista != null ? lista.id : null, ultimoIdLista)) {
                    // Another list is loading: clear the rows of the previous one.
                    SharedEmptyList vacia = SharedEmptyList.i;
                    filas.bind(new HomeRowsState(vacia, vacia, vacia, vacia, SharedEmptyMap.i, vacia, vacia));
                }
            }
        }
        filasVista.setVisibility(4);
        // Runs once per loading period: it dims the cards, labels them as loading, clears
        // canalesListos and publishes the card loading state; ocultarCarga undoes it.
        if (!tarjetasOcultas) {
            tarjetasOcultas = true;
            for (View view : (List<View>) ArrayUtils.asList(
                    new View[]{tarjetaVivo, tarjetaPeliculas, tarjetaSeries, tarjetaGuia})) {
                view.setFocusable(false);
                view.setAlpha(0.45F);
                ResultUtils.setDescription(view, getString(R.string.tarjeta_cargando));
            }
            canalesListos = false;
            estadoTarjetas.publish("tarjetas", true);
        }
        // Focus moves only if it was in content or nowhere. The target is the refresh button,
        // otherwise the visible list pill, otherwise settings, and focoEnBoton records that code
        // placed it.
        if (focoEnContenido || foco == null) {
            View destino = findViewById(R.id.actualizar);
            if (destino == null) {
                View lista = findViewById(R.id.lista);
                if (lista.getVisibility() == 0) {
                    alternativa = lista;
                }
                if (alternativa == null) {
                    destino = findViewById(R.id.ajustes);
                } else {
                    destino = alternativa;
                }
            }
            destino.requestFocus();
            focoEnBoton = true;
        }
        findViewById(R.id.carga).setVisibility(0);
        ((TextView) findViewById(R.id.carga_texto)).setText(texto);
        TextView detalleVista = (TextView) findViewById(R.id.carga_detalle);
        detalleVista.setText(detalle == null ? "" : detalle);
        detalleVista.setVisibility(detalle == null ? 8 : 0);
    }

    /**
     * Picks the first focus target that exists: the live card when cards are visible, the plans
     * button on the expired screen, the error card's visible primary button, and the list pill as
     * the last resort.
     */
    public final void enfocarContenido() {
        View view = null;
        if (tarjetasVisibles()) {
            view = tarjetaVivo;
        } else if (vencido.getVisibility() == 0) {
            view = findViewById(R.id.vencido_qr);
        } else {
            View boton = cartel.retryButton;
            if (boton.getVisibility() == 0) {
                view = boton;
            }
            if (view == null) {
                view = findViewById(R.id.lista);
            }
        }
        view.requestFocus();
    }

    /**
     * Chooses how the pending update is shown. Only dias greater than 5 produce a banner; then
     * obligatoria wins, then franja, otherwise an icon. Example: dias 6, franja true and
     * obligatoria false give FRANJA; dias 5 or no update give NADA.
     */
    public final BannerType calcularTipoAviso() {
        AvisoInfo info = (AvisoInfo) UpdateManager.pendingUpdate.getValue();
        Integer dias;
        if (info != null) {
            dias = info.dias;
        } else {
            dias = null;
        }
        boolean obligatoria = info != null && info.obligatoria;
        boolean franja = info != null && info.franja;
        BannerType icono = BannerType.ICONO;
        BannerType tipoFranja = BannerType.FRANJA;
        BannerType tipo;
        if (dias != null && dias.intValue() > 5) {
            if (obligatoria) {
                tipo = BannerType.OBLIGATORIA;
            } else if (franja) {
                tipo = tipoFranja;
            } else {
                tipo = icono;
            }
        } else {
            tipo = BannerType.NADA;
        }
        // The expiry notice already takes the strip.
        if (tipo == tipoFranja && vencimiento != null) {
            return icono;
        }
        return tipo;
    }

    public final CatalogDatabase getReproductor() {
        return (CatalogDatabase) reproductorProvider.getValue();
    }

    public final ClosedMessagesStore getRepositorio() {
        return (ClosedMessagesStore) repositorioProvider.getValue();
    }

    /**
     * Preferences come from preferenciasProvider and are created on first use; every "seen" and
     * "closed" marker in this class goes through them.
     */
    public final SharedPreferences getPreferencias() {
        return (SharedPreferences) preferenciasProvider.getValue();
    }

    public final boolean tarjetasVisibles() {
        return tarjetas.getVisibility() == 0;
    }

    /**
     * Starts or stops the endless spin of the refresh icon.
     */
    public final void animarActualizar(boolean activar) {
        View view = findViewById(R.id.actualizar_icono);
        // When this layout has no icon, only the request is remembered, and while it stays true
        // refrescarTodo starts nothing.
        if (view == null) {
            this.actualizarPendiente = activar;
            return;
        }
        Animator animador = this.animadorActualizar;
        if (activar) {
            if (animador != null && animador.isRunning()) {
                return;
            }
            // Starts from the current angle modulo 360 so the spin continues without a jump.
            // Example: rotation 450 animates from 90 to 450 every 900 ms, forever and at constant
            // speed.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION,
                    new float[]{view.getRotation() % 360.0F, view.getRotation() % 360.0F + 360.0F});
            animator.setDuration(900L);
            animator.setRepeatCount(-1);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            this.animadorActualizar = animator;
            return;
        }
        // Stopping cancels the loop and eases the icon back to 0 in 200 ms.
        if (animador != null) {
            animador.cancel();
        }
        this.animadorActualizar = null;
        view.animate().rotation(0.0F).setDuration(200L).start();
    }

    /**
     * Opens the list menu unless one is already showing. The entries and the current id are
     * captured now, and the dialog holder is stored in dialogoAvisos before the loader coroutine
     * is launched, so later calls can check whether it is showing.
     */
    public final void mostrarMenuListas() {
        Dialog dialog = dialogoAvisos;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        Catalog catalogo = AppState.catalog;
        ArrayList listas = PanelStore.menuEntries(catalogo);
        ListEntry actual = AppState.currentList;
        String idActual = actual != null ? actual.id : null;
        DialogHolder dialogo = new DialogHolder(this);
        dialogoAvisos = dialogo;
        Coroutines.launch(this.scope, null, new MenuListasLoader(this, dialogo, listas, idActual, catalogo, null), 3);
    }

    /**
     * Finishes this screen, so going back from activation does not return here.
     */
    public final void abrirActivacion() {
        startActivity(new Intent(this, ActivacionActivity.class));
        finish();
    }

    /**
     * Trial label for the footer or the pill, produced only when the license state is "prueba" and
     * has an end time. Zero or fewer remaining days give the "today" text, otherwise a plural with
     * the count; null means no trial text.
     */
    public final String textoPrueba() {
        SituationState licencia = (SituationState) ServerSync.license.getValue();
        if (licencia != null) {
            long ahora = ServerSync.nowSeconds();
            Integer dias;
            Number hasta;
            if (AppUtils.areEqual(licencia.state, "prueba") && (hasta = licencia.trialUntil) != null) {
                dias = TurnStateUtils.remainingDays(hasta.longValue(), ahora, ResultUtils.dayOf(ahora));
            } else {
                dias = null;
            }
            if (dias != null) {
                int restantes = dias;
                if (restantes <= 0) {
                    return getString(R.string.lic_prueba_marca_hoy);
                }
                return ResourceFormatter.formatPlural(this, R.plurals.lic_prueba_marca, restantes, dias);
            }
        }
        return null;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Action 0 is a key-down, which marks that a remote or keyboard is in use.
        if (event.getAction() == 0) {
            teclaDesdeMando = true;
            switch (event.getKeyCode()) {
                // D-pad directions
                case 19:
                case 20:
                case 21:
                case 22:
                    focoEnBoton = false;
                    break;
                default:
                    break;
            }
        }
        // Action 1 is a key-up. The flag is true only during super.dispatchKeyEvent, and the
        // finally block clears it even when dispatch throws.
        dispatchingKey = event.getAction() == 1;
        try {
            return super.dispatchKeyEvent(event);
        } finally {
            dispatchingKey = false;
        }
    }

    /**
     * Hidden cards and rows use INVISIBLE (4) so they keep their space; the bubble is re-evaluated
     * because it depends on the cards being visible.
     */
    public final void mostrarTarjetas(boolean visible) {
        tarjetas.setVisibility(visible ? 0 : 4);
        filasVista.setVisibility(visible ? 0 : 4);
        actualizarAvisoVista();
    }

    /**
     * Shows the catalog's notice text unless a message card is visible, which takes its place;
     * blank text hides the view.
     */
    public final void actualizarAviso(Catalog catalogo) {
        TextView view = (TextView) findViewById(R.id.aviso);
        String texto;
        if (avisos.avisoMensaje.getVisibility() == 0) {
            texto = "";
        } else {
            texto = catalogo.aviso;
        }
        view.setText(texto);
        view.setVisibility(StringUtils.isBlank(texto) ? 8 : 0);
        // The info icon is added only once, when there is no start drawable yet, with 10 dp of
        // padding converted using the screen density.
        if (view.getCompoundDrawablesRelative()[0] == null) {
            Drawable drawable = TextIconUtils.createTintedDrawable(view, R.drawable.ic_info, 18, false);
            drawable.setTint(view.getContext().getColor(R.color.aviso));
            view.setCompoundDrawablesRelative(drawable, null, null, null);
            view.setCompoundDrawablePadding((int) (10.0F * view.getResources().getDisplayMetrics().density));
        }
    }

    /**
     * Applies a player screen state. Connecting and loading show the overlay; EventoFin shows the
     * expired screen, the no-list card or an error card; ListaWrapper shows content and decides
     * whether focus must move. errorActual is cleared first and set again only in the no-list
     * case.
     */
    public final void aplicarEstado(EventoReproductor estado) {
        ButtonAction susListas = ButtonAction.SUS_LISTAS;
        errorActual = null;
        if (AppUtils.areEqual(estado, EventoConectando.INSTANCE)) {
            mostrarCarga(getString(R.string.conectando_lista), null);
            return;
        }
        if (estado instanceof EventoCargando) {
            mostrarCarga(getString(R.string.cargando_canales), getString(R.string.cargando_canales_detalle));
            return;
        }
        boolean focoAjeno = false;
        if (estado instanceof EventoFin) {
            EventoFin fin = (EventoFin) estado;
            // A rejected account whose status kind is VENCIDA gets the dedicated expired screen
            // instead of the error card.
            boolean rechazada = fin.reason == EndReason.CUENTA_RECHAZADA;
            if (rechazada) {
                StatusInfo info = fin.statusInfo;
                if ((info != null ? info.kind : null) == StatusKind.VENCIDA) {
                    String fecha;
                    // The date comes from the status text when it normalizes; otherwise from the
                    // current list's expiry text, or null.
                    l1: {
                        if (info != null) {
                            String texto = info.dateText;
                            if (texto != null) {
                                fecha = DateFormats.formatIsoDate(texto);
                                if (fecha != null) {
                                    break l1;
                                }
                            }
                        }
                        ListEntry lista = AppState.currentList;
                        if (lista != null) {
                            fecha = DateFormats.displayDate(lista, null);
                        } else {
                            fecha = null;
                        }
                    }
                    String titulo = CharUtils.formatTitle(this, fin.statusInfo, fecha);
                    String detalle = CharUtils.formatDetail(this, fin.statusInfo, isTvDevice());
                    StatusInfo infoDias = fin.statusInfo;
                    int diasRestantes = 0;
                    if (infoDias != null && infoDias.days != null) {
                        diasRestantes = infoDias.days;
                    }
                    // Zero or more remaining days pick the "expires today" icon; negative days
                    // pick the expired icon.
                    boolean venceHoy = diasRestantes >= 0;
                    ocultarCarga();
                    mostrarTarjetas(false);
                    columnaContenido.scrollTo(0, 0);
                    findViewById(R.id.estado).setVisibility(8);
                    vencido.setVisibility(0);
                    View raiz = getContentRoot();
                    boolean tv = isTvDevice();
                    ((ImageView) raiz.findViewById(R.id.vencido_icono))
                            .setImageResource(venceHoy ? R.drawable.ic_vence_hoy : R.drawable.ic_vencido);
                    ((TextView) raiz.findViewById(R.id.vencido_titulo)).setText(titulo);
                    ((TextView) raiz.findViewById(R.id.vencido_detalle)).setText(detalle);
                    TextView verPlanes = (TextView) raiz.findViewById(R.id.vencido_qr);
                    TextView reintentar = (TextView) raiz.findViewById(R.id.vencido_reintentar);
                    verPlanes.setText(tv ? R.string.vencido_ver_qr : R.string.vencido_ver_planes);
                    // A missing start drawable marks the first TV setup, so the icons are added
                    // only once.
                    if (tv && verPlanes.getCompoundDrawablesRelative()[0] == null) {
                        TextIconUtils.setCompoundIcon(verPlanes, R.drawable.ic_qr, 20, false, 8);
                        TextIconUtils.setCompoundIcon(reintentar, R.drawable.ic_actualizar, 20, false, 8);
                    }
                    actualizarTextoVence();
                    ajustarMargenEstado();
                    // After a retry, focus goes to the retry button so the user can try again;
                    // otherwise it goes to the plans button.
                    boolean vuelta = reintentarPendiente;
                    reintentarPendiente = false;
                    findViewById(vuelta ? R.id.vencido_reintentar : R.id.vencido_qr).requestFocus();
                    return;
                }
            }
            vencido.setVisibility(8);
            actualizarTextoVence();
            EndReason motivo = fin.reason;
            // With no list, the card follows the catalog situation, and the button is Reintentar
            // only when data is missing (FALTAN_DATOS), otherwise Sus listas. Mask 44 sets
            // respetarAvisos to true, clears mac and contenido, and keeps the computed susListas.
            if (motivo == EndReason.SIN_LISTA) {
                ProgramStatus situacion = Coroutines.statusFor(AppState.catalog);
                mostrarEstado(this, Coroutines.titleFor(this, situacion), Coroutines.detailFor(this, situacion), false,
                        null,
                        (situacion == ProgramStatus.FALTAN_DATOS ? ButtonAction.REINTENTAR : susListas) == susListas,
                        null, 44);
                errorActual = situacion;
                return;
            }
            // A paused panel or a rejected account shows the device MAC and does not let notices
            // keep focus.
            boolean conMac = motivo == EndReason.PAUSA_PANEL || rechazada;
            boolean respetarAvisos = !conMac;
            String mac;
            if (conMac) {
                String direccion = ServerSync.deviceMac();
                if (direccion != null) {
                    String texto = getString(R.string.dato_mac) + " " + DateTimeFormatUtils.wrapLtr(direccion);
                    // In right-to-left display locales, a leading U+200F right-to-left mark makes
                    // the line lay out right-to-left, while the MAC stays wrapped as left-to-right
                    // text.
                    mac = BidiFormatter.getInstance(Locale.getDefault(Locale.Category.DISPLAY)).isRtlContext()
                            ? "\u200f".concat(texto) : texto;
                } else {
                    mac = null;
                }
            } else {
                mac = null;
            }
            EventType tipoEvento = fin.eventType();
            ContentKind contenido = ContentKind.LISTA;
            Long momento = fin.timeMillis();
            DiagnosedFailure fallo = fin.failure;
            Integer enUso;
            if (fallo != null) {
                enUso = fallo.inUse;
            } else {
                enUso = null;
            }
            Integer total;
            if (fallo != null) {
                total = fallo.total;
            } else {
                total = null;
            }
            boolean ajustes = ConnectivityUtils.canResolveSettings(this);
            ListEntry lista = AppState.currentList;
            // The last argument is true when there is no current list or the current list is
            // hidden.
            ErrorState error = SecureStore.buildErrorState(this, tipoEvento, contenido, momento, enUso, total,
                    ajustes, !(lista != null && !lista.hidden));
            mostrarEstado(this, error.title, error.detail, respetarAvisos, mac, false, error, 16);
            return;
        }
        if (estado instanceof ListaWrapper) {
            View estadoVista = findViewById(R.id.estado);
            // Focus must be reclaimed if the user was on an error card, the expired screen or
            // dimmed cards.
            boolean reenfocar = estadoVista.getVisibility() == 0 || vencido.getVisibility() == 0 || tarjetasOcultas;
            View foco = getCurrentFocus();
            // Focus that the user put on a notice, or moved with keys outside the cards, is kept;
            // focus placed by code (focoEnBoton) or inside the screens being hidden is not.
            if (foco != null && !focoEnBoton && !ResultUtils.isDescendantOf(foco, estadoVista)
                    && !ResultUtils.isDescendantOf(foco, vencido)) {
                if (avisos.avisoMensaje.hasFocus() || avisos.avisoVence.hasFocus()
                        || avisos.avisoVersion.hasFocus()) {
                    focoAjeno = true;
                } else if (teclaDesdeMando && !ResultUtils.isDescendantOf(foco, tarjetas)) {
                    focoAjeno = true;
                }
            }
            estadoVista.setVisibility(8);
            vencido.setVisibility(8);
            mostrarTarjetas(true);
            ocultarCarga();
            actualizarTextoVence();
            actualizarPastillaLista();
            ListaWrapper cargada = (ListaWrapper) estado;
            // The catalog notice is refreshed only when the loaded list changes.
            if (!AppUtils.areEqual(this.ultimoIdLista, cargada.account.lista.id)) {
                this.ultimoIdLista = cargada.account.lista.id;
                Object valor = ServerSync.status.getValue();
                ActivaConfigHolder activa;
                if (valor instanceof ActivaConfigHolder) {
                    activa = (ActivaConfigHolder) valor;
                } else {
                    activa = null;
                }
                if (activa != null) {
                    actualizarAviso(activa.config);
                }
            }
            refrescarFiltros();
            refrescarEstadoAvisos();
            // Focus moves to content only when it is not being kept, when it must be reclaimed or
            // nothing is focused, and when the expiry notice did not take focus first.
            if (!focoAjeno && (reenfocar || getCurrentFocus() == null) && !mostrarAvisoVencimiento()) {
                enfocarContenido();
            }
            return;
        }
        // Any other state type reaches noBranch.
        Diagnostics.noWhenBranchMatched();
    }

    /**
     * Sets the version bubble, and only for the ICONO banner type. On TV, a focused version icon
     * shows CON_OK; otherwise AVISO appears only before the first interaction since onStart, with
     * no top banner visible and the cards shown. Every other case clears the bubble.
     */
    public final void actualizarAvisoVista() {
        boolean libre = avisos.contenedorAvisos.getVisibility() != 0 && tarjetasVisibles();
        AvisosPanel panel = avisos;
        BannerType tipo = calcularTipoAviso();
        boolean esperando = this.esperandoInteraccion;
        boolean iconoEnfocado = false;
        if (isTvDevice()) {
            View icono = avisos.iconoVersion;
            if (icono != null && icono.isFocused()) {
                iconoEnfocado = true;
            }
        }
        EstadoGlobito globito = EstadoGlobito.NADA;
        if (tipo == BannerType.ICONO) {
            if (iconoEnfocado) {
                globito = EstadoGlobito.CON_OK;
            } else if (esperando && libre) {
                globito = EstadoGlobito.AVISO;
            }
        }
        panel.mostrarGlobito(globito);
    }

    /**
     * Picks the message card for the catalog and styles it. The first message that is not closed
     * (by the repository's ids) and has not passed its end time wins, and the styling block runs
     * only when that choice differs from the current one.
     */
    public final void actualizarMensaje(Catalog catalogo) {
        Iterable mensajes = catalogo.mensajes;
        Set cerrados = getRepositorio().getClosedMessages();
        long ahora = System.currentTimeMillis();
        Iterator iterator = mensajes.iterator();
        Object elegido;
        while (true) {
            if (!iterator.hasNext()) {
                elegido = null;
                break;
            }
            elegido = iterator.next();
            Actualizacion candidato = (Actualizacion) elegido;
            if (cerrados.contains(candidato.id)) {
                continue;
            }
            // Closed messages are skipped. A message is chosen when it has no end time, when the
            // clock is still before the cutoff constant, or when its end time is still ahead.
            Long hasta = candidato.hasta;
            // End dates only count from 2026-01-01 (UTC) on.
            if (hasta == null || ahora < 1767225600000L || ahora < hasta) {
                break;
            }
        }
        Actualizacion mensaje = (Actualizacion) elegido;
        boolean teniaFoco = avisos.avisoMensaje.hasFocus();
        AvisosPanel panel = avisos;
        View tarjeta = panel.avisoMensaje;
        if (!AppUtils.areEqual(mensaje, panel.actualizacion)) {
            panel.actualizacion = mensaje;
            tarjeta.setVisibility(mensaje != null ? 0 : 8);
            if (mensaje != null) {
                String titulo = mensaje.titulo;
                boolean modoTv = panel.modoInstalar;
                View contenidoMensaje = panel.avisoMensajeContenido;
                ImageView iconoCerrar = panel.avisoMensajeXIcono;
                TextView pistaCerrar = panel.avisoMensajeOk;
                TextView tituloVista = panel.avisoMensajeTitulo;
                TextView textoVista = panel.avisoMensajeTexto;
                ImageView iconoVista = panel.avisoMensajeIcono;
                Context context = tarjeta.getContext();
                Resources resources = tarjeta.getResources();
                float density = resources.getDisplayMetrics().density;
                boolean cerrable = mensaje.cerrable;
                // fondoFinal becomes the message's end color when one is given and otherwise stays
                // the start color, so a solid background is scored like a gradient with two equal
                // ends.
                Integer fondoFinalPropio = mensaje.fondoFinal;
                boolean conTitulo = titulo.length() > 0;
                Integer fondoFinal = mensaje.fondo;
                Integer fondo = fondoFinal;
                if (fondoFinalPropio != null) {
                    fondoFinal = fondoFinalPropio;
                }
                int superficie = context.getColor(R.color.superficie);
                // Text is white or black, whichever contrasts better with the background.
                Integer colorTexto;
                if (fondo == null) {
                    colorTexto = null;
                } else {
                    // Each candidate is scored by its worse contrast over both ends, and a tie
                    // goes to white. Example: white scores 7 and 2.5, black 3 and 8, so the minima
                    // are 2.5 and 3 and black wins.
                    int inicio = fondo;
                    int fin = fondoFinal;
                    colorTexto = Math.min(PlayerUtils.contrastRatio(-1, inicio), PlayerUtils.contrastRatio(-1, fin))
                            >= Math.min(PlayerUtils.contrastRatio(-16777216, inicio),
                            PlayerUtils.contrastRatio(-16777216, fin)) ? -1 : -16777216;
                }
                float tamTitulo = resources.getDimension(R.dimen.inicio_franja_titulo);
                AvisosPanel.setTextIfChanged(textoVista, mensaje.texto);
                tituloVista.setVisibility(conTitulo ? 0 : 8);
                if (conTitulo) {
                    AvisosPanel.setTextIfChanged(tituloVista, titulo);
                    // The title is 1.42 times the strip title size, and the body padding and line
                    // spacing change with it.
                    tituloVista.setTextSize(0, tamTitulo * 1.42F);
                }
                textoVista.setPadding(0, conTitulo ? DimensionUtils.roundToInt(5.0F * density) : 0, 0, 0);
                textoVista.setLineSpacing(0.0F, conTitulo ? 1.15F : 1.0F);
                if (fondo == null) {
                    tarjeta.setBackgroundResource(R.drawable.inicio_tarjeta);
                    ColorStateList colores = ColorsCompat.getColorStateList(context, R.color.inicio_texto);
                    textoVista.setTextColor(colores);
                    tituloVista.setTextColor(colores);
                    pistaCerrar.setTextColor(context.getColor(R.color.texto_2));
                } else {
                    int inicio = fondo;
                    int texto = colorTexto;
                    GradientDrawable normal;
                    // Two separate drawables are built so that only the focused one gets the
                    // stroke.
                    if (fondoFinalPropio == null) {
                        normal = new GradientDrawable();
                        normal.setColor(inicio);
                    } else {
                        normal = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                new int[]{inicio, fondoFinalPropio.intValue()});
                    }
                    GradientDrawable enfocado;
                    if (fondoFinalPropio == null) {
                        enfocado = new GradientDrawable();
                        enfocado.setColor(inicio);
                    } else {
                        enfocado = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                new int[]{inicio, fondoFinalPropio.intValue()});
                    }
                    int borde = DimensionUtils.roundToInt(2.0F * density);
                    // The stroke is 2 dp in the text color, and never less than 1 px.
                    enfocado.setStroke(borde < 1 ? 1 : borde, texto);
                    StateListDrawable estados = new StateListDrawable();
                    estados.addState(new int[]{android.R.attr.state_focused}, enfocado);
                    estados.addState(new int[0], normal);
                    tarjeta.setBackground(estados);
                    // With a title, the body text keeps its color but with alpha 0xE6, a little
                    // lighter than the title.
                    textoVista.setTextColor(conTitulo ? texto & 0xffffff | 0xe6000000 : texto);
                    tituloVista.setTextColor(colorTexto.intValue());
                    pistaCerrar.setTextColor(colorTexto.intValue());
                }
                tarjeta.setMinimumHeight(resources.getDimensionPixelSize(conTitulo
                        ? R.dimen.inicio_franja_alto_fiesta
                        : R.dimen.inicio_franja_alto));
                int vertical;
                if (conTitulo) {
                    vertical = resources.getDimensionPixelSize(R.dimen.inicio_franja_vert_fiesta);
                } else {
                    vertical = DimensionUtils.roundToInt(8.0F * density);
                }
                contenidoMensaje.setPaddingRelative(resources.getDimensionPixelSize(conTitulo
                        ? R.dimen.inicio_franja_izq_fiesta
                        : R.dimen.inicio_franja_izq), vertical, contenidoMensaje.getPaddingEnd(), vertical);
                String nombreDibujo = mensaje.dibujo;
                Integer dibujo;
                // A named illustration replaces the icon, and unknown names give null so the icon
                // table is used. mensaje.dibujo and mensaje.icono must not be null, since a switch
                // on a null String throws.
                switch (nombreDibujo) {
                    case "estrella":
                        dibujo = R.drawable.fiesta_estrella;
                        break;
                    case "corona":
                        dibujo = R.drawable.fiesta_corona;
                        break;
                    case "regalo":
                        dibujo = R.drawable.fiesta_regalo;
                        break;
                    case "botella":
                        dibujo = R.drawable.fiesta_botella;
                        break;
                    case "arbol":
                        dibujo = R.drawable.fiesta_arbol;
                        break;
                    case "copas":
                        dibujo = R.drawable.fiesta_copas;
                        break;
                    case "gorro":
                        dibujo = R.drawable.fiesta_gorro;
                        break;
                    case "camello":
                        dibujo = R.drawable.fiesta_camello;
                        break;
                    case "confeti":
                        dibujo = R.drawable.fiesta_confeti;
                        break;
                    default:
                        dibujo = null;
                        break;
                }
                String efecto = "";
                Integer icono;
                if (dibujo == null) {
                    // An empty icon name means no icon; an unknown name falls back to the info
                    // icon.
                    switch (mensaje.icono) {
                        case "estrella":
                            icono = R.drawable.ic_estrella;
                            break;
                        case "fiesta":
                            icono = R.drawable.ic_mensaje_fiesta;
                            break;
                        case "megafono":
                            icono = R.drawable.ic_mensaje_megafono;
                            break;
                        case "herramienta":
                            icono = R.drawable.ic_mensaje_herramienta;
                            break;
                        case "":
                            icono = null;
                            break;
                        case "pago":
                            icono = R.drawable.ic_mensaje_pago;
                            break;
                        case "wifi":
                            icono = R.drawable.ic_mensaje_wifi;
                            break;
                        case "aviso":
                            icono = R.drawable.ic_mensaje_aviso;
                            break;
                        case "calendario":
                            icono = R.drawable.ic_mensaje_calendario;
                            break;
                        case "deporte":
                            icono = R.drawable.ic_mensaje_deporte;
                            break;
                        default:
                            icono = R.drawable.ic_info;
                            break;
                    }
                } else {
                    icono = null;
                }
                // Illustrations use a larger size and end margin than icons.
                int tamIcono = resources.getDimensionPixelSize(dibujo != null
                        ? R.dimen.inicio_franja_dibujo : R.dimen.inicio_franja_icono);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconoVista.getLayoutParams();
                params.width = tamIcono;
                params.height = tamIcono;
                params.setMarginEnd(resources.getDimensionPixelSize(dibujo != null
                        ? R.dimen.inicio_franja_dibujo_aire
                        : R.dimen.inicio_franja_aire));
                iconoVista.requestLayout();
                // The view is GONE only when neither an illustration nor an icon applies.
                iconoVista.setVisibility(dibujo == null && icono == null ? 8 : 0);
                if (dibujo != null) {
                    iconoVista.setImageResource(dibujo);
                    iconoVista.clearColorFilter();
                } else if (icono != null) {
                    iconoVista.setImageResource(icono);
                    Integer colorPropio = mensaje.colorIcono;
                    int colorIcono;
                    if (colorPropio != null) {
                        colorIcono = colorPropio;
                    } else {
                        colorIcono = context.getColor(R.color.aviso);
                    }
                    int colorAlterno = colorTexto != null ? colorTexto.intValue() : context.getColor(R.color.texto);
                    // A custom or default icon color is kept only if its contrast with the
                    // background, or with the surface color, is at least 3.0; otherwise the text
                    // color is used.
                    iconoVista.setColorFilter(!(PlayerUtils.contrastRatio(colorIcono,
                            fondo != null ? fondo.intValue() : superficie) >= 3.0) ? colorAlterno : colorIcono);
                }
                ParticulasAviso particulas = panel.avisoParticulas;
                String efectoPedido = mensaje.particulas;
                int fondoParticulas = fondo != null ? fondo : superficie;
                int finParticulas = fondoFinal != null ? fondoFinal : superficie;
                // An unknown effect name leaves efecto empty, which turns particles off.
                if (Actualizacion.EFECTOS.contains(efectoPedido)) {
                    efecto = efectoPedido;
                }
                // The tint stays white (-1, which below means no color filter) when white has at
                // least 3.0 contrast on both ends; otherwise black is chosen unless white still
                // scores at least as well.
                int tinte = -1;
                if (!(Math.min(PlayerUtils.contrastRatio(-1, fondoParticulas),
                        PlayerUtils.contrastRatio(-1, finParticulas)) >= 3.0)) {
                    double blanco = Math.min(PlayerUtils.contrastRatio(-1, fondoParticulas),
                            PlayerUtils.contrastRatio(-1, finParticulas));
                    tinte = -16777216;
                    if (blanco >= Math.min(PlayerUtils.contrastRatio(-16777216, fondoParticulas),
                            PlayerUtils.contrastRatio(-16777216, finParticulas))) {
                        tinte = -1;
                    }
                }
                // Particles are rebuilt only when the effect or the tint changed, so repeated
                // updates keep the same particle layout.
                if (!efecto.equals(particulas.efecto) || tinte != particulas.tinte) {
                    particulas.efecto = efecto;
                    particulas.tinte = tinte;
                    float densidad = particulas.densidad;
                    float[] fases = particulas.fases;
                    if (efecto.length() != 0) {
                        // Same effect, same layout.
                        Random random = new Random(particulas.efecto.hashCode() + 8112026L);
                        // Snow uses 20 particles, every other effect 16.
                        int cantidad;
                        if (AppUtils.areEqual(particulas.efecto, "nieve")) {
                            cantidad = 20;
                        } else {
                            cantidad = 16;
                        }
                        particulas.cantidad = cantidad;
                        for (int i = 0; i < cantidad; i++) {
                            // (r + i) / n puts particle i in its own slice of the cycle: with n =
                            // 16 and i = 3 the phase lies between 0.1875 and 0.25, so phases
                            // spread evenly with some jitter. The angle is a random fraction of a
                            // full turn, 2π.
                            fases[i] = (random.nextFloat() + i) / particulas.cantidad;
                            particulas.velocidades[i] = random.nextFloat();
                            particulas.tamanos[i] = random.nextFloat();
                            particulas.derivas[i] = random.nextFloat();
                            particulas.angulos[i] = random.nextFloat() * 6.2831855F;
                        }
                        // A Fisher–Yates shuffle of the phases with the same seeded generator, so
                        // neighboring particles do not start in order.
                        for (int i = particulas.cantidad - 1; i > 0; i--) {
                            int otro = random.nextInt(i + 1);
                            float temporal = fases[i];
                            fases[i] = fases[otro];
                            fases[otro] = temporal;
                        }
                        String tipoEfecto = particulas.efecto;
                        if (AppUtils.areEqual(tipoEfecto, "nieve")) {
                            particulas.tamMin = 9.0F * densidad;
                            particulas.tamMax = 17.0F * densidad;
                        } else if (AppUtils.areEqual(tipoEfecto, "chispas")) {
                            particulas.tamMin = 7.0F * densidad;
                            particulas.tamMax = 13.0F * densidad;
                        } else {
                            particulas.tamMin = 4.0F * densidad;
                            particulas.tamMax = densidad * 8.0F;
                        }
                        // Tinted particles draw with SRC_IN, which replaces the sprite's color
                        // with the tint, and at lower opacity.
                        boolean teñido = particulas.tinte != -1;
                        particulas.opacidad = teñido ? 0.55F : 0.85F;
                        particulas.pincel.setColorFilter(teñido
                                ? new PorterDuffColorFilter(particulas.tinte, PorterDuff.Mode.SRC_IN) : null);
                        String forma = particulas.efecto;
                        // The sprite is drawn once into a 64×64 bitmap: the snowflake drawable for
                        // snow, and otherwise a white four-point shape built from quadratic
                        // curves.
                        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        if (AppUtils.areEqual(forma, "nieve")) {
                            Drawable copo = particulas.getResources().getDrawable(R.drawable.ic_copo, null).mutate();
                            copo.setBounds(0, 0, 64, 64);
                            copo.draw(canvas);
                        } else {
                            // Four-pointed sparkle.
                            Path path = new Path();
                            path.moveTo(32.0F, 0.0F);
                            path.quadTo(37.12F, 26.880001F, 64.0F, 32.0F);
                            path.quadTo(37.12F, 37.12F, 32.0F, 64.0F);
                            path.quadTo(26.880001F, 37.12F, 0.0F, 32.0F);
                            path.quadTo(26.880001F, 26.880001F, 32.0F, 0.0F);
                            path.close();
                            Paint paint = new Paint(1);
                            paint.setColor(-1);
                            canvas.drawPath(path, paint);
                        }
                        particulas.sprite = bitmap;
                    } else {
                        particulas.cantidad = 0;
                        particulas.sprite = null;
                    }
                }
                boolean activo = efecto.length() > 0;
                particulas.activo = activo;
                particulas.setVisibility(activo ? 0 : 8);
                // reiniciar runs on every restyle, not only when the particles were rebuilt.
                particulas.reiniciar();
                // On TV a closable card takes focus and shows the OK-to-close hint; on other
                // devices it shows a close badge instead.
                boolean cerrar = modoTv && cerrable;
                tarjeta.setFocusable(cerrar);
                tarjeta.setClickable(cerrar);
                pistaCerrar.setVisibility(cerrar ? 0 : 8);
                if (cerrar) {
                    String pista = context.getString(R.string.aviso_ok_cerrar);
                    pistaCerrar.setText(TextFormatter.formatHint(context, pista,
                            colorTexto != null ? colorTexto.intValue() : -1));
                }
                panel.avisoMensajeX.setVisibility(!modoTv && cerrable ? 0 : 8);
                // The close badge's word takes the close hint's colour, which follows the card's background.
                ((TextView) panel.avisoMensajeX.findViewById(R.id.aviso_mensaje_x_texto)).setTextColor(pistaCerrar.getTextColors());
                if (fondo == null) {
                    // The close background is mutated before tinting, so the change does not reach
                    // other users of the same drawable.
                    iconoCerrar.getBackground().mutate().setTint(context.getColor(R.color.foco_gris));
                    iconoCerrar.setColorFilter(context.getColor(R.color.texto_2));
                } else {
                    Drawable fondoCerrar = iconoCerrar.getBackground().mutate();
                    // Alpha 0x33 gives a faint circle in the text color.
                    fondoCerrar.setTint(colorTexto.intValue() & 0xffffff | 0x33000000);
                    iconoCerrar.setColorFilter(colorTexto.intValue());
                }
            }
            panel.actualizarFoco();
        }
        // If the card had focus and is now hidden or not focusable, focus moves to content.
        if (teniaFoco) {
            if (avisos.avisoMensaje.getVisibility() == 0) {
                if (!avisos.avisoMensaje.isFocusable()) {
                    enfocarContenido();
                }
            } else {
                enfocarContenido();
            }
        }
        // The catalog notice is refreshed last, because its visibility depends on whether the
        // message card is visible.
        actualizarAviso(catalogo);
    }

    /**
     * Updates the list pill. It is visible only with a current list and is named from the catalog
     * entry with the same id when found, otherwise from the current entry itself. Search's left
     * neighbor follows the pill's visibility, so it does not point at a hidden pill.
     */
    public final void actualizarPastillaLista() {
        TextView view = (TextView) findViewById(R.id.lista);
        ListEntry lista = AppState.currentList;
        view.setVisibility(lista != null ? 0 : 8);
        View buscar = findViewById(R.id.buscar);
        buscar.setNextFocusLeftId(lista == null ? R.id.tarjeta_vivo : R.id.lista);
        AvisosPanel panel = this.avisos;
        if (panel != null) {
            PillViewHolder pildora = panel.pildora;
            if (pildora != null) {
                pildora.updateFocusLinks();
            }
        }
        Catalog catalogo = AppState.catalog;
        String nombre;
        if (lista != null) {
            ArrayList listas = PanelStore.buildList(catalogo);
            ListEntry encontrada = null;
            for (int i = 0; i < listas.size(); i++) {
                ListEntry entrada = (ListEntry) listas.get(i);
                if (AppUtils.areEqual(entrada.id, lista.id)) {
                    encontrada = entrada;
                    break;
                }
            }
            nombre = PanelStore.listName(encontrada != null ? encontrada : lista, catalogo, getResources());
        } else {
            nombre = "";
        }
        view.setText(nombre);
        // Views not tagged "pastilla" only get the dropdown icon; tagged ones get a playlist icon
        // and an arrow, each with its own tint list.
        if (!AppUtils.areEqual(view.getTag(), "pastilla")) {
            TextIconUtils.setCompoundIcon(view, R.drawable.ic_desplegar, 20, true, 6);
            return;
        }
        Context context = view.getContext();
        Drawable icono = TextIconUtils.createTintedDrawable(view, R.drawable.ico_playlist_play, 16, false);
        icono.setTintList(context.getColorStateList(R.color.inicio_pastilla_ico));
        Drawable flecha = TextIconUtils.createTintedDrawable(view, R.drawable.inicio_flecha_lista, 16, false);
        flecha.setTintList(context.getColorStateList(R.color.inicio_pastilla_letra));
        view.setCompoundDrawablesRelative(icono, null, flecha, null);
    }

    /**
     * Recomputes the pill when the layout has one. Priority goes to a days-left license text
     * (HiddenState), then to a version notice (VisibleState) unless it was closed, and the trial
     * text appears only when neither applies. If the pill had focus and ends up empty, focus goes
     * to the live card.
     */
    public final void actualizarPildora() {
        AvisosPanel panel = this.avisos;
        if (panel != null) {
            PillViewHolder pildora = panel.pildora;
            if (pildora != null) {
                String textoPie = null;
                String diasTexto = null;
                // The license text needs avisoVencePendiente, an active server config and 7 or
                // fewer days; when any of these is missing, the request is dropped.
                if (this.avisoVencePendiente && ServerSync.status.getValue() instanceof ActivaConfigHolder) {
                    SituationState licencia = (SituationState) ServerSync.license.getValue();
                    if (licencia != null) {
                        Integer dias = ResultUtils.daysLeft(licencia, ServerSync.nowSeconds());
                        if (dias != null && dias.intValue() <= 7) {
                            diasTexto = ResultUtils.daysLeftText(this, dias);
                        }
                    }
                }
                if (diasTexto == null) {
                    this.avisoVencePendiente = false;
                }
                AvisoInfo info = (AvisoInfo) UpdateManager.pendingUpdate.getValue();
                Integer diasVersion;
                if (info != null) {
                    diasVersion = info.dias;
                } else {
                    diasVersion = null;
                }
                boolean obligatoria = info != null && info.obligatoria;
                boolean franja = info != null && info.franja;
                BannerType icono = BannerType.ICONO;
                BannerType tipoFranja = BannerType.FRANJA;
                BannerType tipo;
                // Same banner rule as calcularTipoAviso, but without giving the strip to the
                // expiry notice.
                if (diasVersion != null && diasVersion.intValue() > 5) {
                    if (obligatoria) {
                        tipo = BannerType.OBLIGATORIA;
                    } else if (franja) {
                        tipo = tipoFranja;
                    } else {
                        tipo = icono;
                    }
                } else {
                    tipo = BannerType.NADA;
                }
                boolean cerrada;
                // Closed means forced; or, for ordinal 1, a "version_cerrada" preference equal to
                // code|day (for example "7|20000"), so closing lasts for that local day; or, for
                // ordinal 2, the code closed this session in versionCerradaId.
                if (!cerradaForzada) {
                    if (info != null) {
                        int codigo = info.versionCode;
                        int ordinal = tipo.ordinal();
                        if (ordinal != 1) {
                            if (ordinal == 2) {
                                Integer cerradaId = this.versionCerradaId;
                                cerrada = cerradaId != null && cerradaId.intValue() == codigo;
                            } else {
                                cerrada = false;
                            }
                        } else {
                            cerrada = AppUtils.areEqual(getPreferencias().getString("version_cerrada", null),
                                    codigo + "|" + diaActual());
                        }
                    } else {
                        cerrada = false;
                    }
                } else {
                    cerrada = true;
                }
                AvisoState estado;
                if (diasTexto != null) {
                    estado = new HiddenState(diasTexto);
                } else if (!cerrada) {
                    if (tipo == icono) {
                        estado = new VisibleState(false);
                    } else if (tipo == tipoFranja) {
                        estado = new VisibleState(true);
                    } else {
                        estado = null;
                    }
                } else {
                    estado = null;
                }
                String prueba = textoPrueba();
                TextView pruebaVista = pildora.trialText;
                TextView accion = pildora.pillButton;
                TextView etiqueta = pildora.pillText;
                ImageView iconoVista = pildora.pillIcon;
                View raiz = pildora.root;
                Context context = raiz.getContext();
                View contenedor = pildora.pillContainer;
                boolean teniaFoco = contenedor.hasFocus();
                pildora.callbacks = estado;
                contenedor.setVisibility(estado != null ? 0 : 8);
                if (estado instanceof HiddenState) {
                    iconoVista.setImageResource(R.drawable.ico_license_outline);
                    PillViewHolder.setTextIfChanged(etiqueta, ((HiddenState) estado).text);
                    PillViewHolder.setTextIfChanged(accion, context.getString(R.string.lic_renovar_titulo));
                } else if (estado instanceof VisibleState) {
                    iconoVista.setImageResource(R.drawable.ico_system_update_alt);
                    PillViewHolder.setTextIfChanged(etiqueta, context.getString(((VisibleState) estado).important
                            ? R.string.pildora_version_importante
                            : R.string.pildora_version_nueva));
                    PillViewHolder.setTextIfChanged(accion, context.getString(R.string.aviso_instalar));
                } else if (estado != null) {
                    Diagnostics.noWhenBranchMatched();
                    return;
                }
                if (prueba != null && estado == null) {
                    textoPie = prueba;
                }
                pruebaVista.setVisibility(textoPie == null ? 8 : 0);
                if (textoPie != null) {
                    PillViewHolder.setTextIfChanged(pruebaVista, textoPie);
                }
                pildora.updateFocusLinks();
                if (teniaFoco && estado == null) {
                    View vivo = raiz.findViewById(R.id.tarjeta_vivo);
                    if (vivo != null) {
                        vivo.requestFocus();
                    }
                }
            }
        }
    }

    @Override
    public final boolean usesTvLayout() {
        return false;
    }

    /**
     * Sets the expiry notice from a date string. Parsing may give null, and a parsed value is
     * dropped while the expired screen is shown. gestionarFoco shows or hides the notice, and a
     * change between present and absent re-runs actualizarTarjetasEstado because the banner type
     * depends on vencimiento.
     */
    public final void actualizarVencimiento(String fecha) {
        EstadoAviso nuevo = DateFormats.avisoFor(fecha);
        if (nuevo != null) {
            if (vencido.getVisibility() == 0) {
                nuevo = null;
            }
        }
        boolean habia = this.vencimiento != null;
        this.vencimiento = nuevo;
        gestionarFoco(avisos.avisoVence, nuevo != null, true, new DeferredTaskRunnable(this, nuevo, (byte) 15));
        if (habia != (nuevo != null)) {
            actualizarTarjetasEstado();
        }
    }

    public final void refrescarFiltros() {
        actualizadorFiltros.refresh();
    }

    /**
     * Rebuilds the expiry footer text, then the expiry notice. Account details are used only when
     * the account belongs to the current list.
     */
    public final void actualizarTextoVence() {
        TextView view = (TextView) findViewById(R.id.vence);
        ListEntry lista = AppState.currentList;
        Account cuenta = AppState.currentAccount();
        AccountInfo info;
        if (cuenta != null) {
            if (!AppUtils.areEqual(cuenta.lista.id, lista != null ? lista.id : null)) {
                cuenta = null;
            }
            if (cuenta != null) {
                info = cuenta.info;
            } else {
                info = null;
            }
        } else {
            info = null;
        }
        String fecha;
        if (lista != null) {
            fecha = DateFormats.displayDate(lista, info);
        } else {
            fecha = null;
        }
        String texto = "";
        if (fecha != null) {
            EstadoAviso estado = DateFormats.avisoFor(fecha);
            // Expired dates (negative days) produce no footer text; dates that cannot be parsed
            // still produce it.
            if (estado == null || estado.dias >= 0) {
                // On the expired screen, hide the date when it belongs to another account.
                boolean otraCuenta = false;
                if (vencido.getVisibility() == 0) {
                    Object valor = AppState.screenState.getValue();
                    EventoFin fin;
                    if (valor instanceof EventoFin) {
                        fin = (EventoFin) valor;
                    } else {
                        fin = null;
                    }
                    if (fin != null) {
                        StatusInfo estadoCuenta = fin.statusInfo;
                        if (estadoCuenta != null) {
                            String fechaCuenta = estadoCuenta.dateText;
                            if (fechaCuenta != null) {
                                String fechaEstado = DateFormats.formatIsoDate(fechaCuenta);
                                otraCuenta = fechaEstado != null && !fechaEstado.equals(fecha);
                            }
                        }
                    }
                }
                if (!otraCuenta) {
                    texto = ResourceFormatter.formatString(this, R.string.vence_el,
                            DateTimeFormatUtils.normalizeDate(fecha));
                }
            }
        }
        // Pill layouts hide the footer and show the text through the pill instead.
        if (avisos.pildora != null) {
            findViewById(R.id.pie).setVisibility(8);
            actualizarPildora();
            actualizarVencimiento(fecha);
            return;
        }
        // Joins the trial text and the expiry text with " - ", skipping missing parts; an empty
        // result makes the footer INVISIBLE so it keeps its height.
        String pie = ListUtils.joinToString(ArrayUtils.listOfNotNull(
                new String[]{textoPrueba(), texto.length() <= 0 ? null : texto}), " - ", null, 62);
        if (!AppUtils.areEqual(view.getText().toString(), pie)) {
            view.setText(pie);
        }
        view.setVisibility(pie.length() == 0 ? 4 : 0);
        actualizarVencimiento(fecha);
    }

    /**
     * Applies the update banner type to the version icon, the bubble and the strip; in a pill
     * layout all of this is left to actualizarPildora.
     */
    public final void actualizarTarjetasEstado() {
        if (avisos.pildora != null) {
            actualizarPildora();
            return;
        }
        AvisoInfo info = (AvisoInfo) UpdateManager.pendingUpdate.getValue();
        BannerType tipo = calcularTipoAviso();
        boolean franja = tipo == BannerType.FRANJA;
        if (info != null) {
            // While the strip type applies, "version_reservada" holds dias|version, which onCreate
            // reads back when no update info is available yet; any other type removes it.
            String clave = info.dias + "|" + info.version;
            if (franja && !AppUtils.areEqual(getPreferencias().getString("version_reservada", null), clave)) {
                getPreferencias().edit().putString("version_reservada", clave).apply();
            }
            if (!franja && getPreferencias().contains("version_reservada")) {
                getPreferencias().edit().remove("version_reservada").apply();
            }
        }
        boolean conIcono = tipo == BannerType.ICONO;
        View iconoVersion = avisos.iconoVersion;
        boolean iconoConFoco = iconoVersion != null && iconoVersion.hasFocus();
        AvisosPanel panel = avisos;
        View icono = panel.iconoVersion;
        if (icono != null) {
            int visibilidad = conIcono ? 0 : 8;
            // Visibility and neighbors change only on a real change, and hiding the icon also
            // clears its bubble.
            if (icono.getVisibility() != visibilidad) {
                icono.setVisibility(visibilidad);
                if (!conIcono) {
                    panel.mostrarGlobito(EstadoGlobito.NADA);
                }
                panel.actualizarFoco();
            }
        }
        if (!conIcono && iconoConFoco) {
            enfocarContenido();
        }
        actualizarAvisoVista();
        DetailController estado = this.estadoAvisos;
        // The strip is not shown until estadoAvisos is LISTO; with update info present, a
        // "version_reservada" load is published and the method stops.
        if (estado.state != LoadState.LISTA) {
            if (info != null) {
                estado.publish("version_reservada", true);
            }
            return;
        }
        // avisar is false, so showing the strip never moves focus to the expiry notice.
        gestionarFoco(avisos.avisoVersion, franja, false, new ActivityAction2(this, franja, info));
    }

    /**
     * Back first returns focus to the live card when cards are shown and focus is elsewhere;
     * otherwise it asks about exiting with a two-option dialog handled by ActivityEventHandler 0.
     */
    @Override
    public final void onBackPressed() {
        View foco = getCurrentFocus();
        if (foco != null && tarjetasVisibles() && !tarjetasOcultas) {
            if (!ResultUtils.isDescendantOf(foco, tarjetas)) {
                tarjetaVivo.requestFocus();
                return;
            }
        }
        String titulo = getString(R.string.salir_titulo);
        BaseActivity.showOptionsDialog(this, titulo,
                ArrayUtils.asList(new String[]{getString(R.string.salir), getString(R.string.cancelar)}), -1, false,
                1, null, new ActivityEventHandler(this, (byte) 0), 216);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * Both redirects run before setContentView, so no view field is set when they return. Views,
     * listeners and panels are set up before any observe call, and initial focus is chosen last.
     * Each redirect cancels the scope, so the card loaders that the constructor started (and
     * that the first flow values already refreshed) never run on views that were never bound.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without a stored app language, the language picker opens first and this screen closes.
        if (getSharedPreferences("ajustes", 0).getString("idioma_app", null) == null) {
            startActivity(new Intent(this, IdiomaActivity.class));
            finish();
            ChannelHelper.cancelScope(scope);
            return;
        }
        ConfigBase estado = (ConfigBase) ServerSync.status.getValue();
        boolean sinDatos = AppState.catalog == null && AppState.currentList == null;
        // A waiting status, or loading with neither a catalog nor a list, sends the user to
        // activation.
        if (AppUtils.areEqual(estado, IdleStatus.ESPERA) || (AppUtils.areEqual(estado, IdleStatus.CARGANDO) && sinDatos)) {
            abrirActivacion();
            ChannelHelper.cancelScope(scope);
            return;
        }
        setContentView(R.layout.inicio);
        applyWindowInsets(getContentRoot(), false, true, null);
        startForceUpdateCheck();
        this.columnaContenido = (ColumnaInicio) findViewById(R.id.contenido);
        this.tarjetas = findViewById(R.id.tarjetas);
        this.avisos = new AvisosPanel(getContentRoot(), isTvDevice());
        this.vencido = findViewById(R.id.vencido);
        findViewById(R.id.estado).setBackground(null);
        findViewById(R.id.columna).addOnLayoutChangeListener(new LayoutChangeHandler(this, (byte) 1));
        columnaContenido.addOnLayoutChangeListener(new LayoutChangeHandler(this, (byte) 0));
        columnaContenido.getViewTreeObserver().addOnGlobalFocusChangeListener(new FocusChangeListener(this, (byte) 3));
        View raiz = getContentRoot();
        boolean agrupado = raiz.findViewById(R.id.inicio_grupo) != null;
        // In grouped or TV layouts, card keys go to the rows container and a global listener
        // redirects focus between the cards, the bar and the rows.
        if (agrupado || ChannelHelper.isTvDevice(raiz.getContext())) {
            View barra = raiz.findViewById(R.id.barra);
            List ids = ArrayUtils.asList(new Integer[]{R.id.tarjeta_vivo, R.id.tarjeta_peliculas,
                    R.id.tarjeta_series, R.id.tarjeta_guia});
            View contenedorFilas = raiz.findViewById(R.id.filas);
            if (contenedorFilas instanceof ContenedorFilas) {
                for (Number id : (List<Number>) ids) {
                    View tarjeta = raiz.findViewById(id.intValue());
                    if (tarjeta != null) {
                        tarjeta.setOnKeyListener(new KeyHandler((ContenedorFilas) contenedorFilas, (byte) 1));
                    }
                }
            }
            raiz.getViewTreeObserver().addOnGlobalFocusChangeListener(
                    new FocusRedirectListener(ids, contenedorFilas, agrupado, barra, raiz));
        }
        this.tarjetaVivo = configurarTarjeta(R.id.tarjeta_vivo, R.drawable.ic_seccion_vivo, R.string.tab_vivo,
                R.color.seccion_vivo, new InicioCallback(this, (byte) 0));
        this.tarjetaPeliculas = configurarTarjeta(R.id.tarjeta_peliculas, R.drawable.ic_seccion_peliculas,
                R.string.tab_peliculas, R.color.seccion_peliculas, new InicioCallback(this, (byte) 1));
        this.tarjetaSeries = configurarTarjeta(R.id.tarjeta_series, R.drawable.ic_seccion_series,
                R.string.tab_series, R.color.seccion_series, new InicioCallback(this, (byte) 2));
        this.tarjetaGuia = configurarTarjeta(R.id.tarjeta_guia, R.drawable.ic_seccion_guia, R.string.guia_epg,
                R.color.seccion_guia, new InicioCallback(this, (byte) 3));
        // Collects each card's detail text, keeps those that are not GONE and attaches a skeleton
        // animation to each one's parent.
        Iterable todas = ArrayUtils.asList(new View[]{tarjetaVivo, tarjetaPeliculas, tarjetaSeries, tarjetaGuia});
        ArrayList detalles = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(todas, 10));
        for (View tarjeta : (Iterable<View>) todas) {
            detalles.add((TextView) tarjeta.findViewById(R.id.tarjeta_detalle));
        }
        ArrayList visibles = new ArrayList<>();
        for (int i = 0; i < detalles.size(); i++) {
            Object detalle = detalles.get(i);
            if (((TextView) detalle).getVisibility() != 8) {
                visibles.add(detalle);
            }
        }
        ArrayList animaciones = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(visibles, 10));
        for (int i = 0; i < visibles.size(); i++) {
            View detalle = (TextView) visibles.get(i);
            View padre = (View) detalle.getParent();
            ViewMetrics[] metricas = {new ViewMetrics(detalle, new float[]{1.0F}, false, 32)};
            AnimationChain cadena = AnimationChain.attach(padre, metricas);
            animaciones.add(new ViewStateAnimator(cadena, new View[]{detalle}));
        }
        detailRows = animaciones;
        // With an account, the cards get sample counts right away, canalesListos is set, and the
        // card state is published as not loading.
        if (AppState.currentAccount() != null) {
            canalesListos = true;
            // Sample count shown on the cards at start-up.
            ResultUtils.setDescription(tarjetaVivo, ResourceFormatter.resourcesPlural(getResources(),
                    R.plurals.canales, 1240, AppUtils.formatNumber(1240)));
            ResultUtils.setDescription(tarjetaPeliculas, ResourceFormatter.resourcesPlural(getResources(),
                    R.plurals.peliculas, 1240, AppUtils.formatNumber(1240)));
            ResultUtils.setDescription(tarjetaSeries, ResourceFormatter.resourcesPlural(getResources(),
                    R.plurals.series, 1240, AppUtils.formatNumber(1240)));
            ResultUtils.setDescription(tarjetaGuia, ResourceFormatter.resourcesPlural(getResources(),
                    R.plurals.canales_con_guia, 1240, AppUtils.formatNumber(1240)));
            estadoTarjetas.publish("tarjetas", false);
        }
        View buscarVista = getContentRoot().findViewById(R.id.buscar);
        TextView buscarTexto;
        if (buscarVista instanceof TextView) {
            buscarTexto = (TextView) buscarVista;
        } else {
            buscarTexto = null;
        }
        if (buscarTexto != null) {
            TextIconUtils.setCompoundIcon(buscarTexto, R.drawable.ic_buscar, 20, false, 10);
        }
        findViewById(R.id.buscar).setOnClickListener(new InicioOptionListener(this, (byte) 2));
        findViewById(R.id.ajustes).setOnClickListener(new InicioOptionListener(this, (byte) 3));
        View actualizar = findViewById(R.id.actualizar);
        if (actualizar != null) {
            actualizar.setOnClickListener(new InicioOptionListener(this, (byte) 5));
        }
        View estadoVista = findViewById(R.id.estado);
        // The error card calls botonDelCartel through a method reference.
        FunctionRef alPulsarBoton = new FunctionRef(1, this, InicioActivity.class, "botonDelCartel",
                "botonDelCartel(Lunnamed/ButtonAction;)V", 0, (byte) 5);
        cartel = new ErrorStateView(estadoVista, alPulsarBoton);
        findViewById(R.id.vencido_reintentar).setOnClickListener(new InicioOptionListener(this, (byte) 4));
        findViewById(R.id.vencido_qr).setOnClickListener(new InicioOptionListener(this, (byte) 0));
        findViewById(R.id.lista).setOnClickListener(new InicioOptionListener(this, (byte) 1));
        avisos.onClose = new InicioCallback(this, (byte) 13);
        avisos.avisoVersion.setOnClickListener(new InicioOptionListener(this, (byte) 6));
        View iconoVersion = avisos.iconoVersion;
        if (iconoVersion != null) {
            iconoVersion.setOnClickListener(new InicioOptionListener(this, (byte) 7));
        }
        View iconoVersionFoco = avisos.iconoVersion;
        if (iconoVersionFoco != null) {
            iconoVersionFoco.setOnFocusChangeListener(new FocusHandler(this, (byte) 6));
        }
        avisos.avisoVence.setOnClickListener(new InicioOptionListener(this, (byte) 8));
        PillViewHolder pildora = avisos.pildora;
        if (pildora != null) {
            pildora.pillButton.setOnClickListener(new ClickHandler(pildora, this, (byte) 18));
            pildora.pillCloseButton.setOnClickListener(new InicioOptionListener(this, (byte) 9));
        }
        // Stored as "code|version".
        String reservada = getPreferencias().getString("version_reservada", null);
        List partes;
        if (reservada != null) {
            // Split into at most two parts; a non-numeric or missing code counts as 0.
            partes = StringUtils.split(reservada, new char[]{'|'}, 2);
        } else {
            partes = null;
        }
        String primera;
        Integer codigo;
        int codigoReservado;
        if (partes != null && (primera = (String) ListUtils.getOrNull(0, partes)) != null
                && (codigo = NumberUtils.toIntOrNull(10, primera)) != null) {
            codigoReservado = codigo;
        } else {
            codigoReservado = 0;
        }
        // Pill layouts drop any stored reservation, and codes 1 to 5 are dropped too, matching the
        // rule that only values above 5 produce a banner. Otherwise a positive code with no
        // pending update and no install request restores the reserved version. Example: "12|x"
        // with nothing pending sets versionReservada to "x" and publishes the load.
        if (avisos.pildora != null) {
            if (partes != null) {
                getPreferencias().edit().remove("version_reservada").apply();
            }
        } else if (1 <= codigoReservado && codigoReservado < 6) {
            getPreferencias().edit().remove("version_reservada").apply();
        } else if (codigoReservado > 0 && UpdateManager.pendingUpdate.getValue() == null
                && !((Boolean) UpdateManager.installRequested.getValue())) {
            String version;
            if (partes != null) {
                version = (String) ListUtils.getOrNull(1, partes);
            } else {
                version = null;
            }
            versionReservada = version == null ? "" : version;
            estadoAvisos.begin("version_reservada", false);
        }
        observe(UpdateManager.pendingUpdate, new InicioSuspendLambda(this, null, (byte) 0));
        observe(UpdateManager.installRequested, new OpeningToastTask(this, null, (byte) 0));
        View filasView = findViewById(R.id.filas);
        filasVista = filasView;
        filas = new HomeRowsBinder((LinearLayout) filasView, new SeguirPresenterHolder(this),
                new LookupFunction(this, (byte) 0), getResources().getBoolean(R.bool.inicio_filas_de_la_maqueta),
                new LookupFunction(this, (byte) 1));
        observe(getReproductor().lastRevision, new InicioSuspendLambda(this, null, (byte) 1));
        MutableStateHolder principal = AppState.mainState;
        observe(principal, new InicioSuspendLambda(this, null, (byte) 2));
        observeValue(PinStore.updates, new InicioSuspendLambda(this, null, (byte) 3));
        observe(SongListResolver.changes, new InicioSuspendLambda(this, null, (byte) 4));
        observe(StreamCache.requests, new InicioActionContinuation(this, null, (byte) 0));
        Account cuenta = AppState.currentAccount();
        ListEntry listaCuenta;
        String idLista;
        if (cuenta != null && (listaCuenta = cuenta.lista) != null) {
            idLista = listaCuenta.id;
        } else {
            idLista = null;
        }
        // The saved row index is keyed by list id, and a nonzero value publishes a filter load for
        // that list.
        int fila;
        if (idLista != null) {
            fila = getPreferencias().getInt("filas:".concat(idLista), 0);
        } else {
            fila = 0;
        }
        filaInicial = fila;
        if (idLista != null && fila != 0) {
            estadoFiltros.begin(idLista, false);
        }
        observe(ServerSync.status, new InicioActionContinuation(this, null, (byte) 1));
        observeValue(StreamPlayer.playerState, new InicioSuspendLambda(this, null, (byte) 5));
        observe(ServerSync.license, new InicioSuspendLambda(this, null, (byte) 6));
        observe(ServerSync.renewal, new InicioSuspendLambda(this, null, (byte) 7));
        observe(PanelStore.changes, new InicioSuspendLambda(this, null, (byte) 8));
        observe(AppListStore.flow, new InicioSuspendLambda(this, null, (byte) 9));
        observe(DiagnosticPrefs.state, new InicioActionContinuation(this, null, (byte) 2));
        observe(AppState.screenState, new InicioActionContinuation(this, null, (byte) 3));
        observe(principal, new InicioSuspendLambda(this, null, (byte) 10));
        observe(AppState.pendingItems, new InicioActionContinuation(this, null, (byte) 4));
        observe(new VariantFlow(GuideUpdater.INSTANCE.getRefreshCount(), (byte) 1), new InicioSuspendLambda(this, null, (byte) 11));
        observe(new VariantFlow(GuideUpdater.INSTANCE.getPendingSet(), (byte) 1), new InicioSuspendLambda(this, null, (byte) 12));
        PeriodicRefreshCoroutine periodico = new PeriodicRefreshCoroutine(2, null, (byte) 2);
        observe(new VariantFlow(periodico, (byte) 2), new InicioSuspendLambda(this, null, (byte) 13));
        WindowHelper.INSTANCE.applyInsets(this, findViewById(R.id.sin_red));
        // Initial focus goes to the expiry notice if it is new, otherwise to the content.
        if (!mostrarAvisoVencimiento()) {
            enfocarContenido();
        }
        // When runFirstRunMigration returns true, a notice dialog with the version text is shown.
        if (UpdateManager.runFirstRunMigration()) {
            String titulo = getString(R.string.actualizada_titulo);
            String texto = ResourceFormatter.formatString(this, R.string.actualizada_version, "0.1.4");
            String boton = getString(R.string.aceptar);
            showNoticeDialog(titulo, texto, boton, null);
        }
    }

    @Override
    public final void onDestroy() {
        Animator animador = this.animadorActualizar;
        if (animador != null) {
            animador.cancel();
        }
        estadoTarjetas.cancel();
        estadoFiltros.cancel();
        ValueAnimator animator = animadorFoco;
        if (animator != null) {
            animator.cancel();
        }
        estadoAvisos.cancel();
        super.onDestroy();
        // When a process kill was requested, a task runs on the player database executor and is
        // awaited for up to 3000 ms. If it throws or times out, the method returns without
        // killing; otherwise the process ends.
        if (matarProceso) {
            CatalogDatabase reproductor = getReproductor();
            try {
                reproductor.executor.submit(new ActionRunnable((byte) 6)).get(3000L, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                return;
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Search key
        if (keyCode == 84) {
            abrirBusqueda();
            return true;
        }
        View foco = getCurrentFocus();
        // Keys 82 and 174 on a row item trigger its long-click action and are consumed; anywhere
        // else they get the default handling.
        if ((keyCode == 82 || keyCode == 174) && foco != null) {
            if (ResultUtils.isDescendantOf(foco, filasVista)) {
                foco.performLongClick();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onStart() {
        super.onStart();
        esperandoInteraccion = true;
        // columnaContenido is null when onCreate redirected away, so the rest is skipped.
        if (columnaContenido == null) {
            return;
        }
        actualizarAvisoVista();
        versionCerradaId = null;
        cerradaForzada = false;
        actualizarPildora();
        // A current player channel is reset when returning here.
        if (StreamPlayer.currentChannel != null) {
            StreamPlayer.reset(3);
        }
        HomeRowsBinder binder = filas;
        // Rows are reloaded when they were last shown in a mode other than MODO_NORMAL.
        if (binder != null && AppFlags.MODO_NORMAL != modoVisto) {
            binder.recentRow.reload();
            binder.favoriteMoviesRow.reload();
            binder.favoriteSeriesRow.reload();
        }
        refrescarEstadoAvisos();
    }

    @Override
    public final void onStop() {
        // Stops the spin, drops any pending spin request, cancels a pending row job and resets the
        // per-visit flags before super.onStop.
        Animator animador = this.animadorActualizar;
        if (animador != null) {
            animador.cancel();
        }
        this.animadorActualizar = null;
        actualizarPendiente = false;
        ChannelLoader trabajo = trabajoPendiente;
        if (trabajo != null) {
            trabajo.cancel(null);
        }
        modoVisto = AppFlags.MODO_NORMAL;
        avisoVencePendiente = false;
        avisoMostrado = false;
        super.onStop();
    }

    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();
        // The first interaction since onStart, outside key-up dispatch, ends the wait and
        // re-evaluates the bubble; avisos is null before onCreate completes.
        if (esperandoInteraccion && !dispatchingKey) {
            esperandoInteraccion = false;
            if (avisos != null) {
                actualizarAvisoVista();
            }
        }
    }

    /**
     * When the top banner is visible, the error and expired screens start at the cards' top so
     * they sit below it; otherwise at 0. Only visible views whose margin differs are changed, and
     * a FocusRunnable is posted to each changed view.
     */
    public final void ajustarMargenEstado() {
        int margen;
        if (avisos.contenedorAvisos.getVisibility() == 0) {
            margen = tarjetas.getTop();
        } else {
            margen = 0;
        }
        View estado = findViewById(R.id.estado);
        for (View view : (List<View>) ArrayUtils.asList(new View[]{estado, vencido})) {
            if (view.getVisibility() == 0) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                if (params.topMargin != margen) {
                    params.topMargin = margen;
                    view.post(new FocusRunnable(view, (byte) 3));
                }
            }
        }
    }

    /**
     * Builds the same error content as aplicarEstado, but as a ByteCodec of icon, title, detail,
     * buttons and footer, without touching views. Expired accounts get a plans button plus the
     * retry button, and no list gets a single button. Other failures turn each ErrorState action
     * into a button and join its extra text and the MAC with a newline.
     */
    public final ByteCodec panelDeError(EventoFin fin) {
        ButtonAction reintentar = ButtonAction.REINTENTAR;
        EndReason motivo = fin.reason;
        boolean rechazada = motivo == EndReason.CUENTA_RECHAZADA;
        String fecha = null;
        if (rechazada) {
            StatusInfo info = fin.statusInfo;
            if ((info != null ? info.kind : null) == StatusKind.VENCIDA) {
                l1: {
                    if (info != null) {
                        String texto = info.dateText;
                        if (texto != null) {
                            String normalizada = DateFormats.formatIsoDate(texto);
                            if (normalizada != null) {
                                fecha = normalizada;
                                break l1;
                            }
                        }
                    }
                    ListEntry lista = AppState.currentList;
                    if (lista != null) {
                        fecha = DateFormats.displayDate(lista, null);
                    }
                }
                StatusInfo infoDias = fin.statusInfo;
                int diasRestantes = 0;
                if (infoDias != null && infoDias.days != null) {
                    diasRestantes = infoDias.days;
                }
                int icono = diasRestantes >= 0 ? R.drawable.ic_vence_hoy : R.drawable.ic_vencido;
                String titulo = CharUtils.formatTitle(this, fin.statusInfo, fecha);
                // Passes false for the TV argument, where aplicarEstado passes isTvDevice.
                String detalle = CharUtils.formatDetail(this, fin.statusInfo, false);
                ErrorButton[] botones = new ErrorButton[2];
                String verPlanes = getString(R.string.vencido_ver_planes);
                botones[0] = new ErrorButton(verPlanes, ContactStyle.VIOLETA, new InicioCallback(this, (byte) 5), 4);
                botones[1] = crearBoton(reintentar);
                return new ByteCodec(icono, titulo, detalle, ArrayUtils.asList(botones), null);
            }
        }
        if (motivo == EndReason.SIN_LISTA) {
            ProgramStatus situacion = Coroutines.statusFor(AppState.catalog);
            String titulo = Coroutines.titleFor(this, situacion);
            String detalle = Coroutines.detailFor(this, situacion);
            // Same choice as in aplicarEstado: Sus listas unless data is missing.
            List botones = MathUtils.listOf(crearBoton(situacion != ProgramStatus.FALTAN_DATOS
                    ? ButtonAction.SUS_LISTAS : reintentar));
            return new ByteCodec(R.drawable.ico_playlist_play, titulo, detalle, botones, null);
        }
        EventType tipoEvento = fin.eventType();
        ContentKind contenido = ContentKind.LISTA;
        Long momento = fin.timeMillis();
        DiagnosedFailure fallo = fin.failure;
        Integer enUso = fallo != null ? fallo.inUse : null;
        Integer total = fallo != null ? fallo.total : null;
        boolean ajustes = ConnectivityUtils.canResolveSettings(this);
        ListEntry lista = AppState.currentList;
        ErrorState error = SecureStore.buildErrorState(this, tipoEvento, contenido, momento, enUso, total, ajustes,
                !(lista != null && !lista.hidden));
        String mac;
        if (fin.reason == EndReason.PAUSA_PANEL || rechazada) {
            String direccion = ServerSync.deviceMac();
            if (direccion != null) {
                mac = getString(R.string.dato_mac) + " " + DateTimeFormatUtils.wrapLtr(direccion);
                if (BidiFormatter.getInstance(Locale.getDefault(Locale.Category.DISPLAY)).isRtlContext()) {
                    mac = "\u200f".concat(mac);
                }
            } else {
                mac = null;
            }
        } else {
            mac = null;
        }
        String extra = error.extra;
        String pie = ListUtils.joinToString(ArrayUtils.listOfNotNull(
                new String[]{extra.length() <= 0 ? null : extra, mac}), "\n", null, 62);
        int icono = error.icon;
        String titulo = error.title;
        String detalle = error.detail;
        Iterable acciones = error.buttons;
        ArrayList botones = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(acciones, 10));
        for (ButtonAction accion : (Iterable<ButtonAction>) acciones) {
            botones.add(crearBoton(accion));
        }
        return new ByteCodec(icono, titulo, detalle, botones, pie);
    }
}
