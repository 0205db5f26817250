/*
 * Runs a step-by-step screen flow for adding or editing a playlist, renaming it, setting its user
 * agent, re-entering a forgotten password or address, or setting a guide address; the mode comes
 * from the intent. Every screen goes through inflarCuerpo, which clears the previous screen's
 * animators, cursor tasks and keyboards, then inflates a new layout into cuerpo. pasoActual
 * records the current step, and both onBackPressed and the update methods branch on it. Typed
 * values collect in valoresCampos, construirLista turns them into a ListEntry, and guardarLista
 * stores it and starts a probe. guardarCambios rolls back a saved list that was never confirmed.
 */
package app.nucleo.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.Account;
import unnamed.ActionDispatcher;
import unnamed.ActionRunnable;
import unnamed.ActivityState;
import unnamed.AgregarListaAction;
import unnamed.AgregarListaClickListener;
import unnamed.AppListStore;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.ArrayIterator;
import unnamed.ArrayUtils;
import unnamed.ArrayUtils2;
import unnamed.BaseActivity;
import unnamed.BusyState;
import unnamed.ButtonAction;
import unnamed.CatalogDatabase;
import unnamed.ChannelLoader;
import unnamed.CharUtils;
import unnamed.ChoicePrefs;
import unnamed.ClickActionHandler;
import unnamed.ClickHandler;
import unnamed.ClickListener;
import unnamed.CollectionUtils;
import unnamed.ConfigCallback;
import unnamed.ConnectivityUtils;
import unnamed.ContentKind;
import unnamed.ContentType;
import unnamed.Coroutines;
import unnamed.DateTimeFormatUtils;
import unnamed.DeferredTaskRunnable;
import unnamed.DelayedTask2;
import unnamed.Diagnostics;
import unnamed.DoneState;
import unnamed.EmptyList;
import unnamed.EmptyMap;
import unnamed.EmptySet;
import unnamed.EnumEntries;
import unnamed.ErrorKind;
import unnamed.EndReason;
import unnamed.ErrorState;
import unnamed.EventType;
import unnamed.EventoFin;
import unnamed.EventoReproductor;
import unnamed.EyeFocusListener;
import unnamed.FailureInfo;
import unnamed.FlowCollector;
import unnamed.FocusChangeListener;
import unnamed.FocusTarget2;
import unnamed.FontLoader;
import unnamed.GuideCheckCoroutine;
import unnamed.GuideUpdater;
import unnamed.HistoryClickListener;
import unnamed.HttpUrl;
import unnamed.HttpUrlBuilder;
import unnamed.IdleState;
import unnamed.LazyValue;
import unnamed.ListEntry;
import unnamed.ListUtils;
import unnamed.ListaWrapper;
import unnamed.LocalHttpServer;
import unnamed.LoggingErrorHandler;
import unnamed.MapUtils;
import unnamed.MathUtils;
import unnamed.MenuSection;
import unnamed.ModoAgregar;
import unnamed.PanelStore;
import unnamed.Preferences;
import unnamed.PeriodicRefreshCoroutine;
import unnamed.PivotLayoutListener;
import unnamed.DiagnosedFailure;
import unnamed.PlaylistType;
import unnamed.ProbeState;
import unnamed.ProbeStatus;
import unnamed.SecureStore;
import unnamed.QrErrorLevel;
import unnamed.ReproductorListo;
import unnamed.ResourceFormatter;
import unnamed.ResultUtils;
import unnamed.SearchKeyboard;
import unnamed.SettingKey;
import unnamed.SettingsTextUpdater;
import unnamed.KeyboardType;
import unnamed.StateObserver;
import unnamed.StreamPlayer;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.Strings;
import unnamed.Task;
import unnamed.TaskDispatchFunction;
import unnamed.TaskRunnable;
import unnamed.TextIconUtils;
import unnamed.ValuePair;
import unnamed.XtreamCredentials;
import unnamed.XtreamUrlUtil;

public final class AgregarListaActivity extends BaseActivity {
    // Teclas que no se escriben en el campo: 23 DPAD_CENTER, 66 ENTER, 160 NUMPAD_ENTER, 62 SPACE.
    public static final Set teclasIgnoradas;
    /**
     * Id of a list that has been saved or retried but whose probe has not settled. While it is
     * non-null, guardarCambios treats the list as unconfirmed. It is cleared by actualizarPrueba
     * on success, by guardarCambios itself, and by onBackPressed when it returns to the success
     * screen.
     */
    public String listaPendiente;
    /**
     * Whether the edited list was disabled before this save. guardarLista enables the list while
     * it is being tested, and guardarCambios disables it again if the change is rolled back.
     */
    public boolean recordarLista;
    /**
     * elapsedRealtime at the start of the current probe. actualizarPasos measures the 60-second
     * no-progress warning from the later of this value and the probe status's updatedAt.
     */
    public long tiempoInicioProbe;
    /**
     * Set once the saved list is confirmed, either because the probe succeeded or because the
     * entry was unchanged. With it set, guardarCambios leaves the stored list alone.
     */
    public boolean guardarAlSalir;
    /**
     * Keyboard bound to the field on screen. It is null on screens without a field, and
     * inflarCuerpo resets it. dispatchKeyEvent sends hardware keys here before it tries
     * tecladoPantalla.
     */
    public FocusTarget2 campoActual;
    public View vistaAnterior;
    public View vistaSiguiente;
    /**
     * Keyboard used only by the rename screen. It receives hardware keys only while campoActual is
     * null.
     */
    public SearchKeyboard tecladoPantalla;
    public TextView campoTexto;
    /**
     * Together with ultimoCaracterVisible, decides how actualizarCampo masks a password: shown in
     * full, all bullets, or bullets plus the last real character.
     */
    public boolean contrasenaVisible;
    public boolean ultimoCaracterVisible;
    /**
     * Local HTTP server for the phone path. It is non-null only while that path is active, and its
     * state field is set to Idle, Busy, Done or FailureInfo to follow this screen's progress.
     */
    public LocalHttpServer servidorCelular;
    /**
     * Id, not title, of the list shown on the success screen. onBackPressed falls back to it when
     * no list is pending.
     */
    public String nombreListaActual;
    public String listaGuardada;
    /**
     * Cursor placement last applied by parpadearCursor: 0 is none, 1 is a leading cursor on empty
     * text, 2 is a trailing cursor. Drawables are only reassigned when this value changes.
     */
    public int estadoIconoCursor;
    /**
     * Guide address last submitted through probarGuia. mostrarCampo puts it back into the field
     * when the guide step is shown again, so it takes priority over the saved provider.
     */
    public String urlGuia;
    /**
     * Job running the current guide check. It is cancelled before a new check is launched and when
     * the user backs out of the guide test.
     */
    public ChannelLoader trabajoGuia;
    /**
     * Previous guide address and choice, saved by probarGuia before it overwrites them.
     * restaurarGuia writes them back and clears this field, so a second restore does nothing.
     */
    public ValuePair guiaPendiente;
    /**
     * Container that holds each step's layout. It must be set in onCreate before any screen is
     * built; every access checks it and fails through throwUninitialized if it is missing.
     */
    public FrameLayout cuerpo;
    public TextView titulo;
    /**
     * Header text showing "field n of m". inflarCuerpo hides it when it is given a null count.
     */
    public TextView cuenta;
    /**
     * When true on a password field in the CAMPO step, actualizarCampo shows the paste help notice
     * instead of the usual password notice.
     */
    public boolean ayudaPegado;
    /**
     * Explicit notice that overrides every default notice in actualizarCampo. mostrarCampo clears
     * it, so it lasts only until another field is opened.
     */
    public String avisoTexto;
    /**
     * Existing list being edited, or null when adding. Several texts depend on it, such as "no
     * changes" for an empty password or address, and construirLista copies its id, title and
     * extras.
     */
    public ListEntry listaActual;
    /**
     * Id of the app's current list when this activity was created. guardarCambios restores it as
     * the last list on rollback.
     */
    public String listaInicial;
    public ModoAgregar modo = ModoAgregar.AGREGAR;
    public ActivityState pasoActual = ActivityState.COMO;
    public PlaylistType tipoLista = PlaylistType.XTREAM;
    /**
     * Typed value for each field. A value is written when leaving a field, and construirLista
     * reads it. A missing key reads as an empty string everywhere.
     */
    public final EnumMap<SettingKey, String> valoresCampos = new EnumMap<>(SettingKey.class);
    public SettingKey campoEditando = SettingKey.SERVIDOR;
    /**
     * Removed from campoTexto's callbacks in inflarCuerpo so that it cannot act on a field that
     * has been discarded.
     */
    public final ActionRunnable tareaEnfocarCampo = new ActionRunnable(this, (byte) 3);
    /**
     * Every running animator started by animarGiro. inflarCuerpo cancels and clears them all;
     * detenerServidor, onDestroy and the error screen cancel them without clearing the list.
     */
    public final ArrayList<ValueAnimator> animaciones = new ArrayList<>();
    public final LazyValue tvLazy;
    public final LazyValue cursorLazy;
    /**
     * Posted every 530 ms by parpadearCursor while the cursor blinks, and removed whenever
     * blinking stops or the screen changes.
     */
    public final DelayedTask2 tareaParpadeoCursor;
    /**
     * Posted 600000 ms (ten minutes) after the phone server starts. detenerServidor always removes
     * it.
     */
    public final ActionRunnable tareaTiempoAgotado;

    static {
        ArrayUtils2.toSet(new ModoAgregar[]{ModoAgregar.AGREGAR, ModoAgregar.EDITAR, ModoAgregar.NOMBRE});
        teclasIgnoradas = ArrayUtils2.toSet(new Integer[]{23, 66, 160, 62});
    }

    public AgregarListaActivity() {
        tvLazy = new LazyValue(new AgregarListaAction(this, (byte) 3));
        cursorLazy = new LazyValue(new AgregarListaAction(this, (byte) 0));
        tareaParpadeoCursor = new DelayedTask2(this, (byte) 0);
        tareaTiempoAgotado = new ActionRunnable(this, (byte) 0);
    }

    /**
     * Splits the keyboard into rows: the first row, keys 0–9, keys 10–19, keys from 20 to the end,
     * the extra row, and a row of four control buttons. teclas must hold at least 20 keys or
     * subList throws; with 36 keys the middle rows hold 10, 10 and 16.
     */
    public static List vistasNavegables(FocusTarget2 teclado) {
        ArrayList primeraFila = teclado.primeraFila;
        ArrayList teclas = teclado.teclas;
        return ArrayUtils.asList(new List[]{primeraFila, teclas.subList(0, 10), teclas.subList(10, 20),
                teclas.subList(20, teclas.size()), teclado.filaExtra,
                ArrayUtils.asList(new View[]{teclado.botonBorrar, teclado.botonEspacio, teclado.botonSimbolos,
                        teclado.botonExtra})});
    }

    /**
     * Opens a field in the normal CAMPO step, the form used by forward and back navigation between
     * fields.
     */
    public static void irAMostrarCampo(AgregarListaActivity activity, SettingKey campo) {
        activity.mostrarCampo(campo, ActivityState.CAMPO);
    }

    public static void sinAccion(AgregarListaActivity activity, boolean z, boolean z2, EventoFin fallo, int mascara) {
    }

    /**
     * When bit 1 of mascara is set, the id argument is ignored and listaActual's id is used (null
     * if there is none); onCreate passes 3 for this reason. With no id, or with an id the store
     * cannot find, the activity finishes instead of showing the rename screen.
     */
    public static void mostrarRenombrar(AgregarListaActivity activity, String id, int mascara) {
        if ((mascara & 1) != 0) {
            ListEntry actual = activity.listaActual;
            if (actual != null) {
                id = actual.id;
            } else {
                id = null;
            }
        }
        if (id != null) {
            ListEntry entrada = AppListStore.instance.findById(id);
            if (entrada != null) {
                activity.pasoActual = ActivityState.NOMBRE;
                String string = activity.getString(R.string.listas_cambiar_nombre);
                // getClass() calls like this one act only as null checks: a null value throws
                // NullPointerException at that point.
                string.getClass();
                View view = activity.inflarCuerpo(string, R.layout.agregar_campo, null);
                // The rename screen has no side panel and no notice, so both are removed from the
                // shared field layout.
                view.findViewById(R.id.lado_titulo).setVisibility(8);
                view.findViewById(R.id.campo_aviso).setVisibility(8);
                TextView textView = (TextView) view.findViewById(R.id.campo_texto);
                activity.campoTexto = textView;
                if (textView != null) {
                    textView.setTextDirection(1);
                }
                Resources resources = activity.getResources();
                resources.getClass();
                String nombre = PanelStore.displayName(entrada, AppState.catalog, resources);
                TextView textView2 = activity.campoTexto;
                if (textView2 != null) {
                    // The hint is the computed display name, which appears whenever the typed
                    // title is empty. Clearing the text therefore previews the name the list would
                    // fall back to.
                    textView2.setHint(nombre);
                }
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.teclado);
                SearchKeyboard teclado = new SearchKeyboard(linearLayout, null, activity.esTv(),
                        new ActionDispatcher(activity, nombre, (byte) 1), 6);
                activity.tecladoPantalla = teclado;
                // Prefills the keyboard with the raw title, which may be empty even when the
                // display name shown in the hint is not.
                teclado.setQuery(entrada.title);
                TextView textView3 = new TextView(activity, null, 0,
                        activity.esTv() ? R.style.Xeno_Boton_Principal : R.style.Boton);
                textView3.setText(R.string.agregar_tecla_guardar);
                // On TV the Save button gets the fixed button height; on a phone it wraps its
                // content (-2 is WRAP_CONTENT).
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2,
                        activity.esTv() ? activity.getResources().getDimensionPixelSize(R.dimen.boton_alto) : -2);
                layoutParams.topMargin = activity.esTv()
                        ? activity.getResources().getDimensionPixelSize(R.dimen.e4) : activity.ajustarMargen(12);
                linearLayout.addView(textView3, layoutParams);
                textView3.setOnClickListener(new ClickActionHandler(activity, entrada, teclado, (byte) 0));
                // Cursor blinking starts before refresh so the first draw already has the cursor
                // drawable attached.
                activity.parpadearCursor(true);
                teclado.refreshKeys();
                View cuerpo = activity.cuerpo;
                if (cuerpo == null) {
                    AppUtils.throwUninitialized("cuerpo");
                    throw null;
                }
                // Posted so that it runs after the new views are laid out; focusing before
                // attachment would have no effect.
                cuerpo.post(new TaskRunnable(activity, teclado, (byte) 0));
                return;
            }
        }
        // Reached when there is no list id or the store no longer holds the entry, so there is
        // nothing to rename.
        activity.finish();
    }

    /**
     * Maps SettingKey ordinals 0 to 3 to the server, user, password and address labels. Any other
     * ordinal reports unreachable and returns 0, which is not a valid string resource.
     */
    public static int etiquetaCampo(SettingKey campo) {
        int ordinal = campo.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        return R.string.agregar_campo_direccion;
                    }
                    Diagnostics.unreachable();
                    return 0;
                }
                return R.string.agregar_campo_contrasena;
            }
            return R.string.agregar_campo_usuario;
        }
        return R.string.agregar_campo_servidor;
    }

    /**
     * Flag bits are inverted. When bit 2 is clear the text is primary: texto colour, 16 sp on a
     * phone. When bit 4 is clear, TV uses the secondary body style with margin e3. For example,
     * flag 4 gives primary text with Letra and margin e1 on TV; flag 2 gives secondary text at 14
     * sp in texto_2 on a phone.
     */
    public static TextView crearTextoFila(AgregarListaActivity activity, String texto, int i) {
        boolean z = (i & 2) == 0;
        boolean z2 = (i & 4) == 0;
        if (activity.esTv()) {
            TextView view = new TextView(activity, null, 0, z2 ? R.style.Letra_Cuerpo_Segundo : R.style.Letra);
            FontLoader.setLineSpacing(view, activity.getResources().getDimensionPixelSize(R.dimen.t_cuerpo_renglon));
            view.setText(texto);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.topMargin = activity.getResources().getDimensionPixelSize(z2 ? R.dimen.e3 : R.dimen.e1);
            view.setLayoutParams(layoutParams);
            int dimensionPixelSize = activity.getResources().getDimensionPixelSize(R.dimen.e3);
            view.setPaddingRelative(dimensionPixelSize, 0, dimensionPixelSize, 0);
            return view;
        }
        TextView view2 = new TextView(activity);
        view2.setText(texto);
        view2.setTextColor(activity.getColor(z ? R.color.texto : R.color.texto_2));
        view2.setTextSize(z ? 16.0f : 14.0f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams2.setMarginStart(activity.ajustarMargen(14));
        layoutParams2.topMargin = activity.ajustarMargen(8);
        view2.setLayoutParams(layoutParams2);
        return view2;
    }

    /**
     * Stops any earlier server, then binds a socket on the device's local address and tries each
     * port in LocalHttpServer.emptyIntegers in turn. The first bind that succeeds becomes the
     * server. If there is no address or no free port, the phone screen switches to its closed
     * state. Any Throwable is rethrown unchecked.
     */
    public final void iniciarServidorLocal() {
        try {
            detenerServidor(false);
            InetAddress direccion = CharUtils.localAddress(this);
            LocalHttpServer servidor;
            // The labeled block lets a successful bind skip the null assignment below. Falling out
            // of the loop means no port worked.
            buscar: {
                if (direccion != null) {
                    ConfigCallback configCallback = new ConfigCallback(this, (byte) 1);
                    AgregarListaAction agregarListaAction = new AgregarListaAction(this, (byte) 2);
                    boolean z = this.modo == ModoAgregar.GUIA;
                    for (Number puerto : (List<Number>) LocalHttpServer.emptyIntegers) {
                        int intValue = puerto.intValue();
                        ServerSocket serverSocket = new ServerSocket();
                        try {
                            serverSocket.setReuseAddress(true);
                            // Address reuse is enabled before bind so that a port freed a moment
                            // ago can be bound again. The backlog is 8 pending connections.
                            serverSocket.bind(new InetSocketAddress(direccion, intValue), 8);
                            servidor = new LocalHttpServer(getApplicationContext(), serverSocket, direccion,
                                    configCallback, agregarListaAction, z);
                            break buscar;
                        } catch (Exception e) {
                            try {
                                // A socket that failed to bind is closed before the next port is
                                // tried, so no failed attempt leaves a socket open.
                                serverSocket.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                servidor = null;
            }
            this.servidorCelular = servidor;
            if (servidor == null) {
                detenerServidor(true);
                return;
            }
            FrameLayout frameLayout = this.cuerpo;
            if (frameLayout == null) {
                AppUtils.throwUninitialized("cuerpo");
                throw null;
            }
            ActionRunnable tarea = this.tareaTiempoAgotado;
            // Removing the timeout before posting it keeps only one ten-minute timeout pending
            // when the server is restarted.
            frameLayout.removeCallbacks(tarea);
            FrameLayout frameLayout2 = this.cuerpo;
            if (frameLayout2 == null) {
                AppUtils.throwUninitialized("cuerpo");
                throw null;
            }
            frameLayout2.postDelayed(tarea, 600000L);
            // The status is updated only after servidorCelular is set, because actualizarCelular
            // reads the field and does nothing while it is null.
            mostrarEsperando();
            actualizarCelular();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Phones only. Sets the card width to the smaller of the screen width minus both side margins
     * and the fixed card width. For example, a 1080 px screen with 48 px margins leaves 984; with
     * a 720 px card width the result is 720.
     */
    public final void ajustarAnchoTarjetas(View view) {
        if (esTv()) {
            return;
        }
        View findViewById = view.findViewById(R.id.eleccion_tarjetas);
        int min = Math.min(getResources().getDisplayMetrics().widthPixels - (getResources().getDimensionPixelSize(R.dimen.margen_listas_h) * 2), getResources().getDimensionPixelSize(R.dimen.agregar_tarjetas_ancho));
        ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
        layoutParams.width = min;
        findViewById.setLayoutParams(layoutParams);
    }

    /**
     * The notice is stored rather than drawn directly, so later redraws by actualizarCampo keep it
     * until mostrarCampo clears it.
     */
    public final void mostrarAviso(String str) {
        this.avisoTexto = str;
        actualizarCampo();
    }

    /**
     * Chooses the field to blame for a probe error. A rejected account points to the user field
     * for Xtream and to the address for M3U. Server-category errors other than LIMITE point to the
     * server or the address. Everything else returns null, and the error screen then focuses its
     * retry button.
     */
    public final SettingKey campoDeError(EventType error) {
        if (error == EventType.INCORRECTA || error == EventType.CUENTA_INVALIDA) {
            return this.tipoLista == PlaylistType.XTREAM ? SettingKey.USUARIO : SettingKey.DIRECCION;
        }
        if (error.category != MenuSection.SERVIDOR || error == EventType.LIMITE) {
            return null;
        }
        return this.tipoLista == PlaylistType.XTREAM ? SettingKey.SERVIDOR : SettingKey.DIRECCION;
    }

    /**
     * Field order matters: back navigation, the "n of m" header and the choice between Next and
     * Test labels all use indexOf in this list.
     */
    public final List camposDeLista() {
        return this.tipoLista == PlaylistType.XTREAM ? ArrayUtils.asList(new SettingKey[]{SettingKey.SERVIDOR, SettingKey.USUARIO, SettingKey.CLAVE}) : MathUtils.singletonList(SettingKey.DIRECCION);
    }

    /**
     * Always cancels the timeout and tears the server down: it sets shutDown, closes the socket
     * (ignoring any failure) and stops the executor. When z is true and the phone screen is
     * showing, the screen switches to a closed state: a closed message, spinners stopped, an info
     * icon, the card dimmed to 0.3 and a focused reopen button.
     */
    /** A margin of the phone layout: dp converted to pixels for this screen. */
    public final int ajustarMargen(int dp) {
        return dpToPx(dp);
    }

    public final void detenerServidor(boolean z) {
        FrameLayout frameLayout = this.cuerpo;
        if (frameLayout == null) {
            AppUtils.throwUninitialized("cuerpo");
            throw null;
        }
        frameLayout.removeCallbacks(this.tareaTiempoAgotado);
        LocalHttpServer localHttpServer = this.servidorCelular;
        if (localHttpServer != null) {
            // shutDown is set first; actualizarCelular and mostrarCelular check this flag to tell
            // a dead server from a live one.
            localHttpServer.shutDown = true;
            try {
                localHttpServer.serverSocket.close();
            } catch (Exception ignored) {
            }
            localHttpServer.executor.shutdownNow();
        }
        this.servidorCelular = null;
        if (z && this.pasoActual == ActivityState.CELULAR) {
            FrameLayout frameLayout2 = this.cuerpo;
            if (frameLayout2 == null) {
                AppUtils.throwUninitialized("cuerpo");
                throw null;
            }
            TextView estado = (TextView) frameLayout2.findViewById(R.id.celular_estado);
            if (estado != null) {
                estado.setText(R.string.agregar_celular_se_cerro);
            }
            FrameLayout frameLayout3 = this.cuerpo;
            if (frameLayout3 == null) {
                AppUtils.throwUninitialized("cuerpo");
                throw null;
            }
            ImageView imageView = (ImageView) frameLayout3.findViewById(R.id.celular_estado_icono);
            if (imageView != null) {
                // Cancels every animator on screen, not only the status spinner. The list keeps
                // its entries until the next inflarCuerpo.
                Iterator it = this.animaciones.iterator();
                it.getClass();
                while (it.hasNext()) {
                    Object next = it.next();
                    next.getClass();
                    ((ValueAnimator) next).cancel();
                }
                // Clears the angle left by the spin so the info icon is drawn upright.
                imageView.setRotation(0.0f);
                imageView.setImageResource(esTv() ? R.drawable.ico_info_outline : R.drawable.ic_info);
            }
            FrameLayout frameLayout4 = this.cuerpo;
            if (frameLayout4 == null) {
                AppUtils.throwUninitialized("cuerpo");
                throw null;
            }
            View tarjeta = frameLayout4.findViewById(R.id.celular_tarjeta);
            if (tarjeta != null) {
                tarjeta.setAlpha(0.3f);
            }
            FrameLayout frameLayout5 = this.cuerpo;
            if (frameLayout5 == null) {
                AppUtils.throwUninitialized("cuerpo");
                throw null;
            }
            View abrir = frameLayout5.findViewById(R.id.celular_abrir);
            if (abrir != null) {
                abrir.setVisibility(0);
                abrir.requestFocus();
            }
        }
    }

    /**
     * Overwrites only the three Xtream fields; any value already in DIRECCION stays.
     */
    public final void cargarCredenciales(XtreamCredentials credenciales) {
        this.valoresCampos.put(SettingKey.SERVIDOR, credenciales.server);
        this.valoresCampos.put(SettingKey.USUARIO, credenciales.username);
        this.valoresCampos.put(SettingKey.CLAVE, credenciales.password);
    }

    /**
     * Rolls back a save that was never confirmed. It acts only while listaPendiente is set, and
     * clears it first so a second call does nothing. A new list is discarded only when its id
     * starts with "app-" (case-sensitive). An edited list goes to AppListStore.remove, is disabled
     * again if it was disabled before, and everything is persisted.
     */
    public final void guardarCambios() {
        AppState appState = AppState.INSTANCE;
        String str = this.listaPendiente;
        if (str != null) {
            String anterior = null;
            this.listaPendiente = null;
            if (!this.guardarAlSalir) {
                ListEntry listEntry = this.listaActual;
                if (listEntry == null) {
                    String inicial = this.listaInicial;
                    if (StringUtils2.startsWithOptional(str, "app-", false)) {
                        appState.discardList(str, inicial);
                    }
                } else {
                    AppListStore.remove(listEntry);
                    if (this.recordarLista) {
                        PanelStore.setDisabled(listEntry.id, true);
                    }
                    appState.persistAll();
                }
                // Restores the app's previous list. For example, with listaInicial "a" and pending
                // "b", "a" becomes the last list again. When a new list's id equals listaInicial,
                // nothing is restored. When editing, listaInicial is always restored.
                String str2 = this.listaInicial;
                if (str2 != null) {
                    if (!str2.equals(str) || listEntry != null) {
                        anterior = str2;
                    }
                    if (anterior != null) {
                        appState.setLastList(anterior);
                    }
                }
            }
        }
    }

    /**
     * Opened from activation, the screen stays while the device waits for its licence: irAInicio
     * takes it home (NEW_TASK | CLEAR_TASK), where the licence gate applies again.
     */
    @Override
    public final boolean requiereActivacion() {
        return !getIntent().getBooleanExtra("desde_activacion", false);
    }

    public final void irAInicio() {
        boolean booleanExtra = getIntent().getBooleanExtra("desde_activacion", false);
        Intent intent = new Intent(this, InicioActivity.class);
        // NEW_TASK | CLEAR_TASK al venir de la activación; si no, CLEAR_TOP.
        intent.addFlags(booleanExtra ? 268468224 : 67108864);
        startActivity(intent);
        // The activity finishes right after starting the home screen, so back from home does not
        // return to this flow.
        finish();
    }

    /**
     * No-op without a pending list. It records the start time used by the no-progress warning,
     * shows the testing screen, marks the phone server busy, then makes the pending list the app's
     * last list. actualizarPrueba checks the current state straight away because the result may
     * already be known.
     */
    public final void probarLista() {
        String str = this.listaPendiente;
        if (str == null) {
            return;
        }
        this.tiempoInicioProbe = SystemClock.elapsedRealtime();
        mostrarProbando();
        LocalHttpServer localHttpServer = this.servidorCelular;
        if (localHttpServer != null) {
            localHttpServer.state = BusyState.INSTANCE;
        }
        // actualizarPrueba proceeds only when AppState.currentListEntry carries the pending id,
        // and this call is where the pending list is selected.
        AppState.INSTANCE.setLastList(str);
        actualizarPrueba();
    }

    /**
     * Focus is requested at once and again from a posted runnable, so a view whose layout is not
     * yet finished still ends up focused.
     */
    public final void enfocarVista(View view) {
        view.requestFocus();
        view.post(new TaskRunnable(view, this));
    }

    /**
     * Looks up the content types recorded for the list in AppState.typesByList. A recorded
     * PELICULA, SERIE or both selects the matching "missing" message. A null id, no entry, or
     * neither type returns null, which leaves the line out of the success summary.
     */
    public final String textoFaltantes(String str) {
        if (str == null) {
            return null;
        }
        Set emptySet = (Set) AppState.typesByList.get(str);
        if (emptySet == null) {
            emptySet = EmptySet.INSTANCE;
        }
        boolean contains = emptySet.contains(ContentType.PELICULA);
        boolean contains2 = emptySet.contains(ContentType.SERIE);
        if (contains && contains2) {
            return getString(R.string.agregar_bien_faltan_peliculas_y_series);
        }
        if (contains) {
            return getString(R.string.agregar_bien_faltan_peliculas);
        }
        if (contains2) {
            return getString(R.string.agregar_bien_faltan_series);
        }
        return null;
    }

    /**
     * On TV, a row with a label uses the "written value" layout: focus growth of 1.02, a capped
     * value width, and margin e1 on the first row and e2 after it. Otherwise it uses the side-row
     * layout: the icon is hidden when num is null, the label appears only when str is non-null,
     * and on TV focus growth is 1.05. Both kinds run task on click.
     */
    public final View crearFilaLado(LinearLayout linearLayout, Integer num, String str, String str2, Task task) {
        if (esTv() && str != null) {
            View inflate = getLayoutInflater().inflate(R.layout.agregar_escrito_fila, linearLayout, false);
            inflate.getClass();
            FrameLayout frameLayout = this.cuerpo;
            if (frameLayout == null) {
                AppUtils.throwUninitialized("cuerpo");
                throw null;
            }
            ResultUtils.animateOnFocus(inflate, frameLayout, 1.02f, R.animator.crece_102, R.animator.crece_102);
            ((TextView) inflate.findViewById(R.id.escrito_campo)).setText(str);
            TextView textView = (TextView) inflate.findViewById(R.id.escrito_valor);
            textView.setText(str2);
            textView.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.agregar_valor_lado_tv));
            ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
            layoutParams.getClass();
            ((LinearLayout.LayoutParams) layoutParams).topMargin = getResources().getDimensionPixelSize(linearLayout.getChildCount() == 0 ? R.dimen.e1 : R.dimen.e2);
            inflate.setOnClickListener(new ClickListener(task, (byte) 0));
            return inflate;
        }
        View inflate2 = getLayoutInflater().inflate(R.layout.agregar_lado_fila, linearLayout, false);
        if (esTv()) {
            inflate2.getClass();
            FrameLayout frameLayout2 = this.cuerpo;
            if (frameLayout2 == null) {
                AppUtils.throwUninitialized("cuerpo");
                throw null;
            }
            ResultUtils.animateOnFocus(inflate2, frameLayout2, 1.05f, R.animator.crece_105, R.animator.crece_1025);
        }
        ImageView imageView = (ImageView) inflate2.findViewById(R.id.lado_icono);
        if (num == null) {
            imageView.setVisibility(8);
        } else {
            imageView.setImageResource(num.intValue());
        }
        TextView textView2 = (TextView) inflate2.findViewById(R.id.lado_rotulo);
        if (str != null) {
            textView2.setText(str);
            textView2.setVisibility(0);
        }
        ((TextView) inflate2.findViewById(R.id.lado_texto)).setText(str2);
        inflate2.setOnClickListener(new ClickListener(task, (byte) 1));
        return inflate2;
    }

    /**
     * The value is computed once by tvLazy and cached; all layout choices in this class go through
     * it.
     */
    public final boolean esTv() {
        return (Boolean) this.tvLazy.getValue();
    }

    /**
     * Spins the view endlessly, one full turn per second at a constant speed. The animator is
     * added to animaciones; cancelling it there is the only way it stops, so callers depend on
     * inflarCuerpo or an explicit cancel loop.
     */
    public final void animarGiro(ImageView imageView) {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(imageView, View.ROTATION, new float[]{0.0f, 360.0f});
        ofFloat.setDuration(1000L);
        ofFloat.setRepeatCount(-1);
        ofFloat.setInterpolator(new LinearInterpolator());
        ofFloat.start();
        this.animaciones.add(ofFloat);
    }

    /**
     * Builds the entry to save from valoresCampos, reusing listaActual's id, title, extras,
     * position and note when editing. A new list gets the id "" and a default name. Ordinal 0
     * builds Xtream and 1 builds M3U. Any other type reports unreachable and returns null.
     */
    public final ListEntry construirLista() {
        EmptyList vacia = EmptyList.INSTANCE;
        ListEntry listEntry = this.listaActual;
        String nombre;
        if (listEntry == null || (nombre = listEntry.title) == null) {
            Resources resources = getResources();
            resources.getClass();
            nombre = PanelStore.defaultName(AppState.catalog, resources);
        }
        String nota = null;
        PlaylistType tipoActual = listEntry != null ? listEntry.type : null;
        PlaylistType tipo = this.tipoLista;
        int posicion = 0;
        // A blank password or address keeps the stored one only when the type is unchanged. For
        // example, an Xtream edit with an empty password keeps the saved password, but switching
        // from M3U to Xtream with an empty password stores "".
        boolean mismoTipo = tipoActual == tipo;
        int ordinal = tipo.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                String id = listEntry != null ? listEntry.id : null;
                if (id == null) {
                    id = "";
                }
                String direccion = this.valoresCampos.get(SettingKey.DIRECCION);
                // The address is trimmed before the emptiness test, so a value of only spaces
                // counts as blank and falls back to the old URL.
                String url = StringUtils.trimText(direccion == null ? "" : direccion).toString();
                if (url.length() == 0) {
                    if (mismoTipo) {
                        url = listEntry != null ? listEntry.url : null;
                        if (url == null) {
                            url = "";
                        }
                    } else {
                        url = "";
                    }
                }
                String normalizeUrl = XtreamUrlUtil.normalizeUrl(url);
                List extras = listEntry != null ? listEntry.extras : null;
                if (extras == null) {
                    extras = vacia;
                }
                int pos = listEntry != null ? listEntry.position : posicion;
                if (listEntry != null) {
                    nota = listEntry.note;
                }
                // The list's note is passed on in the slot named for the user agent, so editing a
                // list never loses the user agent set on it.
                String userAgent = nota == null ? "" : nota;
                return new ListEntry(id, nombre, vacia, "", "", "", PlaylistType.M3U, normalizeUrl, extras, pos, userAgent, true);
            }
            Diagnostics.unreachable();
            return null;
        }
        String id = listEntry != null ? listEntry.id : null;
        if (id == null) {
            id = "";
        }
        String servidor = this.valoresCampos.get(SettingKey.SERVIDOR);
        // The Xtream entry stores a one-element server list built from the single server field.
        // firstOrNull in guardarLista and onCreate relies on this.
        List servidores = MathUtils.singletonList(XtreamUrlUtil.normalizeUrl(servidor == null ? "" : servidor));
        String usuarioValor = this.valoresCampos.get(SettingKey.USUARIO);
        // The user name is trimmed but the password is not, so spaces inside a password are kept
        // exactly as typed.
        String usuario = StringUtils.trimText(usuarioValor == null ? "" : usuarioValor).toString();
        String clave = this.valoresCampos.get(SettingKey.CLAVE);
        if (clave == null) {
            clave = "";
        }
        if (clave.length() == 0) {
            if (mismoTipo) {
                clave = listEntry != null ? listEntry.password : null;
                if (clave == null) {
                    clave = "";
                }
            } else {
                clave = "";
            }
        }
        List extras = listEntry != null ? listEntry.extras : null;
        List extrasFinal = extras == null ? vacia : extras;
        int pos = listEntry != null ? listEntry.position : posicion;
        if (listEntry != null) {
            nota = listEntry.note;
        }
        String userAgent = nota == null ? "" : nota;
        return new ListEntry(id, nombre, servidores, usuario, clave, "", PlaylistType.XTREAM, null, extrasFinal, pos, userAgent, 128);
    }

    /**
     * Gives the text for a field in the summaries on the side panel and error screen. The password
     * (ordinal 2) is shown as one bullet per code point, and the address (ordinal 3) goes through
     * redactSecrets; both read "no changes" when empty while editing. Other fields are returned as
     * typed. For example, "ñandú" becomes five bullets, and an emoji counts as one.
     */
    public final String textoValor(SettingKey campo) {
        String a = this.valoresCampos.get(campo);
        if (a == null) {
            a = "";
        }
        int ordinal = campo.ordinal();
        if (ordinal != 2) {
            if (ordinal != 3) {
                return a;
            }
            if (a.length() == 0 && this.listaActual != null) {
                String string = getString(R.string.agregar_sin_cambios);
                string.getClass();
                return string;
            }
            return XtreamUrlUtil.redactSecrets(a);
        }
        if (a.length() == 0 && this.listaActual != null) {
            String string2 = getString(R.string.agregar_sin_cambios);
            string2.getClass();
            return string2;
        }
        if (a.length() == 0) {
            return "";
        }
        return StringUtils2.repeatString(a.codePointCount(0, a.length()), "\u2022");
    }

    /**
     * Shows the success screen. The title uses the list's display name. The summary joins per-type
     * counts, the groups-outside line and the missing-types line with newlines, and is hidden when
     * all of them are absent. Retry appears only when content is missing. Rename is always wired
     * up, and focus goes to the watch button.
     */
    public final void mostrarExito(String str) {
        this.pasoActual = ActivityState.BIEN;
        this.nombreListaActual = str;
        String textoFaltantes = textoFaltantes(str);
        String string = getString(R.string.agregar_lista);
        string.getClass();
        View view = inflarCuerpo(string, R.layout.agregar_bien, null);
        ListEntry entrada = str != null ? AppListStore.instance.findById(str) : null;
        String h;
        if (entrada != null) {
            Resources resources = getResources();
            resources.getClass();
            h = PanelStore.displayName(entrada, AppState.catalog, resources);
        } else {
            h = null;
        }
        String nombre = h == null ? "" : h;
        ((TextView) view.findViewById(R.id.bien_titulo)).setText(ResourceFormatter.getString(this, R.string.agregar_bien_titulo, nombre));
        CatalogDatabase catalogDatabase = (CatalogDatabase) CatalogDatabase.itemRules.forContext(this);
        String resumen;
        if (str != null) {
            Iterable tipos = ArrayUtils.asList(new ContentType[]{ContentType.VIVO, ContentType.PELICULA, ContentType.SERIE});
            // The map keeps insertion order (live, movies, series), although resumenContenidos
            // reads it by key, so the order of this loop does not change the text.
            int capacidad = MapUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(tipos, 10));
            Map map = new LinkedHashMap<>(capacidad < 16 ? 16 : capacidad);
            for (Object tipo : tipos) {
                map.put(tipo, catalogDatabase.countFor((ContentType) tipo, str));
            }
            resumen = resumenContenidos(map);
        } else {
            resumen = null;
        }
        String gruposFuera = null;
        if (str != null) {
            Integer num = (Integer) AppState.groupsOutside.get(str);
            // A missing count in AppState.groupsOutside counts as zero, so the line appears only
            // for a positive stored value.
            if ((num != null ? num.intValue() : 0) > 0) {
                gruposFuera = ResourceFormatter.getString(this, R.string.agregar_bien_grupos_fuera, DateTimeFormatUtils.formatCount(20000L));
            }
        }
        // listOfNotNull drops the absent parts before joining. When every part is null the result
        // is empty, and the totales view is hidden.
        String unidos = ListUtils.joinToString(ArrayUtils.listOfNotNull(new String[]{resumen, gruposFuera, textoFaltantes}), "\n", null, 62);
        String totales = unidos.length() != 0 ? unidos : null;
        TextView textView = (TextView) view.findViewById(R.id.bien_totales);
        textView.setText(totales != null ? totales : "");
        textView.setVisibility(totales == null ? 8 : 0);
        View findViewById = view.findViewById(R.id.bien_mirar);
        findViewById.setOnClickListener(new AgregarListaClickListener(this, (byte) 0));
        TextView textView2 = (TextView) view.findViewById(R.id.bien_reintentar);
        if (textoFaltantes != null && str != null) {
            textView2.setVisibility(0);
            if (esTv()) {
                TextIconUtils.setCompoundIcon(textView2, R.drawable.ico_refresh, 16, false, 8);
            }
            textView2.setOnClickListener(new ClickHandler(this, str, (byte) 2));
        } else {
            textView2.setVisibility(8);
        }
        TextView textView3 = (TextView) view.findViewById(R.id.bien_nombre);
        if (esTv()) {
            textView3.getClass();
            TextIconUtils.setCompoundIcon(textView3, R.drawable.ico_edit_outline, 16, false, 8);
        }
        textView3.setOnClickListener(new ClickHandler(entrada, this, (byte) 3));
        enfocarVista(findViewById);
    }

    /**
     * Builds a field screen. It resets the notice and password visibility, then picks the title,
     * keyboard type, action key label and side panel. Step ordinals 8, 9 and 10 are the
     * forgotten-value, user-agent and guide-address variants; any other step uses the normal field
     * layout. After that it creates the keyboard, loads the initial text, wires the eye button,
     * renders and focuses.
     */
    public final void mostrarCampo(SettingKey campo, ActivityState paso) {
        KeyboardType tipoTexto = KeyboardType.TEXTO;
        KeyboardType tipoTeclado = KeyboardType.SERVIDOR;
        KeyboardType tipoM3u = KeyboardType.M3U;
        KeyboardType tipoClave = KeyboardType.CLAVE;
        this.campoEditando = campo;
        this.avisoTexto = null;
        this.contrasenaVisible = false;
        this.ultimoCaracterVisible = false;
        View view;
        String tecla;
        switch (paso.ordinal()) {
            case 8: {
                String titulo = getString(R.string.pin_olvido_titulo);
                titulo.getClass();
                view = inflarCuerpo(titulo, R.layout.agregar_campo, null);
                // In the forgotten-value variant every field except the address uses the password
                // keyboard. The address uses the M3U keyboard on a phone and keeps the server
                // keyboard type on TV.
                if (campo != SettingKey.DIRECCION) {
                    tipoTeclado = tipoClave;
                } else if (!esTv()) {
                    tipoTeclado = tipoM3u;
                }
                tecla = getString(R.string.pin_olvido_borrar);
                tecla.getClass();
                ListEntry listEntry = this.listaActual;
                if (listEntry != null) {
                    Object[] args = new Object[1];
                    Resources resources = getResources();
                    resources.getClass();
                    args[0] = PanelStore.displayName(listEntry, AppState.catalog, resources);
                    ((TextView) view.findViewById(R.id.lado_titulo)).setText(R.string.pin_olvido_si_coincide);
                    ViewGroup contenido = (LinearLayout) view.findViewById(R.id.lado_contenido);
                    // The side panel shows two explanations only when a list is being edited; flag
                    // 4 makes the first primary and flag 2 makes the second secondary.
                    contenido.addView(crearTextoFila(this, ResourceFormatter.getString(this, R.string.pin_olvido_que_pasa, args), 4));
                    String noSeToca = getString(R.string.pin_olvido_no_se_toca);
                    noSeToca.getClass();
                    contenido.addView(crearTextoFila(this, noSeToca, 2));
                }
                break;
            }
            case 9: {
                String titulo = getString(R.string.listas_user_agent);
                titulo.getClass();
                view = inflarCuerpo(titulo, R.layout.agregar_campo, null);
                tecla = getString(R.string.agregar_tecla_guardar);
                tecla.getClass();
                view.findViewById(R.id.lado_titulo).setVisibility(8);
                tipoTeclado = tipoTexto;
                break;
            }
            case 10: {
                // The guide-address step works only through the remote, so a running phone server
                // is stopped without showing the closed state.
                detenerServidor(false);
                String titulo = getString(R.string.listas_guia_direccion);
                titulo.getClass();
                view = inflarCuerpo(titulo, R.layout.agregar_campo, null);
                tipoTeclado = esTv() ? KeyboardType.GUIA : tipoM3u;
                tecla = getString(R.string.agregar_tecla_probar_guia);
                tecla.getClass();
                view.findViewById(R.id.lado_titulo).setVisibility(8);
                break;
            }
            default: {
                List campos = camposDeLista();
                int indexOf = campos.indexOf(campo);
                String titulo = getString(etiquetaCampo(campo));
                titulo.getClass();
                // The "n of m" count appears only when the list type has more than one field. For
                // example, the Xtream user field has index 1, so the header reads 2 of 3 and the
                // key reads Next; the password, as the last field, reads Test.
                view = inflarCuerpo(titulo, R.layout.agregar_campo,
                        campos.size() > 1 ? ResourceFormatter.getString(this, R.string.agregar_campo_cuenta,
                                Integer.valueOf(indexOf + 1), Integer.valueOf(campos.size())) : null);
                int ordinal = campo.ordinal();
                // Ordinal 0 (server) keeps the server keyboard, ordinal 3 (address) uses the M3U
                // keyboard, and user and password both use the password keyboard.
                tipoTeclado = ordinal != 0 ? ordinal != 3 ? tipoClave : tipoM3u : tipoTeclado;
                tecla = getString(indexOf == campos.size() - 1 ? R.string.agregar_tecla_probar : R.string.agregar_tecla_siguiente);
                tecla.getClass();
                TextView ladoTitulo = (TextView) view.findViewById(R.id.lado_titulo);
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.lado_contenido);
                int ordinal1 = campo.ordinal();
                if (ordinal1 != 0) {
                    if (ordinal1 != 1 && ordinal1 != 2) {
                        if (ordinal1 != 3) {
                            Diagnostics.unreachable();
                            return;
                        }
                        view.findViewById(R.id.lado_titulo).setVisibility(8);
                    } else {
                        // The user and password fields list the other fields that already hold a
                        // value. Each row opens its field when clicked, so a typo can be fixed
                        // without going back step by step.
                        Iterable otrosCampos = camposDeLista();
                        ArrayList escritos = new ArrayList<>();
                        for (Object next : otrosCampos) {
                            SettingKey settingKey = (SettingKey) next;
                            if (settingKey != campo) {
                                String valor = this.valoresCampos.get(settingKey);
                                if (valor == null) {
                                    valor = "";
                                }
                                if (valor.length() > 0) {
                                    escritos.add(next);
                                }
                            }
                        }
                        if (escritos.isEmpty()) {
                            ladoTitulo.setVisibility(8);
                        } else {
                            ladoTitulo.setText(R.string.agregar_lo_que_ya_escribio);
                            int size = escritos.size();
                            for (int i = 0; i < size; i++) {
                                SettingKey settingKey2 = (SettingKey) escritos.get(i);
                                linearLayout.getClass();
                                linearLayout.addView(crearFilaLado(linearLayout, null, getString(etiquetaCampo(settingKey2)), textoValor(settingKey2), new DeferredTaskRunnable(this, settingKey2, (byte) 2)));
                            }
                        }
                    }
                } else {
                    // The server field offers recent servers as shortcuts; with none, the side
                    // title is hidden and the panel stays empty.
                    List recientes = PanelStore.recentServers();
                    if (recientes.isEmpty()) {
                        view.findViewById(R.id.lado_titulo).setVisibility(8);
                    } else {
                        ladoTitulo.setText(R.string.agregar_ultimas);
                        for (String str : (List<String>) recientes) {
                            linearLayout.getClass();
                            linearLayout.addView(crearFilaLado(linearLayout, Integer.valueOf(esTv() ? R.drawable.ico_history : R.drawable.ic_historial), null, str, new HistoryClickListener(this, str, (byte) 1)));
                        }
                    }
                }
                break;
            }
        }
        // pasoActual is set only after inflarCuerpo, so every layout decision above still saw the
        // previous step, and the empty-text hint in actualizarCampo sees this one.
        this.pasoActual = paso;
        this.campoTexto = (TextView) view.findViewById(R.id.campo_texto);
        View tecladoVista = view.findViewById(R.id.teclado);
        tecladoVista.getClass();
        LinearLayout linearLayout = (LinearLayout) tecladoVista;
        AgregarListaAction accion = new AgregarListaAction(this, (byte) 1);
        boolean tv = esTv();
        // The keyboard is told whether this is the forgotten-value step; every other step passes
        // true.
        boolean noOlvido = paso != ActivityState.OLVIDO;
        ConfigCallback configCallback = new ConfigCallback(this, (byte) 0);
        FocusTarget2 tn = new FocusTarget2(linearLayout, tipoTeclado, tecla, accion, tv, noOlvido, configCallback);
        this.campoActual = tn;
        // On TV every key gets focus handling bound to cuerpo, and the eye button gets a layout
        // listener, so focus growth is centred correctly.
        if (esTv()) {
            ArrayList vistas = ListUtils.concat(ListUtils.concat(ListUtils.concat(tn.primeraFila, tn.teclas), tn.filaExtra), ArrayUtils.asList(new View[]{tn.botonBorrar, tn.botonEspacio, tn.botonSimbolos, tn.botonExtra}));
            int size = vistas.size();
            int i1 = 0;
            while (i1 < size) {
                Object next = vistas.get(i1);
                i1++;
                View vista = (View) next;
                FrameLayout frameLayout = this.cuerpo;
                if (frameLayout == null) {
                    AppUtils.throwUninitialized("cuerpo");
                    throw null;
                }
                ResultUtils.bindFocus(vista, frameLayout);
            }
            view.findViewById(R.id.campo_ojo).addOnLayoutChangeListener(new PivotLayoutListener((byte) 0));
        }
        String texto;
        // Initial text: blank for the forgotten-value step; the list's note for user agent; for
        // the guide, the last submitted address, then the saved provider, then blank; otherwise
        // the stored field value.
        switch (paso.ordinal()) {
            case 8:
                texto = "";
                break;
            case 9: {
                ListEntry listEntry = this.listaActual;
                texto = listEntry != null ? listEntry.note : null;
                if (texto == null) {
                    texto = "";
                }
                break;
            }
            case 10:
                texto = this.urlGuia;
                if (texto == null) {
                    ListEntry listEntry = this.listaActual;
                    if (listEntry != null) {
                        texto = ChoicePrefs.getOtherProvider(listEntry.id);
                    } else {
                        texto = null;
                    }
                    if (texto == null) {
                        texto = "";
                    }
                }
                break;
            default:
                texto = this.valoresCampos.get(campo);
                if (texto == null) {
                    texto = "";
                }
                break;
        }
        // ayudaPegado is saved before setQuery and written back after it, so loading the initial
        // text leaves the paste-help flag as it was.
        boolean z = this.ayudaPegado;
        tn.setQuery(texto);
        this.ayudaPegado = z;
        this.ultimoCaracterVisible = false;
        View ojo = view.findViewById(R.id.campo_ojo);
        // The show/hide eye is shown only for the password field, and the text box's end padding
        // shrinks to make room for it.
        boolean esClave = campo == SettingKey.CLAVE;
        ojo.setVisibility(esClave ? 0 : 8);
        if (esClave) {
            TextView ojoTexto = (TextView) view.findViewById(R.id.campo_ojo_texto);
            if (ojoTexto != null) {
                ojo.setOnFocusChangeListener(new EyeFocusListener(ojoTexto, (byte) 0));
            }
            View caja = view.findViewById(R.id.campo_caja);
            if (caja != null) {
                caja.setPaddingRelative(caja.getPaddingStart(), 0, ajustarMargen(6), 0);
            }
            ojo.setOnClickListener(new AgregarListaClickListener(this, (byte) 4));
        }
        actualizarCampo();
        parpadearCursor(true);
        View destino;
        // On TV, password and free-text keyboards focus their first key. Other keyboards focus the
        // first extra-row view when the text is empty, otherwise the first key. Phones always
        // focus the first key.
        if (esTv()) {
            KeyboardType tipo = tn.tipo;
            ArrayList teclas = tn.teclas;
            destino = tipo != tipoClave && tipo != tipoTexto
                    ? tn.texto.length() == 0 ? (View) tn.filaExtra.get(0) : (View) ListUtils.first(teclas)
                    : (View) ListUtils.first(teclas);
        } else {
            destino = (View) ListUtils.first(tn.teclas);
        }
        enfocarVista(destino);
    }

    /**
     * Shows the phone-pairing screen with three numbered steps worded for guide or list mode. A
     * live server is reused; when z is false its state is reset to Idle, and true keeps the state
     * it reports. A missing or shut-down server is replaced by iniciarServidorLocal. Focus goes to
     * the remote-control button.
     */
    public final void mostrarCelular(boolean z) {
        this.pasoActual = ActivityState.CELULAR;
        int i = 0;
        boolean esGuia = this.modo == ModoAgregar.GUIA;
        String string = getString(esGuia ? R.string.listas_guia_direccion : R.string.agregar_lista);
        string.getClass();
        View inflarCuerpo = inflarCuerpo(string, R.layout.agregar_celular, null);
        ViewGroup linearLayout = (LinearLayout) inflarCuerpo.findViewById(R.id.celular_pasos);
        Iterator it = ArrayUtils.asList(new String[]{getString(R.string.agregar_celular_paso_1), getString(esGuia ? R.string.agregar_guia_paso_2 : R.string.agregar_celular_paso_2), ResourceFormatter.getString(this, esGuia ? R.string.agregar_guia_paso_3 : R.string.agregar_celular_paso_3, getString(R.string.celular_mandar))}).iterator();
        while (it.hasNext()) {
            Object next = it.next();
            int i3 = i + 1;
            // Guards the running index against int overflow, which cannot happen with three steps.
            if (i < 0) {
                ArrayUtils.throwOverflow();
                throw null;
            }
            String str = (String) next;
            View inflate = getLayoutInflater().inflate(R.layout.agregar_celular_paso, linearLayout, false);
            TextView textView = (TextView) inflate.findViewById(R.id.paso_numero);
            textView.setText(DateTimeFormatUtils.formatCount(i3));
            ((TextView) inflate.findViewById(R.id.paso_texto)).setText(str);
            // On TV the first step loses its top margin so the list lines up with the top of its
            // container.
            if (esTv() && i == 0) {
                ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
                layoutParams.getClass();
                ((LinearLayout.LayoutParams) layoutParams).topMargin = 0;
            }
            linearLayout.addView(inflate);
            i = i3;
        }
        TextView textView2 = (TextView) inflarCuerpo.findViewById(R.id.celular_control);
        if (esTv()) {
            textView2.getClass();
            TextIconUtils.setCompoundIcon(textView2, R.drawable.ico_settings_remote_outline, 16, false, 8);
            FrameLayout frameLayout = this.cuerpo;
            if (frameLayout == null) {
                AppUtils.throwUninitialized("cuerpo");
                throw null;
            }
            ResultUtils.animateOnFocus(textView2, frameLayout, 1.1f, R.animator.crece_110, R.animator.crece_105);
            View findViewById2 = inflarCuerpo.findViewById(R.id.celular_abrir);
            findViewById2.getClass();
            FrameLayout frameLayout2 = this.cuerpo;
            if (frameLayout2 == null) {
                AppUtils.throwUninitialized("cuerpo");
                throw null;
            }
            ResultUtils.animateOnFocus(findViewById2, frameLayout2, 1.1f, R.animator.crece_110, R.animator.crece_105);
        }
        textView2.setOnClickListener(new AgregarListaClickListener(this, (byte) 8));
        inflarCuerpo.findViewById(R.id.celular_abrir).setOnClickListener(new AgregarListaClickListener(this, (byte) 9));
        LocalHttpServer localHttpServer = this.servidorCelular;
        if (localHttpServer != null && !localHttpServer.shutDown) {
            if (!z) {
                localHttpServer.state = IdleState.INSTANCE;
            }
            mostrarEsperando();
            actualizarCelular();
        } else {
            iniciarServidorLocal();
        }
        enfocarVista(textView2);
    }

    /**
     * Shows the first choice between phone and remote. In guide mode it first stops any server.
     * The phone card is recommended only when the device has a local address; otherwise it is
     * unfocusable, unclickable and faded to 0.5, and focus moves to the remote card.
     */
    public final void mostrarComo() {
        ModoAgregar modoAgregar = ModoAgregar.GUIA;
        ActivityState activityState = ActivityState.COMO;
        if (this.modo == modoAgregar) {
            detenerServidor(false);
            this.pasoActual = activityState;
            String string = getString(R.string.listas_guia_direccion);
            string.getClass();
            View inflarCuerpo = inflarCuerpo(string, R.layout.agregar_eleccion, null);
            ajustarAnchoTarjetas(inflarCuerpo);
            ((TextView) inflarCuerpo.findViewById(R.id.eleccion_pregunta)).setText(R.string.agregar_guia_pregunta);
            ((TextView) inflarCuerpo.findViewById(R.id.eleccion_aclaracion)).setText(R.string.agregar_guia_aclaracion);
            boolean z = CharUtils.localAddress(this) != null;
            String string2 = getString(z ? R.string.agregar_guia_celular_detalle : R.string.agregar_celular_sin_red);
            string2.getClass();
            View tarjeta1 = prepararTarjeta(inflarCuerpo, R.id.eleccion_1, R.drawable.ic_celular, R.string.agregar_celular, string2, z);
            String string3 = getString(R.string.agregar_guia_control_detalle);
            string3.getClass();
            View tarjeta2 = prepararTarjeta(inflarCuerpo, R.id.eleccion_2, R.drawable.ic_control, R.string.agregar_control, string3, false);
            if (z) {
                tarjeta1.setOnClickListener(new AgregarListaClickListener(this, (byte) 6));
            } else {
                tarjeta1.setFocusable(false);
                tarjeta1.setClickable(false);
                tarjeta1.setAlpha(0.5f);
            }
            tarjeta2.setOnClickListener(new AgregarListaClickListener(this, (byte) 7));
            enfocarVista(z ? tarjeta1 : tarjeta2);
            return;
        }
        this.pasoActual = activityState;
        String string4 = getString(R.string.agregar_lista);
        string4.getClass();
        View inflarCuerpo2 = inflarCuerpo(string4, R.layout.agregar_eleccion, null);
        ajustarAnchoTarjetas(inflarCuerpo2);
        ((TextView) inflarCuerpo2.findViewById(R.id.eleccion_pregunta)).setText(R.string.agregar_como_pregunta);
        TextView textView = (TextView) inflarCuerpo2.findViewById(R.id.eleccion_aclaracion);
        // When adding with ten or more stored lists, the screen shows only the limit message, the
        // cards are hidden and no view is focused.
        if (this.modo == ModoAgregar.AGREGAR && ((List) AppListStore.instance.state().first).size() >= 10) {
            textView.setText(ResourceFormatter.getString(this, R.string.agregar_maximo, DateTimeFormatUtils.formatCount(10L)));
            inflarCuerpo2.findViewById(R.id.eleccion_tarjetas).setVisibility(8);
            return;
        }
        textView.setText(R.string.agregar_como_aclaracion);
        boolean z2 = CharUtils.localAddress(this) != null;
        String string5 = getString(z2 ? R.string.agregar_celular_detalle : R.string.agregar_celular_sin_red);
        string5.getClass();
        View tarjeta3 = prepararTarjeta(inflarCuerpo2, R.id.eleccion_1, R.drawable.ic_celular, R.string.agregar_celular, string5, z2);
        String string6 = getString(R.string.agregar_control_detalle);
        string6.getClass();
        View tarjeta4 = prepararTarjeta(inflarCuerpo2, R.id.eleccion_2, R.drawable.ic_control, R.string.agregar_control, string6, false);
        if (z2) {
            tarjeta3.setOnClickListener(new AgregarListaClickListener(this, (byte) 3));
        } else {
            tarjeta3.setFocusable(false);
            tarjeta3.setClickable(false);
            tarjeta3.setAlpha(0.5f);
        }
        tarjeta4.setOnClickListener(new AgregarListaClickListener(this, (byte) 5));
        enfocarVista(z2 ? tarjeta3 : tarjeta4);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        event.getClass();
        FocusTarget2 tn = this.campoActual;
        SearchKeyboard tk = this.tecladoPantalla;
        // Handles only key-down events (action 0), and only while a field or rename keyboard is on
        // screen; everything else goes to the default dispatch.
        if (event.getAction() == 0 && (tn != null || tk != null)) {
            // 67 = KEYCODE_DEL: borra el último carácter escrito.
            if (event.getKeyCode() == 67) {
                if (tn != null) {
                    String texto = tn.texto;
                    texto.getClass();
                    // offsetByCodePoints(length, -1) finds the start of the last code point, so an
                    // emoji made of a surrogate pair is removed in one press rather than leaving
                    // half a character. Empty text stays unchanged, yet the key is still consumed.
                    tn.setQuery(texto.length() != 0 ? texto.substring(0, texto.offsetByCodePoints(texto.length(), -1)) : texto);
                    return true;
                }
                if (tk != null) {
                    tk.deleteLastChar();
                    return true;
                }
                return true;
            }
            int unicodeChar = event.getUnicodeChar();
            // Only printable characters are typed. Control characters and a zero unicode value
            // pass through, which lets arrow keys keep moving focus.
            if (unicodeChar > 0 && !Character.isISOControl(unicodeChar)) {
                Integer key = event.getKeyCode();
                // The ignored keys produce characters but are left to the default dispatch, so
                // Enter, centre and space act on the focused view instead of typing.
                if (!teclasIgnoradas.contains(key)) {
                    // toChars turns a supplementary code point into its two-char surrogate pair,
                    // so characters outside the basic plane are appended whole.
                    char[] chars = Character.toChars(unicodeChar);
                    chars.getClass();
                    String str = new String(chars);
                    if (tn != null) {
                        tn.appendText(str);
                        return true;
                    }
                    if (tk != null) {
                        tk.appendText(str);
                    }
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Shows the testing screen: three steps for Xtream, two for M3U. The header logo is made
     * unfocusable so focus stays in the body. The rows start without state until actualizarPasos
     * fills in icons, colours and counts.
     */
    public final void mostrarProbando() {
        List list;
        this.pasoActual = ActivityState.PROBANDO;
        String string = getString(R.string.agregar_lista);
        string.getClass();
        View inflarCuerpo = inflarCuerpo(string, R.layout.agregar_probando, null);
        findViewById(R.id.cabecera_logo).setFocusable(false);
        View findViewById = inflarCuerpo.findViewById(R.id.probando_icono);
        findViewById.getClass();
        animarGiro((ImageView) findViewById);
        ((TextView) inflarCuerpo.findViewById(R.id.probando_cancelar)).setText(StringUtils.trimEdges(ResourceFormatter.getString(this, R.string.agregar_probando_cancelar, "")).toString());
        ViewGroup linearLayout = (LinearLayout) inflarCuerpo.findViewById(R.id.probando_pasos);
        if (this.tipoLista == PlaylistType.XTREAM) {
            list = ArrayUtils.asList(new Integer[]{R.string.agregar_probando_paso_1, R.string.agregar_probando_paso_2, R.string.agregar_probando_paso_3});
        } else {
            list = ArrayUtils.asList(new Integer[]{R.string.agregar_probando_m3u_1, R.string.agregar_probando_m3u_2});
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            View inflate = getLayoutInflater().inflate(R.layout.agregar_paso, linearLayout, false);
            ((TextView) inflate.findViewById(R.id.paso_texto)).setText(((Number) next).intValue());
            // On TV the first row loses its top margin; getChildCount is zero only before the
            // first addView.
            if (esTv() && linearLayout.getChildCount() == 0) {
                ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
                layoutParams.getClass();
                ((LinearLayout.LayoutParams) layoutParams).topMargin = 0;
            }
            linearLayout.addView(inflate);
        }
        FrameLayout frameLayout = this.cuerpo;
        if (frameLayout == null) {
            AppUtils.throwUninitialized("cuerpo");
            throw null;
        }
        frameLayout.requestFocus();
        actualizarPasos();
    }

    /**
     * In guide mode the type choice is skipped and the guide address field opens directly.
     * Otherwise the server is stopped without UI, and focus starts on the card for the type
     * already chosen.
     */
    public final void mostrarTipo() {
        if (this.modo == ModoAgregar.GUIA) {
            mostrarCampo(SettingKey.DIRECCION, ActivityState.GUIA);
            return;
        }
        detenerServidor(false);
        this.pasoActual = ActivityState.TIPO;
        String string = getString(R.string.agregar_lista);
        string.getClass();
        View inflarCuerpo = inflarCuerpo(string, R.layout.agregar_eleccion, null);
        ajustarAnchoTarjetas(inflarCuerpo);
        ((TextView) inflarCuerpo.findViewById(R.id.eleccion_pregunta)).setText(R.string.agregar_tipo_pregunta);
        ((TextView) inflarCuerpo.findViewById(R.id.eleccion_aclaracion)).setText(R.string.agregar_tipo_aclaracion);
        String string2 = getString(R.string.agregar_tipo_xtream_detalle);
        string2.getClass();
        View tarjeta1 = prepararTarjeta(inflarCuerpo, R.id.eleccion_1, R.drawable.ic_usuario, R.string.agregar_tipo_xtream, string2, false);
        String string3 = getString(R.string.agregar_tipo_m3u_detalle);
        string3.getClass();
        View tarjeta2 = prepararTarjeta(inflarCuerpo, R.id.eleccion_2, R.drawable.ic_enlace, R.string.agregar_tipo_m3u, string3, false);
        tarjeta1.setOnClickListener(new AgregarListaClickListener(this, (byte) 1));
        tarjeta2.setOnClickListener(new AgregarListaClickListener(this, (byte) 2));
        enfocarVista(this.tipoLista == PlaylistType.M3U ? tarjeta2 : tarjeta1);
    }

    /**
     * Redraws the field from the keyboard text. It masks the password, chooses the hint, updates
     * the eye icon and label, and picks the notice. The priority is the explicit avisoTexto, then
     * the forgotten-value messages, then the password help in the CAMPO step. Does nothing without
     * a keyboard or text view.
     */
    public final void actualizarCampo() {
        SettingKey direccion = SettingKey.DIRECCION;
        FocusTarget2 tn = this.campoActual;
        if (tn != null) {
            TextView textView = this.campoTexto;
            if (textView != null) {
                FrameLayout frameLayout = this.cuerpo;
                String aviso = null;
                if (frameLayout == null) {
                    AppUtils.throwUninitialized("cuerpo");
                    throw null;
                }
                String g = tn.texto;
                boolean z = this.campoEditando == SettingKey.CLAVE;
                String texto;
                if (z && !this.contrasenaVisible) {
                    boolean z2 = this.ultimoCaracterVisible;
                    g.getClass();
                    if (g.length() == 0) {
                        texto = "";
                    } else {
                        int codePoints = g.codePointCount(0, g.length());
                        if (!z2) {
                            texto = StringUtils2.repeatString(codePoints, "\u2022");
                        } else {
                            // With the last character visible, every code point but the last is
                            // masked. For example, "abc" shows as "••c", and a single character
                            // shows as itself.
                            int offsetByCodePoints = g.offsetByCodePoints(g.length(), -1);
                            texto = StringUtils2.repeatString(codePoints - 1, "\u2022") + g.substring(offsetByCodePoints);
                        }
                    }
                } else {
                    texto = g;
                }
                textView.setText(texto);
                ActivityState paso = this.pasoActual;
                ActivityState campoPaso = ActivityState.CAMPO;
                // While editing, an empty password or address means the stored value is kept,
                // matching construirLista's fallback; the hint says "no changes" instead of
                // explaining the format.
                boolean sinCambios = paso == campoPaso && this.listaActual != null && (z || this.campoEditando == direccion);
                String string;
                if (g.length() <= 0) {
                    if (sinCambios) {
                        string = getString(R.string.agregar_sin_cambios);
                    } else {
                        ActivityState paso1 = this.pasoActual;
                        if (paso1 == ActivityState.GUIA) {
                            string = getString(R.string.agregar_guia_que_va);
                        } else if (paso1 == campoPaso && this.campoEditando == SettingKey.SERVIDOR) {
                            string = getString(R.string.agregar_servidor_que_va);
                        } else if (paso1 == campoPaso && this.campoEditando == direccion) {
                            string = getString(R.string.agregar_m3u_que_va);
                        } else {
                            string = null;
                        }
                    }
                } else {
                    string = null;
                }
                textView.setHint(string);
                boolean visible = this.contrasenaVisible;
                int iconoRecurso = visible ? R.drawable.ic_ojo_tachado : R.drawable.ic_ojo;
                String string2 = getString(visible ? R.string.agregar_ocultar : R.string.agregar_mostrar);
                string2.getClass();
                ImageView imageView = (ImageView) frameLayout.findViewById(R.id.campo_ojo_icono);
                if (imageView != null) {
                    imageView.setImageResource(iconoRecurso);
                }
                TextView textView2 = (TextView) frameLayout.findViewById(R.id.campo_ojo_texto);
                if (textView2 != null) {
                    textView2.setText(string2);
                }
                View ojo = frameLayout.findViewById(R.id.campo_ojo);
                // On TV the eye is a BotonIcono whose own icon, label and content description need
                // the same update as the plain views above.
                BotonIcono botonIcono = ojo instanceof BotonIcono ? (BotonIcono) ojo : null;
                if (botonIcono != null) {
                    BotonIcono.setIconoRecurso(botonIcono, iconoRecurso);
                    botonIcono.rotulo.setText(string2);
                    botonIcono.setContentDescription(string2);
                }
                ListEntry listEntry = this.listaActual;
                String nombre;
                if (listEntry != null) {
                    Resources resources = getResources();
                    resources.getClass();
                    nombre = PanelStore.displayName(listEntry, AppState.catalog, resources);
                } else {
                    nombre = null;
                }
                if (nombre == null) {
                    nombre = "";
                }
                String str = this.avisoTexto;
                if (str == null) {
                    ActivityState paso1 = this.pasoActual;
                    ActivityState olvido = ActivityState.OLVIDO;
                    if (paso1 == olvido && this.campoEditando == direccion) {
                        aviso = ResourceFormatter.getString(this, R.string.pin_olvido_direccion, nombre);
                    } else if (paso1 == olvido) {
                        aviso = ResourceFormatter.getString(this, this.contrasenaVisible ? R.string.pin_olvido_contrasena_vista : R.string.pin_olvido_contrasena, nombre);
                    } else if (paso1 == campoPaso) {
                        if (z && this.ayudaPegado) {
                            aviso = getString(R.string.celular_ayuda_pegado);
                        } else if (z) {
                            aviso = getString(this.contrasenaVisible ? R.string.agregar_aviso_contrasena_vista : R.string.agregar_aviso_contrasena);
                        }
                    }
                } else {
                    aviso = str;
                }
                View avisoVista = frameLayout.findViewById(R.id.campo_aviso);
                // Visibility 4 (INVISIBLE) keeps the notice's space reserved, so the layout does
                // not jump when a notice comes or goes.
                avisoVista.setVisibility(aviso == null ? 4 : 0);
                if (esTv()) {
                    // On TV a notice on a non-password field gets the one-line minimum height; all
                    // other cases reserve the taller height.
                    avisoVista.setMinimumHeight(getResources().getDimensionPixelSize(aviso != null && !z ? R.dimen.agregar_aviso_uno_tv : R.dimen.agregar_aviso_alto_tv));
                }
                ((TextView) frameLayout.findViewById(R.id.campo_aviso_texto)).setText(aviso != null ? aviso : "");
                parpadearCursor(true);
            }
        }
    }

    /**
     * Refreshes the phone screen's address, code and QR. It acts only on the phone step with a
     * server; a server found shut down switches the screen to the closed state instead.
     */
    public final void actualizarCelular() {
        LocalHttpServer localHttpServer = this.servidorCelular;
        if (localHttpServer != null && this.pasoActual == ActivityState.CELULAR) {
            if (localHttpServer.shutDown) {
                detenerServidor(true);
                return;
            }
            FrameLayout frameLayout = this.cuerpo;
            if (frameLayout == null) {
                AppUtils.throwUninitialized("cuerpo");
                throw null;
            }
            TextView textView = (TextView) frameLayout.findViewById(R.id.celular_direccion);
            if (textView != null) {
                textView.setText(localHttpServer.getAddress());
            }
            FrameLayout frameLayout2 = this.cuerpo;
            if (frameLayout2 == null) {
                AppUtils.throwUninitialized("cuerpo");
                throw null;
            }
            TextView textView2 = (TextView) frameLayout2.findViewById(R.id.celular_codigo);
            if (textView2 != null) {
                String str = localHttpServer.currentCode;
                str.getClass();
                // Un código de seis dígitos se muestra en dos grupos de tres.
                if (str.length() == 6) {
                    int i = 0;
                    while (true) {
                        if (i >= str.length()) {
                            str = Strings.joinWith(StringUtils.takeFirst(3, str), " ", StringUtils.takeLast(3, str));
                            break;
                        }
                        if (!Character.isDigit(str.charAt(i))) {
                            break;
                        }
                        i++;
                    }
                }
                textView2.setText(str);
            }
            FrameLayout frameLayout3 = this.cuerpo;
            if (frameLayout3 == null) {
                AppUtils.throwUninitialized("cuerpo");
                throw null;
            }
            ImageView imageView = (ImageView) frameLayout3.findViewById(R.id.celular_qr);
            if (imageView != null) {
                // The pairing code goes after '#', in the URL fragment, which browsers keep on the
                // phone instead of sending in the HTTP request; the QR uses the lowest
                // error-correction level.
                imageView.setImageBitmap(AppUtils.encodeQr("http://" + localHttpServer.getAddress() + "/#" + localHttpServer.currentCode, getResources().getDimensionPixelSize(R.dimen.agregar_qr), QrErrorLevel.L));
            }
        }
    }

    /**
     * Cancels any pending blink step, picks the cursor placement from the shown text (leading when
     * empty, trailing otherwise, none when z is false) and forces the cursor fully opaque.
     * Blinking resumes only when z is true, after 530 ms.
     */
    public final void parpadearCursor(boolean z) {
        TextView textView = this.campoTexto;
        if (textView != null) {
            DelayedTask2 tarea = this.tareaParpadeoCursor;
            textView.removeCallbacks(tarea);
            int i;
            if (!z) {
                i = 0;
            } else {
                CharSequence text = textView.getText();
                text.getClass();
                i = text.length() == 0 ? 1 : 2;
            }
            LazyValue cursor = this.cursorLazy;
            if (i != this.estadoIconoCursor) {
                this.estadoIconoCursor = i;
                textView.setCompoundDrawablesRelative(i == 1 ? (Drawable) cursor.getValue() : null, null,
                        i == 2 ? (Drawable) cursor.getValue() : null, null);
            }
            ((Drawable) cursor.getValue()).setAlpha(255);
            if (z) {
                textView.postDelayed(tarea, 530L);
            }
        }
    }

    @Override
    public final boolean usesTvLayout() {
        return false;
    }

    /**
     * The reverse of detenerServidor's closed state: a waiting message, a spinning status icon, a
     * hidden reopen button and the card at full opacity.
     */
    public final void mostrarEsperando() {
        FrameLayout frameLayout = this.cuerpo;
        if (frameLayout == null) {
            AppUtils.throwUninitialized("cuerpo");
            throw null;
        }
        TextView textView = (TextView) frameLayout.findViewById(R.id.celular_estado);
        if (textView != null) {
            textView.setText(R.string.agregar_celular_esperando);
        }
        FrameLayout frameLayout2 = this.cuerpo;
        if (frameLayout2 == null) {
            AppUtils.throwUninitialized("cuerpo");
            throw null;
        }
        ImageView imageView = (ImageView) frameLayout2.findViewById(R.id.celular_estado_icono);
        if (imageView != null) {
            imageView.setImageResource(R.drawable.ic_girando);
            animarGiro(imageView);
        }
        FrameLayout frameLayout3 = this.cuerpo;
        if (frameLayout3 == null) {
            AppUtils.throwUninitialized("cuerpo");
            throw null;
        }
        View abrir = frameLayout3.findViewById(R.id.celular_abrir);
        if (abrir != null) {
            abrir.setVisibility(8);
        }
        FrameLayout frameLayout4 = this.cuerpo;
        if (frameLayout4 == null) {
            AppUtils.throwUninitialized("cuerpo");
            throw null;
        }
        View tarjeta = frameLayout4.findViewById(R.id.celular_tarjeta);
        if (tarjeta != null) {
            tarjeta.setAlpha(1.0f);
        }
    }

    /**
     * Updates the testing rows while the pending list is being tested. Xtream reaches step 2
     * unless the playback value is ReproductorListo, in which case it is 0. M3U is at step 1 once
     * the probe for this list has finished, otherwise 0. A probe status for another list is
     * ignored.
     */
    public final void actualizarPasos() {
        if (this.pasoActual != ActivityState.PROBANDO) {
            return;
        }
        FrameLayout frameLayout = this.cuerpo;
        if (frameLayout == null) {
            AppUtils.throwUninitialized("cuerpo");
            throw null;
        }
        ViewGroup linearLayout = (LinearLayout) frameLayout.findViewById(R.id.probando_pasos);
        if (linearLayout == null) {
            return;
        }
        String id = this.listaPendiente;
        if (id == null) {
            return;
        }
        EventoReproductor valor = (EventoReproductor) AppState.playbackFlow.getValue();
        ProbeStatus estadoSondeo = (ProbeStatus) AppState.probeFlow.getValue();
        if (estadoSondeo == null || !AppUtils.equalsNullSafe(estadoSondeo.lista, this.listaPendiente)) {
            estadoSondeo = null;
        }
        int ordinal = this.tipoLista.ordinal();
        int pasoEnCurso;
        if (ordinal != 0) {
            if (ordinal == 1) {
                pasoEnCurso = estadoSondeo != null && estadoSondeo.finished ? 1 : 0;
            } else {
                Diagnostics.unreachable();
                pasoEnCurso = 0;
            }
        } else if (!(valor instanceof ReproductorListo)) {
            pasoEnCurso = 2;
        } else {
            pasoEnCurso = 0;
        }
        ProbeStatus header = (ProbeStatus) AppState.probeFlow.getValue();
        if (header == null || !AppUtils.equalsNullSafe(header.lista, id)) {
            header = null;
        }
        // No progress means a probe status exists for this list and 60000 ms have passed since the
        // later of its last update and the start of this test.
        boolean sinAvance = header != null && SystemClock.elapsedRealtime() - Math.max(header.updatedAt, this.tiempoInicioProbe) >= 60000L;
        int ordinal1 = this.tipoLista.ordinal();
        Map conteos;
        if (ordinal1 != 0) {
            if (ordinal1 != 1) {
                Diagnostics.unreachable();
                conteos = null;
            } else {
                ProbeStatus header2 = (ProbeStatus) AppState.probeFlow.getValue();
                if (header2 != null) {
                    if (!AppUtils.equalsNullSafe(header2.lista, id)) {
                        header2 = null;
                    }
                    conteos = header2 != null ? header2.counts : null;
                } else {
                    conteos = null;
                }
                if (conteos == null) {
                    conteos = EmptyMap.INSTANCE;
                }
            }
        } else {
            // For Xtream, counts appear only from step 2 on, and only for content types that are
            // not blocked, taken from the catalog database.
            Set bloqueados = (Set) AppState.blockedTypes.getValue();
            if (pasoEnCurso >= 2) {
                CatalogDatabase catalogDatabase = (CatalogDatabase) CatalogDatabase.itemRules.forContext(this);
                Iterable tipos = ArrayUtils.asList(new ContentType[]{ContentType.VIVO, ContentType.PELICULA, ContentType.SERIE});
                ArrayList arrayList = new ArrayList<>();
                for (Object next : tipos) {
                    if (!bloqueados.contains((ContentType) next)) {
                        arrayList.add(next);
                    }
                }
                int capacidad = MapUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(arrayList, 10));
                conteos = new LinkedHashMap<>(capacidad < 16 ? 16 : capacidad);
                int size = arrayList.size();
                int k = 0;
                while (k < size) {
                    Object tipo = arrayList.get(k);
                    k++;
                    conteos.put(tipo, catalogDatabase.countFor((ContentType) tipo, id));
                }
            } else {
                conteos = EmptyMap.INSTANCE;
            }
        }
        int childCount = linearLayout.getChildCount();
        for (int indice = 0; indice < childCount; indice++) {
            View childAt = linearLayout.getChildAt(indice);
            ImageView imageView = (ImageView) childAt.findViewById(R.id.paso_icono);
            TextView textView = (TextView) childAt.findViewById(R.id.paso_texto);
            TextView textView2 = (TextView) childAt.findViewById(R.id.paso_debajo);
            boolean esActual = indice == pasoEnCurso;
            int iconoRecurso;
            // Rows before the current step show done, the current row spins and later rows show
            // pending. For example, with pasoEnCurso 2 on three Xtream rows, rows 0 and 1 are done
            // and row 2 spins with the counts.
            if (indice < pasoEnCurso) {
                iconoRecurso = R.drawable.ic_paso_hecho;
            } else if (esActual) {
                iconoRecurso = R.drawable.ic_girando;
            } else {
                iconoRecurso = R.drawable.ic_paso_falta;
            }
            // The icon resource is kept in the view's tag, so a row whose state has not changed
            // keeps its running spin instead of restarting it. Only this image's own animators are
            // cancelled and dropped.
            if (!AppUtils.equalsNullSafe(imageView.getTag(), iconoRecurso)) {
                ArrayList arrayList2 = new ArrayList<>();
                ArrayList<ValueAnimator> lista = this.animaciones;
                int size = lista.size();
                int j = 0;
                while (j < size) {
                    ValueAnimator valueAnimator = lista.get(j);
                    j++;
                    ObjectAnimator objectAnimator = valueAnimator instanceof ObjectAnimator ? (ObjectAnimator) valueAnimator : null;
                    if ((objectAnimator != null ? objectAnimator.getTarget() : null) == imageView) {
                        arrayList2.add(valueAnimator);
                    }
                }
                int size1 = arrayList2.size();
                int j1 = 0;
                while (j1 < size1) {
                    Object o = arrayList2.get(j1);
                    j1++;
                    ((ValueAnimator) o).cancel();
                }
                lista.removeAll(arrayList2);
                imageView.setTag(Integer.valueOf(iconoRecurso));
                imageView.setImageResource(iconoRecurso);
                imageView.setRotation(0.0f);
                if (esActual) {
                    animarGiro(imageView);
                }
            }
            boolean tv = esTv();
            int colorRecurso = R.color.texto_2;
            String vacio = "";
            if (tv) {
                if (esActual) {
                    colorRecurso = R.color.texto;
                } else if (indice >= pasoEnCurso) {
                    colorRecurso = R.color.texto_3;
                }
                int color = getColor(colorRecurso);
                textView.setTextColor(color);
                imageView.setImageTintList(ColorStateList.valueOf(color));
                // On TV the counts and the no-progress warning go in separate views under the
                // current row. A phone has one line that shows the warning in place of the counts.
                String resumen = esActual ? resumenContenidos(conteos) : null;
                textView2.setText(resumen == null ? "" : resumen);
                textView2.setVisibility(resumen == null ? 8 : 0);
                TextView textView3 = (TextView) childAt.findViewById(R.id.paso_aviso);
                if (textView3 != null) {
                    if (esActual && sinAvance) {
                        vacio = getString(R.string.agregar_probando_sin_avance);
                    }
                    textView3.setText(vacio);
                    textView3.setVisibility(esActual && sinAvance ? 0 : 8);
                }
            } else {
                if (esActual) {
                    colorRecurso = R.color.texto;
                }
                textView.setTextColor(getColor(colorRecurso));
                String str;
                if (!esActual) {
                    str = null;
                } else if (sinAvance) {
                    str = getString(R.string.agregar_probando_sin_avance);
                } else {
                    str = resumenContenidos(conteos);
                }
                if (str != null) {
                    vacio = str;
                }
                textView2.setText(vacio);
                textView2.setVisibility(str == null ? 8 : 0);
            }
        }
        FrameLayout frameLayout2 = this.cuerpo;
        if (frameLayout2 == null) {
            AppUtils.throwUninitialized("cuerpo");
            throw null;
        }
        View nota = frameLayout2.findViewById(R.id.probando_nota);
        if (nota != null) {
            // The general note is hidden while the no-progress warning is showing.
            nota.setVisibility(sinAvance ? 8 : 0);
        }
    }

    /**
     * Tears down the current screen and inflates the next one. It cancels and forgets the
     * animators, stops cursor tasks, drops keyboard references, empties cuerpo, sets the header
     * title and count, and makes the logo focusable again. Inflating with attachToRoot true
     * returns cuerpo itself, so findViewById on the result searches the whole body.
     */
    public final View inflarCuerpo(String str, int i, String str2) {
        ArrayList<ValueAnimator> lista = this.animaciones;
        Iterator it = lista.iterator();
        it.getClass();
        while (it.hasNext()) {
            Object next = it.next();
            next.getClass();
            ((ValueAnimator) next).cancel();
        }
        lista.clear();
        TextView textView = this.campoTexto;
        if (textView != null) {
            textView.removeCallbacks(this.tareaParpadeoCursor);
        }
        TextView textView2 = this.campoTexto;
        if (textView2 != null) {
            textView2.removeCallbacks(this.tareaEnfocarCampo);
        }
        this.campoTexto = null;
        this.campoActual = null;
        this.tecladoPantalla = null;
        FrameLayout frameLayout = this.cuerpo;
        if (frameLayout == null) {
            AppUtils.throwUninitialized("cuerpo");
            throw null;
        }
        frameLayout.removeAllViews();
        TextView textView3 = this.titulo;
        if (textView3 == null) {
            AppUtils.throwUninitialized("titulo");
            throw null;
        }
        textView3.setText(str);
        TextView textView4 = this.cuenta;
        if (textView4 == null) {
            AppUtils.throwUninitialized("cuenta");
            throw null;
        }
        textView4.setText(str2 == null ? "" : str2);
        TextView textView5 = this.cuenta;
        if (textView5 == null) {
            AppUtils.throwUninitialized("cuenta");
            throw null;
        }
        textView5.setVisibility(str2 == null ? 8 : 0);
        findViewById(R.id.cabecera_logo).setFocusable(true);
        LayoutInflater layoutInflater = getLayoutInflater();
        FrameLayout frameLayout2 = this.cuerpo;
        if (frameLayout2 == null) {
            AppUtils.throwUninitialized("cuerpo");
            throw null;
        }
        View inflate = layoutInflater.inflate(i, frameLayout2, true);
        inflate.getClass();
        return inflate;
    }

    /**
     * Saves the typed list. A duplicate of another list, with its own id excluded, only shows a
     * notice. An unchanged edit finishes at once. Otherwise playback stops, the entry is added or
     * updated, an Xtream server is saved as recent, and the new or existing id becomes pending and
     * is probed.
     */
    public final void guardarLista() {
        ListEntry listEntry2 = construirLista();
        ListEntry listEntry = this.listaActual;
        ListEntry listEntry3 = Preferences.findDuplicate(listEntry2, AppState.catalog, listEntry != null ? listEntry.id : null);
        if (listEntry3 != null) {
            Object[] objArr = new Object[1];
            Resources resources = getResources();
            resources.getClass();
            objArr[0] = PanelStore.displayName(listEntry3, AppState.catalog, resources);
            mostrarAviso(ResourceFormatter.getString(this, R.string.agregar_repetida, objArr));
            return;
        }
        ListEntry actual = this.listaActual;
        // The candidate is copied with the existing id before comparison, so only the typed
        // content decides whether anything changed.
        if (actual != null && AppState.isSameList(actual, ListEntry.copy(listEntry2, actual.id, null, null, 4094))) {
            this.guardarAlSalir = true;
            finish();
            return;
        }
        StreamPlayer.stopPlayback(3);
        String id;
        if (actual == null) {
            id = AppListStore.instance.add(listEntry2, new ProbeState(this.listaInicial)).id;
        } else {
            // A disabled list is enabled for the test; recordarLista lets guardarCambios disable
            // it again if the user leaves without success.
            this.recordarLista = PanelStore.isDisabled(actual.id);
            AppListStore.instance.update(ListEntry.copy(listEntry2, actual.id, null, null, 4094), new ProbeState(actual, this.listaInicial, this.recordarLista));
            if (this.recordarLista) {
                PanelStore.setDisabled(actual.id, false);
            }
            id = actual.id;
        }
        if (listEntry2.type == PlaylistType.XTREAM) {
            String servidor = (String) ListUtils.firstOrNull(listEntry2.servers);
            if (servidor != null) {
                PanelStore.saveRecent(servidor);
            }
        }
        this.listaPendiente = id;
        probarLista();
    }

    /**
     * Back depends on the step ordinal. Ordinal 3 stores the typed text, then opens the previous
     * field, finishes when editing, or returns to the type choice. Ordinals 4 and 6 leave the test
     * or its error, roll back, and go back to the phone screen or the last field. Ordinal 11
     * cancels a guide test and restores the previous guide.
     */
    @Override
    public final void onBackPressed() {
        int ordinal = this.pasoActual.ordinal();
        switch (ordinal) {
            case 0:
            case 7:
            case 8:
            case 9:
                // The rename screen opened after a successful add returns to the success screen
                // for that list, or for the last stored list; in rename mode back just finishes.
                if (this.pasoActual == ActivityState.NOMBRE && this.modo != ModoAgregar.NOMBRE) {
                    ListEntry listEntry = this.listaActual;
                    String id;
                    if (listEntry == null || (id = listEntry.id) == null) {
                        ListEntry ultima = (ListEntry) ListUtils.lastOrNull((List) AppListStore.instance.state().first);
                        id = ultima != null ? ultima.id : null;
                    }
                    mostrarExito(id);
                    return;
                }
                finish();
                return;
            case 1:
                mostrarComo();
                return;
            case 2:
                if (this.modo == ModoAgregar.AGREGAR) {
                    mostrarComo();
                    return;
                }
                finish();
                return;
            case 3: {
                FocusTarget2 tn = this.campoActual;
                if (tn != null) {
                    this.valoresCampos.put(this.campoEditando, tn.texto);
                }
                List campos = camposDeLista();
                int indexOf = campos.indexOf(this.campoEditando);
                if (indexOf > 0) {
                    indexOf--;
                    irAMostrarCampo(this, (SettingKey) campos.get(indexOf));
                    return;
                }
                if (this.modo == ModoAgregar.EDITAR) {
                    finish();
                    return;
                }
                mostrarTipo();
                return;
            }
            case 4:
            case 6:
                // Once the save is already confirmed, back from testing returns to the success
                // screen rather than rolling anything back.
                if (this.pasoActual == ActivityState.PROBANDO && this.guardarAlSalir) {
                    String pendiente = this.listaPendiente;
                    String id = pendiente == null ? this.nombreListaActual : pendiente;
                    this.listaPendiente = null;
                    mostrarExito(id);
                    return;
                }
                guardarCambios();
                if (this.servidorCelular != null) {
                    mostrarCelular(false);
                    return;
                }
                irAMostrarCampo(this, (SettingKey) ListUtils.last(camposDeLista()));
                return;
            case 5:
                // Back from this step leaves the flow; when the activity was opened from
                // activation it goes home instead of finishing to nothing.
                if (getIntent().getBooleanExtra("desde_activacion", false)) {
                    irAInicio();
                    return;
                }
                finish();
                return;
            case 10:
                mostrarComo();
                return;
            case 11: {
                ChannelLoader trabajo = this.trabajoGuia;
                if (trabajo != null) {
                    trabajo.cancel(null);
                }
                this.trabajoGuia = null;
                ListEntry listEntry = this.listaActual;
                if (listEntry != null) {
                    restaurarGuia(listEntry);
                }
                if (this.servidorCelular != null) {
                    mostrarCelular(false);
                    return;
                }
                mostrarCampo(SettingKey.DIRECCION, ActivityState.GUIA);
                return;
            }
            default:
                Diagnostics.unreachable();
        }
    }

    /**
     * Chooses the mode by matching the "modo" extra against the enum names, falling back to
     * AGREGAR when it is missing or unknown. It binds the header and body views, records the app's
     * current list, loads the target list for other modes, starts the observers and opens the
     * first screen for the mode.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        SettingKey servidor = SettingKey.SERVIDOR;
        ModoAgregar agregar = ModoAgregar.AGREGAR;
        SettingKey direccion = SettingKey.DIRECCION;
        PlaylistType xtream = PlaylistType.XTREAM;
        String modoExtra = getIntent().getStringExtra("modo");
        ModoAgregar modoElegido;
        if (modoExtra != null) {
            EnumEntries entradas = ModoAgregar.entries;
            entradas.getClass();
            ArrayIterator iterador = new ArrayIterator(entradas, (byte) 0);
            Object encontrado;
            do {
                if (!iterador.hasNext()) {
                    encontrado = null;
                    break;
                }
                encontrado = iterador.next();
            } while (!AppUtils.equalsNullSafe(((ModoAgregar) encontrado).name(), modoExtra));
            modoElegido = (ModoAgregar) encontrado;
            if (modoElegido == null) {
                modoElegido = agregar;
            }
        } else {
            modoElegido = agregar;
        }
        this.modo = modoElegido;
        super.onCreate(bundle);
        setContentView(R.layout.agregar_lista);
        applyWindowInsets(getContentRoot(), false, false, null);
        View findViewById = findViewById(R.id.agregar_cuerpo);
        findViewById.getClass();
        this.cuerpo = (FrameLayout) findViewById;
        View findViewById2 = findViewById(R.id.cabecera_titulo);
        findViewById2.getClass();
        this.titulo = (TextView) findViewById2;
        TextView textView = (TextView) findViewById(R.id.agregar_cuenta);
        if (textView == null) {
            View findViewById3 = findViewById(R.id.cabecera_cantidad);
            findViewById3.getClass();
            textView = (TextView) findViewById3;
        }
        this.cuenta = textView;
        if (esTv()) {
            TextView textView3 = this.cuenta;
            if (textView3 == null) {
                AppUtils.throwUninitialized("cuenta");
                throw null;
            }
            // On TV the root gets a neighbour lookup through vecinaTv and a global focus listener,
            // both used for remote-control focus movement.
            textView3.setTextColor(getColor(R.color.texto));
            ((CajaConVecinas) findViewById(R.id.agregar_raiz)).setVecina$app(new TaskDispatchFunction(2, this, AgregarListaActivity.class, "vecinaTv", "vecinaTv(Landroid/view/View;I)Landroid/view/View;", 0, (byte) 1));
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(new FocusChangeListener(this, (byte) 0));
        }
        TextView reloj = (TextView) findViewById(R.id.reloj);
        PeriodicRefreshCoroutine refresco = new PeriodicRefreshCoroutine(2, null, (byte) 2);
        observe(new FlowCollector(refresco, (byte) 2), new SettingsTextUpdater(reloj, null, (byte) 1));
        ListEntry currentListEntry = AppState.currentListEntry;
        this.listaInicial = currentListEntry != null ? currentListEntry.id : null;
        if (this.modo != agregar) {
            String stringExtra = getIntent().getStringExtra("lista");
            ListEntry listEntry;
            if (stringExtra != null) {
                if (this.modo == ModoAgregar.GUIA) {
                    // Guide mode looks up the id among PanelStore.allLists; the other modes use
                    // the list store only.
                    ArrayList listas = PanelStore.allLists(AppState.catalog);
                    int size = listas.size();
                    int i = 0;
                    Object encontrada;
                    do {
                        if (i >= size) {
                            encontrada = null;
                            break;
                        }
                        encontrada = listas.get(i);
                        i++;
                    } while (!AppUtils.equalsNullSafe(((ListEntry) encontrada).id, stringExtra));
                    listEntry = (ListEntry) encontrada;
                } else {
                    listEntry = AppListStore.instance.findById(stringExtra);
                }
            } else {
                listEntry = null;
            }
            // A non-add mode without a usable list finishes before the observers are registered
            // and before any screen is built.
            if (listEntry == null) {
                finish();
                return;
            }
            this.listaActual = listEntry;
            this.tipoLista = listEntry.type;
            // Only server and user are prefilled; the password stays empty, so textoValor and the
            // hint show "no changes" and construirLista keeps the stored password.
            if (this.tipoLista == xtream) {
                String primero = (String) ListUtils.firstOrNull(listEntry.servers);
                this.valoresCampos.put(servidor, primero == null ? "" : primero);
                this.valoresCampos.put(SettingKey.USUARIO, listEntry.username);
            }
        }
        observe(AppState.playbackFlow, new StateObserver(this, null, (byte) 0));
        observe(AppState.blockedTypes, new StateObserver(this, null, (byte) 1));
        observe(AppState.probeFlow, new StateObserver(this, null, (byte) 2));
        PeriodicRefreshCoroutine refresco2 = new PeriodicRefreshCoroutine(2, null, (byte) 0);
        observe(new FlowCollector(refresco2, (byte) 2), new StateObserver(this, null, (byte) 3));
        // Mode ordinals: 0 and 5 open the choice screen; 1 opens the first field for the type; 2
        // opens rename; 3 opens the password or address for re-entry; 4 opens the user agent.
        int ordinal = this.modo.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            if (ordinal == 5) {
                                mostrarComo();
                                return;
                            }
                            Diagnostics.unreachable();
                            return;
                        }
                        mostrarCampo(direccion, ActivityState.USER_AGENT);
                        return;
                    }
                    mostrarCampo(this.tipoLista == xtream ? SettingKey.CLAVE : direccion, ActivityState.OLVIDO);
                    return;
                }
                mostrarRenombrar(this, null, 3);
                return;
            }
            irAMostrarCampo(this, this.tipoLista != xtream ? direccion : servidor);
            return;
        }
        mostrarComo();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Called with false because the views are going away and there is no closed state to show.
        detenerServidor(false);
        Iterator it = this.animaciones.iterator();
        it.getClass();
        while (it.hasNext()) {
            Object next = it.next();
            next.getClass();
            ((ValueAnimator) next).cancel();
        }
        // The rollback runs only when the activity is really finishing; a destroy for recreation
        // leaves the pending list as it is.
        if (!isFinishing()) {
            return;
        }
        guardarCambios();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.getClass();
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Restarts the cursor blink that onStop stopped, but only on steps that have a text field.
        if (this.pasoActual == ActivityState.CAMPO || this.pasoActual == ActivityState.OLVIDO || this.pasoActual == ActivityState.USER_AGENT || this.pasoActual == ActivityState.NOMBRE || this.pasoActual == ActivityState.GUIA) {
            parpadearCursor(true);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        parpadearCursor(false);
        if (this.servidorCelular != null) {
            // Leaving the screen closes the phone server and shows the closed state, so on return
            // the user sees the reopen button rather than a server that no longer listens.
            detenerServidor(true);
        }
    }

    public final void probarGuia(String direccion) {
        ListEntry listEntry = this.listaActual;
        if (listEntry == null) {
            return;
        }
        if (direccion.length() == 0) {
            // The emptiness test uses the raw text, so an address made only of spaces is not
            // cleared here; it fails the scheme check and gets the notice.
            ChoicePrefs.saveOtherProvider(listEntry.id, "");
            finish();
            return;
        }
        String limpia = StringUtils.trimText(direccion).toString();
        if (StringUtils2.startsWithOptional(limpia, "http://", true) || StringUtils2.startsWithOptional(limpia, "https://", true)) {
            HttpUrl url = null;
            try {
                HttpUrlBuilder httpUrlBuilder = new HttpUrlBuilder();
                httpUrlBuilder.parse(null, limpia);
                url = httpUrlBuilder.build();
            } catch (IllegalArgumentException ex) {
            }
            if (url != null) {
                // The untrimmed address is what gets stored and remembered; only the validity
                // check uses the trimmed form.
                this.urlGuia = direccion;
                String anterior = ChoicePrefs.getOtherProvider(listEntry.id);
                ErrorKind eleccion = ChoicePrefs.getChoice(listEntry);
                this.guiaPendiente = new ValuePair(anterior, eleccion);
                ChoicePrefs.saveOtherProvider(listEntry.id, direccion);
                this.pasoActual = ActivityState.PROBANDO_GUIA;
                String string = getString(R.string.listas_guia_direccion);
                string.getClass();
                View inflarCuerpo = inflarCuerpo(string, R.layout.agregar_probando, null);
                findViewById(R.id.cabecera_logo).setFocusable(false);
                View findViewById = inflarCuerpo.findViewById(R.id.probando_icono);
                findViewById.getClass();
                animarGiro((ImageView) findViewById);
                ((TextView) inflarCuerpo.findViewById(R.id.probando_titulo)).setText(R.string.agregar_guia_probando);
                inflarCuerpo.findViewById(R.id.probando_nota).setVisibility(8);
                ((TextView) inflarCuerpo.findViewById(R.id.probando_cancelar)).setText(StringUtils.trimEdges(ResourceFormatter.getString(this, R.string.agregar_probando_cancelar, "")).toString());
                FrameLayout frameLayout = this.cuerpo;
                if (frameLayout == null) {
                    AppUtils.throwUninitialized("cuerpo");
                    throw null;
                }
                frameLayout.requestFocus();
                LocalHttpServer localHttpServer = this.servidorCelular;
                if (localHttpServer != null) {
                    localHttpServer.state = BusyState.INSTANCE;
                }
                // The current playback's URL is passed to the check only when the playback belongs
                // to this list.
                Account currentPlayback = AppState.currentPlayback();
                String guiaActual;
                if (currentPlayback != null) {
                    if (!AppUtils.equalsNullSafe(currentPlayback.entry.id, listEntry.id)) {
                        currentPlayback = null;
                    }
                    guiaActual = currentPlayback != null ? currentPlayback.url : null;
                } else {
                    guiaActual = null;
                }
                ChannelLoader trabajo = this.trabajoGuia;
                if (trabajo != null) {
                    trabajo.cancel(null);
                }
                this.trabajoGuia = Coroutines.launch(this.scope, null, new GuideCheckCoroutine(listEntry, direccion, guiaActual, this, null), 3);
                return;
            }
        }
        String string2 = getString(R.string.agregar_guia_no_es);
        string2.getClass();
        mostrarAviso(string2);
    }

    /**
     * Retries a saved list from the success screen by making it pending again and showing the
     * testing screen. If it is the app's current list, a refresh is emitted and a sync runs over
     * its recorded content types, or over all types when none are recorded.
     */
    public final void reintentarLista(String str) {
        this.nombreListaActual = str;
        // Pending again means leaving goes through guardarCambios, although guardarAlSalir is
        // normally already true from the first success, so the list is kept.
        this.listaPendiente = str;
        ListEntry entrada = AppListStore.instance.findById(str);
        if (entrada != null) {
            this.tipoLista = entrada.type;
        }
        this.tiempoInicioProbe = SystemClock.elapsedRealtime();
        mostrarProbando();
        LocalHttpServer localHttpServer = this.servidorCelular;
        if (localHttpServer != null) {
            localHttpServer.state = BusyState.INSTANCE;
        }
        AppState appState = AppState.INSTANCE;
        ListEntry listEntry = AppState.currentListEntry;
        if (listEntry != null) {
            if (!AppUtils.equalsNullSafe(listEntry.id, str)) {
                listEntry = null;
            }
            if (listEntry != null) {
                AppState.refreshTrigger.emit();
                Set tipos = (Set) AppState.typesByList.get(str);
                if (tipos == null) {
                    tipos = EmptySet.INSTANCE;
                }
                appState.runSync(tipos.isEmpty() ? ListUtils.copySet(AppState.allTypes) : tipos, null);
            }
        }
    }

    /**
     * Settles the test of the pending list once AppState.currentListEntry carries its id. Success
     * requires the playback value to wrap this list and no content type to be blocked. A finish
     * event while testing becomes the error screen. Anything else just refreshes the rows.
     */
    public final void actualizarPrueba() {
        String id = this.listaPendiente;
        if (id == null) {
            return;
        }
        ActivityState paso = this.pasoActual;
        ActivityState probando = ActivityState.PROBANDO;
        if (paso != probando && paso != ActivityState.ERROR) {
            return;
        }
        ListEntry global = AppState.currentListEntry;
        String nombre = null;
        if (!AppUtils.equalsNullSafe(global != null ? global.id : null, id)) {
            return;
        }
        EventoReproductor valor = (EventoReproductor) AppState.playbackFlow.getValue();
        if (valor instanceof ListaWrapper && AppUtils.equalsNullSafe(((ListaWrapper) valor).account.entry.id, id) && ((Set) AppState.blockedTypes.getValue()).isEmpty()) {
            // guardarAlSalir is set and listaPendiente cleared before anything else, so a later
            // guardarCambios keeps the list.
            this.guardarAlSalir = true;
            String agregada = this.listaPendiente;
            this.listaPendiente = null;
            if (agregada != null) {
                AppListStore appListStore = AppListStore.instance;
                // The store is locked while its id-keyed map is copied without this id and saved;
                // 0 and 1 remaining entries are stored as the empty and singleton map forms.
                synchronized (appListStore) {
                    if (((Map) appListStore.state().second).containsKey(agregada)) {
                        List listas = (List) appListStore.state().first;
                        Map mapa = (Map) appListStore.state().second;
                        LinkedHashMap copia = new LinkedHashMap(mapa);
                        Map resultado = copia;
                        resultado.remove(agregada);
                        int tamano = resultado.size();
                        if (tamano != 0) {
                            if (tamano == 1) {
                                Map.Entry entry = (Map.Entry) copia.entrySet().iterator().next();
                                resultado = Collections.singletonMap(entry.getKey(), entry.getValue());
                                resultado.getClass();
                            }
                        } else {
                            resultado = EmptyMap.INSTANCE;
                        }
                        AppListStore.save(listas, resultado);
                    }
                }
            }
            CatalogDatabase catalogDatabase = (CatalogDatabase) CatalogDatabase.itemRules.forContext(this);
            String resumen;
            if (agregada != null) {
                Iterable tipos = ArrayUtils.asList(new ContentType[]{ContentType.VIVO, ContentType.PELICULA, ContentType.SERIE});
                int capacidad = MapUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(tipos, 10));
                Map map = new LinkedHashMap<>(capacidad < 16 ? 16 : capacidad);
                for (Object tipo : tipos) {
                    map.put(tipo, catalogDatabase.countFor((ContentType) tipo, agregada));
                }
                resumen = resumenContenidos(map);
            } else {
                resumen = null;
            }
            if (resumen == null) {
                resumen = "";
            }
            String faltantes = textoFaltantes(agregada);
            String detalle = ListUtils.joinToString(ArrayUtils.listOfNotNull(new String[]{resumen.length() <= 0 ? null : resumen, faltantes}), "\n", null, 62);
            LocalHttpServer localHttpServer = this.servidorCelular;
            if (localHttpServer != null) {
                if (agregada != null) {
                    ListEntry entrada = AppListStore.instance.findById(agregada);
                    if (entrada != null) {
                        Resources resources = getResources();
                        resources.getClass();
                        nombre = PanelStore.displayName(entrada, AppState.catalog, resources);
                    }
                }
                localHttpServer.state = new DoneState(nombre == null ? "" : nombre, detalle);
            }
            mostrarExito(agregada);
            return;
        }
        if (valor instanceof EventoFin && this.pasoActual == probando) {
            EventoFin fallo = (EventoFin) valor;
            boolean conectado = ConnectivityUtils.isNetworkConnected(this);
            EndReason razon = fallo.reason;
            EventType error;
            // Without connectivity, a no-connection reason or any network-category error becomes
            // SIN_RED, whatever other detail the event holds.
            if (!conectado && (razon == EndReason.SIN_CONEXION || fallo.error().category == MenuSection.RED)) {
                error = EventType.SIN_RED;
            } else {
                // The first match wins. For example, an event that is both blocked and expired,
                // with no failure detail, reports SIN_ACCESO.
                error = fallo.failure != null ? fallo.error()
                        : fallo.blocked ? EventType.SIN_ACCESO
                        : fallo.expired ? EventType.VENCIDA
                        : fallo.isTemporary() ? EventType.TEMPORAL
                        : razon == EndReason.CUENTA_RECHAZADA ? EventType.INCORRECTA
                        : razon == EndReason.PAUSA_PANEL ? EventType.PAUSA_PANEL : EventType.NO_RESPONDE;
            }
            this.pasoActual = ActivityState.ERROR;
            Iterator it = this.animaciones.iterator();
            it.getClass();
            while (it.hasNext()) {
                Object next = it.next();
                next.getClass();
                ((ValueAnimator) next).cancel();
            }
            ContentKind origen = ContentKind.AGREGAR;
            Long espera = fallo.waitTime();
            DiagnosedFailure detalleFallo = fallo.failure;
            ErrorState es = SecureStore.buildErrorState(this, error, origen, espera, detalleFallo != null ? detalleFallo.inUse : null, detalleFallo != null ? detalleFallo.total : null, ConnectivityUtils.isWifi(this), 128);
            LocalHttpServer localHttpServer = this.servidorCelular;
            if (localHttpServer != null) {
                String texto = es.text;
                SettingKey campoError = campoDeError(error);
                // The phone gets the same title, text and code, plus the name of the field to fix,
                // or null when no field is to blame.
                localHttpServer.state = new FailureInfo(es.title, texto == null ? "" : texto, error.code, campoError != null ? campoError.name() : null);
            }
            String string = getString(R.string.agregar_lista);
            string.getClass();
            View inflarCuerpo = inflarCuerpo(string, R.layout.agregar_error, null);
            ((TextView) inflarCuerpo.findViewById(R.id.error_titulo)).setText(es.title);
            TextView textView = (TextView) inflarCuerpo.findViewById(R.id.error_texto);
            String texto = es.text;
            textView.setText(texto != null ? texto : "");
            textView.setVisibility(es.text != null ? 0 : 8);
            ((TextView) inflarCuerpo.findViewById(R.id.error_codigo)).setText(es.code);
            ViewGroup escrito = (LinearLayout) inflarCuerpo.findViewById(R.id.error_escrito);
            HashMap hashMap = new HashMap<>();
            // Each typed field becomes a row that reopens that field when clicked; the rows are
            // kept by key so focus can land on the field to blame.
            for (SettingKey settingKey : (List<SettingKey>) camposDeLista()) {
                View inflate = getLayoutInflater().inflate(R.layout.agregar_escrito_fila, escrito, false);
                ((TextView) inflate.findViewById(R.id.escrito_campo)).setText(etiquetaCampo(settingKey));
                ((TextView) inflate.findViewById(R.id.escrito_valor)).setText(textoValor(settingKey));
                if (esTv()) {
                    if (escrito.getChildCount() > 0) {
                        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
                        layoutParams.getClass();
                        ((LinearLayout.LayoutParams) layoutParams).topMargin = getResources().getDimensionPixelSize(R.dimen.e1);
                    }
                    FrameLayout frameCuerpo = this.cuerpo;
                    if (frameCuerpo == null) {
                        AppUtils.throwUninitialized("cuerpo");
                        throw null;
                    }
                    ResultUtils.animateOnFocus(inflate, frameCuerpo, 1.02f, R.animator.crece_102, R.animator.crece_102);
                }
                inflate.setOnClickListener(new ClickHandler(this, settingKey, (byte) 4));
                escrito.addView(inflate);
                hashMap.put(settingKey, inflate);
            }
            View focusView = inflarCuerpo.findViewById(R.id.error_probar);
            focusView.setOnClickListener(new AgregarListaClickListener(this, (byte) 10));
            View botonRed = inflarCuerpo.findViewById(R.id.error_red);
            boolean conAjustesRed = es.actions.contains(ButtonAction.AJUSTES_RED);
            if (conAjustesRed) {
                botonRed.setVisibility(0);
                botonRed.setOnClickListener(new AgregarListaClickListener(this, (byte) 11));
            }
            // Focus priority: the network settings button when offered, then the row of the field
            // to blame, otherwise the retry button.
            if (conAjustesRed) {
                focusView = botonRed;
            } else {
                SettingKey campoError = campoDeError(error);
                if (campoError != null) {
                    View fila = (View) hashMap.get(campoError);
                    if (fila != null) {
                        focusView = fila;
                    }
                }
            }
            focusView.getClass();
            enfocarVista(focusView);
            return;
        }
        actualizarPasos();
    }

    /**
     * Fills one choice card. On TV the phone, remote and user icons are swapped for their eleccion
     * variants, while the M3U icon stays. The recommended badge shows only when z is true. The
     * content description joins name and detail as "name. detail" for screen readers.
     */
    public final View prepararTarjeta(View view, int i, int i2, int i3, String str, boolean z) {
        View findViewById = view.findViewById(i);
        ImageView imageView = (ImageView) findViewById.findViewById(R.id.tarjeta_icono);
        if (esTv()) {
            if (i2 == R.drawable.ic_celular) {
                i2 = R.drawable.eleccion_ico_celular;
            } else if (i2 == R.drawable.ic_control) {
                i2 = R.drawable.eleccion_ico_control;
            } else if (i2 == R.drawable.ic_usuario) {
                i2 = R.drawable.eleccion_ico_usuario;
            }
        }
        imageView.setImageResource(i2);
        ((TextView) findViewById.findViewById(R.id.tarjeta_nombre)).setText(i3);
        ((TextView) findViewById.findViewById(R.id.tarjeta_detalle)).setText(str);
        TextView textView = (TextView) findViewById.findViewById(R.id.tarjeta_sello);
        textView.setVisibility(z ? 0 : 8);
        if (z) {
            textView.setText(R.string.agregar_recomendado);
        }
        findViewById.setContentDescription(getString(i3) + ". " + str);
        return findViewById;
    }

    /**
     * Builds the count text in the order live, movies, series, skipping types that are missing or
     * zero. No item gives null; one item is returned alone; two and three items use their
     * templates. For example, {VIVO 1200, SERIE 35} gives the two-item text.
     */
    public final String resumenContenidos(Map map) {
        List asList = ArrayUtils.asList(new ValuePair[]{new ValuePair(ContentType.VIVO, Integer.valueOf(R.plurals.canales)), new ValuePair(ContentType.PELICULA, Integer.valueOf(R.plurals.peliculas)), new ValuePair(ContentType.SERIE, Integer.valueOf(R.plurals.series))});
        ArrayList arrayList = new ArrayList<>();
        Iterator it = asList.iterator();
        while (it.hasNext()) {
            ValuePair par = (ValuePair) it.next();
            ContentType type = (ContentType) par.first;
            int plural = ((Number) par.second).intValue();
            Integer cantidad = (Integer) map.get(type);
            int total = cantidad != null ? cantidad : 0;
            String string = null;
            if (total > 0) {
                string = getResources().getQuantityString(plural, total, DateTimeFormatUtils.formatCount(total));
            }
            if (string != null) {
                arrayList.add(string);
            }
        }
        int size = arrayList.size();
        if (size != 0) {
            if (size != 1) {
                // The three-item template is used for any size other than 0, 1 or 2; only three
                // types exist, so the size cannot go past 3.
                if (size != 2) {
                    return ResourceFormatter.getString(this, R.string.agregar_bien_totales, arrayList.get(0), arrayList.get(1), arrayList.get(2));
                }
                return ResourceFormatter.getString(this, R.string.agregar_probando_totales, arrayList.get(0), arrayList.get(1));
            }
            return (String) arrayList.get(0);
        }
        return null;
    }

    /**
     * Undoes probarGuia's change: it puts back the previous address and choice, and requests a
     * guide update using the current playback's URL when that playback belongs to this list. Does
     * nothing without a pending pair, and clears the pair first so it runs only once.
     */
    public final void restaurarGuia(ListEntry listEntry) {
        ValuePair pair = this.guiaPendiente;
        if (pair == null) {
            return;
        }
        String oldUrl = (String) pair.first;
        ErrorKind choice = (ErrorKind) pair.second;
        String guideUrl = null;
        this.guiaPendiente = null;
        String id = listEntry.id;
        ChoicePrefs.saveOtherProvider(id, oldUrl);
        // The choice is written only when it differs, so an untouched choice is not saved again.
        if (ChoicePrefs.getChoice(listEntry) != choice) {
            ChoicePrefs.saveChoice(id, choice);
        }
        Account currentPlayback = AppState.currentPlayback();
        if (currentPlayback != null) {
            if (!AppUtils.equalsNullSafe(currentPlayback.entry.id, id)) {
                currentPlayback = null;
            }
            if (currentPlayback != null) {
                guideUrl = currentPlayback.url;
            }
        }
        GuideUpdater.requestUpdate(listEntry, guideUrl, false);
    }

    /**
     * Generic type arguments are erased at run time, so the cast does nothing and any Throwable,
     * checked ones included, propagates without being declared. The RuntimeException return type
     * lets callers write throw at the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
