/*
 * One coroutine class serves four handlers of ReproductorActivity, and the byte tipo chooses
 * which. Type 0 reacts to a PlaybackState2, type 1 to an EventoReproductor, type 2 to an
 * ActivityEvent and the last type to a String key. invoke calls create to build a fresh copy that
 * carries the incoming value in actionCanal and the same activity and type, then runs its
 * invokeSuspend at once with the unit value. Almost all the work is in the playback-state branch,
 * which updates many parts of the player UI in a fixed order: video controller, end screen, pause
 * indicator, loading and no-signal views, the no-signal card and its background job, seek state,
 * end-of-content handling and the phone control bar.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.nucleo.ui.ImagenEnPlaca;
import app.nucleo.ui.ReproductorActivity;

import com.xenoplayer.tv.R;

import android.content.Context;

import java.util.Iterator;
import java.util.Objects;

public final class PlayerStateCoroutine extends TaggedNode implements BinaryCallback {

    /**
     * Holds the value this instance was created for; each branch casts it to its own type, so it
     * must match tipo.
     */
    public Object actionCanal;
    public final byte tipo;
    public final ReproductorActivity actividad;

    public PlayerStateCoroutine(ReproductorActivity actividad, Continuation continuation, byte tipo) { super(2, continuation); this.tipo = tipo; this.actividad = actividad; }

    /**
     * Each call runs on a new copy rather than on this instance, so actionCanal of the receiver is
     * never overwritten by later values.
     */
    @Override
    public final Object invoke(Object valor, Object continuation) {
        switch (tipo) {
            case 0:
                ((PlayerStateCoroutine) create((Continuation) continuation, (PlaybackState2) valor)).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            case 1:
                ((PlayerStateCoroutine) create((Continuation) continuation, (EventoReproductor) valor)).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            case 2:
                ((PlayerStateCoroutine) create((Continuation) continuation, (ActivityEvent) valor)).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            default:
                ((PlayerStateCoroutine) create((Continuation) continuation, (String) valor)).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
        }
    }

    /**
     * The copy's tipo always equals this one's; any tipo above 2 becomes 3, the String branch.
     */
    @Override
    public final Continuation create(Continuation continuation, Object valor) {
        switch (tipo) {
            case 0: {
                PlayerStateCoroutine copia = new PlayerStateCoroutine(actividad, continuation, (byte) 0);
                copia.actionCanal = valor;
                return copia;
            }
            case 1: {
                PlayerStateCoroutine copia = new PlayerStateCoroutine(actividad, continuation, (byte) 1);
                copia.actionCanal = valor;
                return copia;
            }
            case 2: {
                PlayerStateCoroutine copia = new PlayerStateCoroutine(actividad, continuation, (byte) 2);
                copia.actionCanal = valor;
                return copia;
            }
            default: {
                PlayerStateCoroutine copia = new PlayerStateCoroutine(actividad, continuation, (byte) 3);
                copia.actionCanal = valor;
                return copia;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object resultado) {

        Object invokeSuspend;
        switch (this.tipo) {
            case 0: {
                // Local aliases for the states compared below: NADA is the "no panel" value for
                // panelActual, PAUSA is paused, SIN_SENAL is no signal and REPRODUCIENDO is
                // playing.
                EstadoCartel controlCosas = EstadoCartel.NADA;
                PlaybackState2 cuentaVisiblePelicula = PlaybackState2.PAUSA;
                PlaybackState2 mostrarCartelEstado = PlaybackState2.SIN_SENAL;
                PlaybackState2 desbloqueoVisible = PlaybackState2.REPRODUCIENDO;
                PlaybackState2 estado = (PlaybackState2) actionCanal;

                // The incoming result goes through ResultUtils.throwIfFailure before any UI
                // change; every branch does this first.
                ResultUtils.throwIfFailure(resultado);
                ReproductorActivity setupActualizadoCore = actividad;
                ClipResult videoController_1 = setupActualizadoCore.controladorVideo;
                if (videoController_1 != null) {
                    videoController_1.setState(estado);
                }
                EndScreenController endScreenController_1 = (EndScreenController) setupActualizadoCore.gestorCartel.valor;
                if (endScreenController_1 != null) {
                    // The end-screen countdown is enabled only while playing, and updateElapsed
                    // runs only when that flag actually flips.
                    boolean countdownEnabled = estado == desbloqueoVisible;
                    if (endScreenController_1.countdownEnabled != countdownEnabled) {
                        endScreenController_1.countdownEnabled = countdownEnabled;
                        endScreenController_1.updateElapsed();
                    }
                }
                if (estado == mostrarCartelEstado) {
                    EpisodeHelper.hideFinalOverlay(setupActualizadoCore);
                }
                // The pause indicator is shown only for live content in PAUSA; 0 and 8 are VISIBLE
                // and GONE.
                boolean muestraDetalleCreator = setupActualizadoCore.esVivo() && estado == cuentaVisiblePelicula;
                setupActualizadoCore.findViewById(R.id.vivo_pausa).setVisibility(muestraDetalleCreator ? 0 : 8);
                // Controls react only to a change of pause visibility. Entering pause with no
                // panel open shows them with argument 2, and leaving pause while a panel is open
                // calls mostrarControles with argument 3.
                if (muestraDetalleCreator != setupActualizadoCore.pausaVisible) {
                    setupActualizadoCore.pausaVisible = muestraDetalleCreator;
                    if (muestraDetalleCreator) {
                        if (setupActualizadoCore.panelActual() == controlCosas) {
                            ReproductorActivity.mostrarControles(setupActualizadoCore, null, 2);
                        }
                    } else if (setupActualizadoCore.panelActual() != controlCosas) {
                        ReproductorActivity.mostrarControles(setupActualizadoCore, null, 3);
                    }
                }
                setupActualizadoCore.actualizarCarga(estado);
                // The loading indicator is shown only for CARGANDO; actualizarCarga receives every
                // state first.
                setupActualizadoCore.mostrarCarga(estado == PlaybackState2.CARGANDO);
                setupActualizadoCore.vistaSinSenal().setVisibility(estado == mostrarCartelEstado ? 0 : 8);
                if (setupActualizadoCore.esVivo() && !setupActualizadoCore.puedeMostrar()) {
                    setupActualizadoCore.actualizarBotonVolver();
                }
                // The no-signal branch requires cartel to be initialized. It fills the card,
                // rebinds it, restarts its background job, takes focus and resets seeking.
                if (estado == mostrarCartelEstado) {
                    NoSignalView cartelControl = setupActualizadoCore.cartel;
                    if (cartelControl == null) {
                        AppUtils.throwUninitialized("cartel");
                        throw null;
                    }
                    // Only a card with a progress bar hides the controls and gets the channel
                    // number, name, logo and clock filled in.
                    if (cartelControl.hasBar) {
                        setupActualizadoCore.ocultarControles();
                        NoSignalView root2 = setupActualizadoCore.cartel;
                        if (root2 == null) {
                            AppUtils.throwUninitialized("cartel");
                            throw null;
                        }
                        // A channel entry is used only for live content; otherwise the name falls
                        // back to the session's nombre, or to an empty string when there is none.
                        StreamItem instanceControl = setupActualizadoCore.esVivo() ? setupActualizadoCore.canalActual : null;
                        ActivityConfig sessionManager_1 = setupActualizadoCore.contenido;
                        String nombrePausado = sessionManager_1 != null ? sessionManager_1.name : null;
                        boolean live2 = setupActualizadoCore.esVivo();
                        TextView numero = root2.numberView;
                        android.view.View column = root2.column;
                        ImagenEnPlaca logo2 = root2.logo;
                        if (logo2 != null) {
                            logo2.setVisibility(live2 ? android.view.View.VISIBLE : android.view.View.GONE);
                            ViewGroup.LayoutParams columnLayoutRaw = column != null ? column.getLayoutParams() : null;
                            ViewGroup.MarginLayoutParams marginStart = (columnLayoutRaw instanceof ViewGroup.MarginLayoutParams) ? (ViewGroup.MarginLayoutParams) columnLayoutRaw : null;
                            if (marginStart != null) {
                                // The text column is indented by the e4 dimension only when the
                                // live logo is shown, and reset to 0 otherwise.
                                marginStart.setMarginStart(live2 ? root2.context.getResources().getDimensionPixelSize(R.dimen.e4) : 0);
                                if (column != null) {
                                    column.setLayoutParams(marginStart);
                                }
                            }
                            // The number is shown only for a positive channel number with the
                            // mostrarNumeros preference on. Example: numero 0 gives empty text and
                            // a GONE view.
                            int mostrarNumero = (instanceControl != null ? instanceControl.number : 0) > 0 && AppPreferences.mostrarNumeros() ? 1 : 0;
                            if (numero != null) {
                                String num;
                                if (instanceControl != null) {
                                    Integer valorNumero = instanceControl.number;
                                    if (mostrarNumero == 0) {
                                        valorNumero = null;
                                    }
                                    num = valorNumero != null ? valorNumero.toString() : null;
                                } else {
                                    num = null;
                                }
                                numero.setText(num == null ? "" : num);
                            }
                            if (numero != null) {
                                numero.setVisibility(mostrarNumero != 0 ? 0 : 8);
                            }
                            TextView name = root2.nameView;
                            if (name != null) {
                                name.setText(instanceControl != null ? instanceControl.name : (nombrePausado == null ? "" : nombrePausado));
                            }
                            // Without a channel entry, live content shows the placeholder from
                            // stateHolder as both the empty image and the image; for non-live
                            // content the logo view is hidden and left alone.
                            if (instanceControl == null) {
                                if (live2) {
                                    logo2.setVacia((Drawable) root2.lazyValue.getValue());
                                    logo2.setImageDrawable((Drawable) root2.lazyValue.getValue());
                                }
                            } else {
                                int widthPlaca = logo2.getLayoutParams().width;
                                // If a logo for this width is already in the TmdbImageLoader
                                // cache, no placeholder is passed; otherwise the stateHolder
                                // drawable serves as the empty image during loading.
                                Drawable drawable = TmdbImageLoader.getCached(widthPlaca, instanceControl.logo, false) != null
                                        ? null : (Drawable) root2.lazyValue.getValue();
                                logo2.setVacia(drawable);
                                TmdbImageLoader.load(logo2, instanceControl.logo, widthPlaca, false, 0, drawable, 0.0f, 0.0f, null, 976);
                            }
                            TextView clock = root2.clockView;
                            if (clock != null) {
                                // The clock shows the server's current time, not the device clock,
                                // formatted as a short date.
                                clock.setText(DateTimeFormatUtils.formatShortDate(SecureStore.principal.serverNowMillis()));
                            }
                        }
                    }
                    NoSignalView root1 = setupActualizadoCore.cartel;
                    if (root1 == null) {
                        AppUtils.throwUninitialized("cartel");
                        throw null;
                    }
                    ActivityConfig contenidoId2 = setupActualizadoCore.contenido;
                    // Kind chosen for the card: a session with a programa is PROGRAMA. Otherwise
                    // the categoria is mapped through the switch table, where 1 gives PELICULA, 2
                    // gives CAPITULO, and anything else gives CANAL, including a null categoria or
                    // session (mapped to -1).
                    ContentKind tipo2 = (contenidoId2 != null && contenidoId2.channel instanceof ProgramEntry) ? ContentKind.PROGRAMA : ((contenidoId2 != null ? contenidoId2.type : null) == null ? -1 : EnumSwitchMaps.$SwitchMap$unnamed$to1[(contenidoId2 != null ? contenidoId2.type : null).ordinal()]) != 1
                            ? ((contenidoId2 != null ? contenidoId2.type : null) == null ? -1 : EnumSwitchMaps.$SwitchMap$unnamed$to1[(contenidoId2 != null ? contenidoId2.type : null).ordinal()]) != 2
                            ? ContentKind.CANAL : ContentKind.CAPITULO : ContentKind.PELICULA;
                    Context context2_1 = root1.context;
                    root1.bind(StreamPlayer.motivo(context2_1), tipo2);
                    // Any earlier card job is cancelled before a new one is launched and stored in
                    // sourceInfo, so only one job runs per card.
                    ChannelLoader activeJob = root1.sourceInfo;
                    if (activeJob != null) {
                        activeJob.cancel(null);
                    }
                    PlaybackFailure currentError = StreamPlayer.currentStatus;
                    root1.sourceInfo = Coroutines.launch(root1.launcher, null, new ActionContinuation(root1, currentError, tipo2, null, (byte) 1), 3);
                    if (!setupActualizadoCore.tieneFoco()) {
                        setupActualizadoCore.pedirFoco();
                    }
                    // Seeking is unpaused, the pending seek runnable is removed and the
                    // accumulated offset is cleared, so a seek started before the signal loss
                    // cannot fire afterwards.
                    setupActualizadoCore.controladorTeclas().pauseSeek(false);
                    SeekKeyController seekKeyController2 = setupActualizadoCore.controladorTeclas();
                    seekKeyController2.rootView.removeCallbacks(seekKeyController2.seekRunnable);
                    seekKeyController2.seekOffset = 0L;
                }
                // Leaving the no-signal state cancels the card's job and clears the reference, so
                // the next no-signal state starts from null.
                if (estado != mostrarCartelEstado) {
                    NoSignalView cartel = setupActualizadoCore.cartel;
                    if (cartel == null) {
                        AppUtils.throwUninitialized("cartel");
                        throw null;
                    }
                    ChannelLoader activeJob2 = cartel.sourceInfo;
                    if (activeJob2 != null) {
                        activeJob2.cancel(null);
                    }
                    cartel.sourceInfo = null;
                }
                if (estado == desbloqueoVisible) {
                    DiagnosticPrefs.clearIfFixed(EventSource.VIDEO);
                }
                // vigilanteLento must be initialized and receives every state, not only changes.
                ltePolicyChecker ladron = setupActualizadoCore.vigilanteLento;
                if (ladron == null) {
                    AppUtils.throwUninitialized("vigilanteLento");
                    throw null;
                }
                ladron.actualizar(estado);
                if (estado == PlaybackState2.TERMINO) {
                    // When tempId is non-negative and an entry after index tempName still exists
                    // in the cache, the next item plays. Example: tempName 2 with 4 cached entries
                    // gives 3 < 4, so playNext runs.
                    if (CacheState.cachedTime >= 0L && CacheState.cachedCount + 1 < CacheState.cachedItems.size()) {
                        ColaReproduccion.playNext(setupActualizadoCore);
                    } else {
                        EndScreenController endScreenController = (EndScreenController) setupActualizadoCore.gestorCartel.valor;
                        // The activity is kept open only when the end screen is in PARECIDAS, its
                        // focusState is FALSE and one of its row items has focus. That item then
                        // marks the outro shown and swaps the credits button for the close button;
                        // in every other case the activity finishes.
                        int puedeExtraerPlaylist = endScreenController != null && endScreenController.state == EndState.PARECIDAS && Objects.equals(endScreenController.focusState, Boolean.FALSE) ? 1 : 0;
                        boolean enfocado = false;
                        if (puedeExtraerPlaylist != 0 && (endScreenController.rowItems == null || !endScreenController.rowItems.isEmpty())) {
                            Iterator it = endScreenController.rowItems.iterator();
                            while (it.hasNext()) {
                                if (((ElementoLista) it.next()).view.isFocused()) {
                                    endScreenController.outroShown = true;
                                    endScreenController.creditsButton.setVisibility(android.view.View.GONE);
                                    endScreenController.closeButton.setVisibility(android.view.View.VISIBLE);
                                    endScreenController.updateIconTints();
                                    enfocado = true;
                                    break;
                                }
                            }
                        }
                        if (!enfocado) {
                            setupActualizadoCore.finish();
                        }
                    }
                }
                // The play button is refreshed only for non-live content outside phone mode.
                if (!setupActualizadoCore.esVivo() && !setupActualizadoCore.modoCelular) {
                    setupActualizadoCore.actualizarBotonPlay();
                }
                setupActualizadoCore.sincronizar();
                ControlBarra barraControles = setupActualizadoCore.controlCelular;
                if (barraControles != null) {
                    // The phone bar reacts only when its no-signal flag flips. In no-signal it
                    // cancels the pending hide and shows itself; otherwise ocultar runs. The
                    // container is toggled only while the bar is active and not hidden.
                    boolean mostrarCartel = estado == mostrarCartelEstado;
                    if (barraControles.enCartel != mostrarCartel) {
                        barraControles.enCartel = mostrarCartel;
                        if (barraControles.activa && !barraControles.oculta) {
                            barraControles.contenedor.setVisibility(!mostrarCartel ? android.view.View.VISIBLE : android.view.View.GONE);
                        }
                        if (mostrarCartel) {
                            barraControles.vista.removeCallbacks(barraControles.ocultarRunnable);
                            barraControles.mostrar();
                        } else {
                            ControlBarra.ocultar(barraControles);
                        }
                    }
                }
                // Pausing non-live content brings up controls unless the end screen or a panel is showing:
                // the phone bar when it is active in phone mode, or mostrarControles with argument
                // 2 otherwise.
                if (!setupActualizadoCore.esVivo() && estado == cuentaVisiblePelicula) {
                    EndScreenController endScreenController1 = (EndScreenController) setupActualizadoCore.gestorCartel.valor;
                    boolean outroOpen = endScreenController1 != null && endScreenController1.isShowing();
                    if (!outroOpen && !setupActualizadoCore.hayOverlayActivo()) {
                        if (setupActualizadoCore.modoCelular) {
                            ControlBarra barraCelular = setupActualizadoCore.controlCelular;
                            if (barraCelular != null && barraCelular.activa) {
                                barraCelular.mostrar();
                            }
                        } else {
                            ReproductorActivity.mostrarControles(setupActualizadoCore, null, 2);
                        }
                    }
                }
                invokeSuspend = UnitValue.INSTANCE;
                break;
            }
            case 1:
                EventoReproductor evento = (EventoReproductor) actionCanal;
                ResultUtils.throwIfFailure(resultado);
                EventoFin fin = evento instanceof EventoFin ? (EventoFin) evento : null;
                // Only a completed EventoFin flagged salir stops playback (argument 3) and then
                // finishes the activity; other events are ignored.
                if (fin != null && fin.completo() && fin.salir) {
                    StreamPlayer.stopPlayback(3);
                    actividad.finish();
                }
                invokeSuspend = UnitValue.INSTANCE;
                break;
            case 2: {
                UnitValue unidad = UnitValue.INSTANCE;
                ActivityEvent actualizadoCinta2 = (ActivityEvent) actionCanal;
                ResultUtils.throwIfFailure(resultado);

                Account cuenta = AppState.currentAccount;
                // The event is handled only when its account id equals the current account's id
                // and its content id equals the content playing. Objects.equals also treats two
                // null account ids as a match.
                if (Objects.equals(actualizadoCinta2.cuentaId, cuenta != null ? cuenta.id : null)) {
                    ReproductorActivity reproductor = this.actividad;
                    ActivityConfig contenido = reproductor.contenido;
                    if (contenido != null && contenido.id == actualizadoCinta2.contenidoId) {
                        // Whether the element matches a pin rule right now is passed to
                        // AppUtils.requirePin, together with the deferred task that carries the
                        // activity and the event.
                        boolean itemPinned2 = PinStore.matchesItemRuleNow(actualizadoCinta2.elemento);

                        DeferredTaskRunnable tarea = new DeferredTaskRunnable(reproductor, actualizadoCinta2, (byte) 28);
                        AppUtils.requirePin(reproductor, itemPinned2, new ValueSupplier((byte) 2), tarea);
                    }
                }
                invokeSuspend = unidad;
                break;
            }
            default: {
                ResultUtils.throwIfFailure(resultado);
                EndScreenController endScreenController2 = (EndScreenController) actividad.gestorCartel.valor;
                // For the String branch, a focused row of the PARECIDAS end screen is selected
                // when its key from StreamCache.buildKey (countText, type, id) equals the received
                // string; rows without an item are skipped.
                if (endScreenController2 != null && endScreenController2.state == EndState.PARECIDAS) {
                    Iterator it2 = endScreenController2.rowItems.iterator();
                    while (it2.hasNext()) {
                        ElementoLista streamDataSource = (ElementoLista) it2.next();
                        StreamItem e2 = streamDataSource.item;
                        if (e2 != null && streamDataSource.view.isFocused() && StreamCache.buildKey(endScreenController2.countText, e2.type, e2.id).equals(this.actionCanal)) {
                            streamDataSource.seleccionar();
                        }
                    }
                }
                invokeSuspend = UnitValue.INSTANCE;
                break;
            }
        }
        return invokeSuspend;
    }
}
