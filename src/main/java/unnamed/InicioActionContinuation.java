/*
 * Reacts to values from several streams on behalf of the home screen activity, one behavior per
 * actionKind. Kind 0 pushes a text into the three home rows. Kind 1 handles configuration states:
 * a new catalog, closed, or connecting. Kind 2 handles the active problem with a short notice and
 * a once-a-day error dialog. Kind 3 handles player events, and any other kind shows or hides the
 * overlay from a set. invoke builds a fresh instance through create, which stores the value in
 * pendingValue, and runs invokeSuspend on it at once. All work touches the activity's views and
 * the shared AppState, so calls must come from the thread that owns those views.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.nucleo.ui.InicioActivity;

import com.xenoplayer.tv.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class InicioActionContinuation extends TaggedNode implements BinaryCallback {
    /**
     * Selects the branch in invoke, create and invokeSuspend. Values 0 to 3 have their own branch
     * and every other value takes the default branch.
     */
    public final byte actionKind;
    public final InicioActivity activity;
    /**
     * Set only by create on the new instance, never on the instance whose invoke is called.
     * invokeSuspend casts it to the type its kind expects, so a value of another type fails with
     * ClassCastException.
     */
    public Object pendingValue;

    /**
     * Passes arity 2 and the caller's continuation to TaggedNode. pendingValue starts null and is
     * filled in by create.
     */
    public InicioActionContinuation(InicioActivity inicioActivity, Continuation continuation, byte b) {
        super(2, continuation);
        this.actionKind = b;
        this.activity = inicioActivity;
    }

    /**
     * Casts the value to the kind's expected type before creating, so a mismatch fails here. The
     * new instance runs synchronously and UnitValue is always returned, so a null from
     * invokeSuspend's unmatched branches never reaches the caller.
     */
    @Override
    public final Object invoke(Object value, Object continuation) {
        byte kind = this.actionKind;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (kind) {
            case 0: {
                String str = (String) value;
                ((InicioActionContinuation) create((Continuation) continuation, str)).invokeSuspend(unitValue);
                return unitValue;
            }
            case 1: {
                ConfigBase event = (ConfigBase) value;
                ((InicioActionContinuation) create((Continuation) continuation, event)).invokeSuspend(unitValue);
                return unitValue;
            }
            case 2: {
                ActiveProblem balineraPunto = (ActiveProblem) value;
                ((InicioActionContinuation) create((Continuation) continuation, balineraPunto)).invokeSuspend(unitValue);
                return unitValue;
            }
            case 3: {
                EventoReproductor reproductorPunto = (EventoReproductor) value;
                ((InicioActionContinuation) create((Continuation) continuation, reproductorPunto)).invokeSuspend(unitValue);
                return unitValue;
            }
            default: {
                Set set = (Set) value;
                ((InicioActionContinuation) create((Continuation) continuation, set)).invokeSuspend(unitValue);
                return unitValue;
            }
        }
    }

    /**
     * Returns a new instance bound to the same activity and the given continuation. Kinds above 3
     * are created as kind 4. For example, kind 7 gives a kind-4 instance, which still takes the
     * default branch.
     */
    @Override
    public final Continuation create(Continuation continuation, Object value) {
        switch (this.actionKind) {
            case 0: {
                InicioActionContinuation inicioActionContinuation = new InicioActionContinuation(this.activity, continuation, (byte) 0);
                inicioActionContinuation.pendingValue = value;
                return inicioActionContinuation;
            }
            case 1: {
                InicioActionContinuation inicioActionContinuation2 = new InicioActionContinuation(this.activity, continuation, (byte) 1);
                inicioActionContinuation2.pendingValue = value;
                return inicioActionContinuation2;
            }
            case 2: {
                InicioActionContinuation inicioActionContinuation3 = new InicioActionContinuation(this.activity, continuation, (byte) 2);
                inicioActionContinuation3.pendingValue = value;
                return inicioActionContinuation3;
            }
            case 3: {
                InicioActionContinuation inicioActionContinuation4 = new InicioActionContinuation(this.activity, continuation, (byte) 3);
                inicioActionContinuation4.pendingValue = value;
                return inicioActionContinuation4;
            }
            default: {
                InicioActionContinuation inicioActionContinuation5 = new InicioActionContinuation(this.activity, continuation, (byte) 4);
                inicioActionContinuation5.pendingValue = value;
                return inicioActionContinuation5;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        byte kind = this.actionKind;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (kind) {
            case 0: {
                String str = (String) this.pendingValue;
                ResultUtils.throwOnFailure(result);
                // The rows binder must be set before any kind-0 value arrives. While it is null,
                // the uninitialized-property error for filas is raised instead of updating.
                HomeRowsBinder rows = this.activity.filas;
                if (rows != null) {
                    rows.continueRow.onProgressChanged(str);
                    rows.newMoviesRow.onProgressChanged(str);
                    rows.newSeriesRow.onProgressChanged(str);
                    return unitValue;
                }
                AppUtils.throwUninitialized("filas");
                throw null;
            }
            case 1: {
                ConfigBase event = (ConfigBase) this.pendingValue;
                ResultUtils.throwOnFailure(result);
                if (event instanceof ActivaConfigHolder) {
                    InicioActivity inicioActivity = this.activity;
                    Catalog lista = ((ActivaConfigHolder) event).config;
                    // The catalog is applied to AppState before the activity's status, catalog
                    // view and messages are refreshed.
                    AppState.INSTANCE.applyCatalog(lista);
                    inicioActivity.actualizarPastillaLista();
                    ClosedMessagesStore cache = inicioActivity.getRepositorio();
                    Iterable<Actualizacion> mensajes = lista.messages;
                    // The list of catalog message ids is presized with sizeOrDefault, using 10 as
                    // the fallback capacity.
                    ArrayList ids = new ArrayList<>(CollectionUtils.sizeOrDefault(mensajes, 10));
                    for (Actualizacion mensaje : mensajes) {
                        ids.add(mensaje.id);
                    }
                    // Keep only the closed-message ids that still exist in the catalog
                    Set set2 = cache.getClosedMessages();
                    // LinkedHashSet keeps the stored order of the surviving ids. For example,
                    // stored {a, b, c} with catalog ids [a, c] gives {a, c}.
                    Set set3 = new LinkedHashSet();
                    Iterator it = set2.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (ids.contains((String) next)) {
                            set3.add(next);
                        }
                    }
                    // set3 is a subset of set2, so equal sizes mean nothing was dropped.
                    // Preferences are written only when at least one stale id was removed.
                    if (set3.size() != set2.size()) {
                        cache.preferences.edit().putStringSet("mensajes_cerrados", set3).apply();
                    }
                    inicioActivity.actualizarAviso(lista);
                    inicioActivity.actualizarMensaje(lista);
                    // The player event is read from AppState.playerEvents at this moment; it is
                    // not delivered with this value.
                    EventoReproductor reproductorPunto = (EventoReproductor) AppState.playerEvents.getValue();
                    // The guide state is recomputed only when the activity already has a guide
                    // status and the player ended because there was no list. If the new state
                    // differs from the stored one, the end event is rendered again.
                    if (this.activity.errorActual != null && (reproductorPunto instanceof EventoFin) && ((EventoFin) reproductorPunto).reason == EndReason.SIN_LISTA) {
                        Catalog lista2 = AppState.catalog;
                        SharedPreferences sharedPreferences = PanelStore.prefs;
                        ProgramStatus estadoPrograma;
                        // Any disabled guide gives APAGADAS. Otherwise the state is NINGUNA, or
                        // FALTAN_DATOS as soon as one guide source lacks data. A null catalog
                        // counts as having no sources, which yields NINGUNA.
                        if (PanelStore.disabledGuides(lista2).isEmpty()) {
                            Set set = null;
                            if (lista2 != null) {
                                set = lista2.guideSources;
                            }
                            if (set == null) {
                                set = EmptySet.INSTANCE;
                            }
                            estadoPrograma = ProgramStatus.NINGUNA;
                            if (!set.isEmpty()) {
                                Iterator it2 = set.iterator();
                                while (it2.hasNext()) {
                                    String str2 = (String) it2.next();
                                    SharedPreferences sharedPreferences2 = PanelStore.prefs;
                                    if (!PanelStore.hasGuideData(str2)) {
                                        estadoPrograma = ProgramStatus.FALTAN_DATOS;
                                        break;
                                    }
                                }
                            }
                        } else {
                            estadoPrograma = ProgramStatus.APAGADAS;
                        }
                        InicioActivity inicioActivity2 = this.activity;
                        if (estadoPrograma != inicioActivity2.errorActual) {
                            inicioActivity2.aplicarEstado(reproductorPunto);
                        }
                    }
                } else if (AppUtils.areEqual(event, IdleStatus.ESPERA)) {
                    StreamPlayer player = StreamPlayer.INSTANCE;
                    StreamPlayer.stopPlayback(3);
                    // Every reset happens under the AppState lock, so no other code synchronized
                    // on it sees a half-cleared state. Jobs are cancelled before their references
                    // and queues are dropped.
                    synchronized (AppState.INSTANCE) {
                        ChannelLoader loadJob = AppState.loadJob;
                        if (loadJob != null) {
                            loadJob.cancel((CancellationException) null);
                        }
                        ChannelLoader refreshJob = AppState.refreshJob;
                        if (refreshJob != null) {
                            refreshJob.cancel((CancellationException) null);
                        }
                        AppState.refreshJob = null;
                        MutableStateHolder activeSet = AppState.activeSources;
                        EmptySet emptySet = EmptySet.INSTANCE;
                        // The active set is emptied here, and the event state is put back to
                        // EventoInicio, while the lock is still held.
                        activeSet.updateState(null, emptySet);
                        AppState.catalog = null;
                        AppState.currentChannel = null;
                        AppState.loaded = false;
                        AppState.refreshing = false;
                        AppState.cache.clear();
                        AppState.requestQueue.clear();
                        AppState.retryQueue.clear();
                        AppState.lastError.setValue(null);
                        RetryBackoff retryBackoff = AppState.backoff;
                        // The backoff has its own lock. It is nested inside the AppState lock, so
                        // any code taking both must take them in this order.
                        synchronized (retryBackoff) {
                            retryBackoff.busy = false;
                            retryBackoff.retryAt = Long.MIN_VALUE;
                            retryBackoff.failures = 0;
                        }
                        AppState.pendingChannel = null;
                        AppState.pendingRetry = null;
                        // Pending timeout, retry and poll callbacks are removed so that none of
                        // them fires against the cleared state.
                        AppState.handler().removeCallbacks(AppState.timeoutTask);
                        AppState.handler().removeCallbacks(AppState.retryTask);
                        AppState.handler().removeCallbacks(AppState.pollTask);
                        MutableStateHolder eventState = AppState.eventState;
                        EventoInicio inicial = EventoInicio.INSTANCE;
                        eventState.updateState(null, inicial);
                    }
                    // After the lock is released, a kind-1 SuspendAction is launched on the
                    // AppState scope and the activity's content is cleared.
                    Coroutines.launch(AppState.scope, null, new SuspendAction(2, null, (byte) 1), 3);
                    InicioActivity inicioActivity3 = this.activity;
                    inicioActivity3.mostrarTarjetas(false);
                } else if (!AppUtils.areEqual(event, IdleStatus.CARGANDO)) {
                    Diagnostics.noWhenBranchMatched();
                    return null;
                } else {
                    AppState estado = AppState.INSTANCE;
                    // The connecting message is shown only when there is no current connection;
                    // otherwise the screen is left as it is.
                    if (AppState.connection() == null) {
                        InicioActivity inicioActivity4 = this.activity;
                        String string = inicioActivity4.getString(R.string.conectando);
                        inicioActivity4.mostrarCarga(string, null);
                    }
                }
                return unitValue;
            }
            case 2: {
                ButtonAction ahoraNo = ButtonAction.AHORA_NO;
                ActiveProblem balineraPunto2 = (ActiveProblem) this.pendingValue;
                ResultUtils.throwOnFailure(result);
                InicioActivity inicioActivity5 = this.activity;
                long pendienteDesde = inicioActivity5.ultimaComprobacionMs;
                // A notice needs a pending list-update request (pendingUpdateAt not 0) and a
                // problem that exists and is not dismissed.
                if (balineraPunto2 != null && pendienteDesde != 0 && !balineraPunto2.fixed) {
                    DiagnosedFailure balanceo = balineraPunto2.failure;
                    // Only notify failures of a list update that happened within 3 minutes of the request
                    if (balanceo.source == EventSource.LISTA && balanceo.uncut) {
                        long momento = balanceo.timestamp;
                        // The failure must come at or after the request time and at most 180000 ms
                        // later. For example, a request at 1000000 and a failure at 1150000 give a
                        // gap of 150000, so it is reported. pendingUpdateAt is reset to 0 so the
                        // same request is not reported twice.
                        if (momento >= pendienteDesde && momento - pendienteDesde <= 180000) {
                            inicioActivity5.ultimaComprobacionMs = 0;
                            AppState batasOwner2 = AppState.INSTANCE;
                            ListEntry moto = AppState.currentList;
                            // Without a current channel no notice is shown, although
                            // pendingUpdateAt has already been reset.
                            if (moto != null) {
                                SharedPreferences sharedPreferences3 = PanelStore.prefs;
                                Catalog navegador = AppState.catalog;
                                Resources resources = inicioActivity5.getResources();
                                CharSequence nombre = PanelStore.displayName(moto, navegador, resources);
                                // Flag 1 is anti-aliasing. The channel name is measured with the
                                // same font and size as the notice body and cut with an end
                                // ellipsis to fit aviso_corto_nombre_max.
                                TextPaint textPaint = new TextPaint(1);
                                Typeface[] fuentes = FontLoader.CACHE;
                                textPaint.setTypeface(FontLoader.load(inicioActivity5, FontWeight.MEDIO));
                                textPaint.setTextSize(inicioActivity5.getResources().getDimension(R.dimen.t_cuerpo));
                                CharSequence ellipsize = TextUtils.ellipsize(nombre, textPaint, inicioActivity5.getResources().getDimension(R.dimen.aviso_corto_nombre_max), TextUtils.TruncateAt.END);
                                String string2 = inicioActivity5.getString(R.string.error_aviso_no_actualizo, ellipsize.toString());
                                String subtitulo = SecureStore.buildErrorState(inicioActivity5, balanceo.cause, null, null, null, null, false, 252).title;
                                EventType tipoError = balanceo.cause;
                                MenuSection categoria = tipoError.category;
                                MenuSection servidor = MenuSection.SERVIDOR;
                                // The first matching test wins: the server category, then the
                                // types HORA, X, B, E and LENTA, then the network, account and
                                // channel categories. ic_tv is the fallback.
                                int icono = categoria == servidor ? R.drawable.ico_sync_problem : tipoError == EventType.HORA ? R.drawable.ic_reloj_espera : tipoError == EventType.X ? R.drawable.ico_hard_drive_2_outline : tipoError == EventType.B ? R.drawable.ic_ilegible : tipoError == EventType.E ? R.drawable.ic_vencido : tipoError == EventType.LENTA ? R.drawable.ic_wifi_debil : categoria == MenuSection.RED ? R.drawable.ic_sin_internet : categoria == servidor ? R.drawable.ico_cloud_off_outline : categoria == MenuSection.CUENTA ? R.drawable.ic_usuario : categoria == MenuSection.CANAL ? R.drawable.ic_video_detenido : R.drawable.ic_tv;
                                Coroutines.showNotice(inicioActivity5, string2, subtitulo, icono, false, false);
                            }
                        }
                    }
                }
                // The error dialog is considered only when the dialog held in dialogoSalida is
                // absent or not showing; a showing one is left untouched.
                Dialog dialog3 = this.activity.dialogoSalida;
                if (dialog3 == null || !dialog3.isShowing()) {
                    Dialog dialog2 = null;
                    InicioActivity inicioActivity6 = this.activity;
                    Set tipos = DialogErrors.TYPES;
                    // Reads the current active problem from DiagnosticPrefs, not the delivered
                    // value. Only types listed in DialogErrors.TYPES qualify.
                    ActiveProblem balineraPunto3 = (ActiveProblem) DiagnosticPrefs.state.getValue();
                    if (balineraPunto3 != null) {
                        DiagnosedFailure balanceo2 = balineraPunto3.failure;
                        if (!balineraPunto3.fixed && DialogErrors.TYPES.contains(balanceo2.cause)) {
                            EventType tipoError2 = balanceo2.cause;
                            long ahora = System.currentTimeMillis();
                            // The dialogo_error preferences keep, for each error type key, the
                            // yyyyMMdd date on which the dialog was last shown.
                            String string3 = inicioActivity6.getSharedPreferences("dialogo_error", 0).getString(tipoError2.key, null);
                            Locale locale;
                            // Locale.US keeps the stored date digits the same whatever the device
                            // locale is.
                            String formatoFecha = new SimpleDateFormat("yyyyMMdd", locale = Locale.US).format(new Date(ahora));
                            // The error dialog is shown at most once a day per error type
                            if (!AppUtils.areEqual(string3, formatoFecha) && (balanceo2.source != EventSource.GUIA && System.currentTimeMillis() - balanceo2.timestamp <= 86400000)) {
                                // Reaching here means no dialog has been shown today for this
                                // type, the source is not GUIA, and the failure is at most
                                // 86400000 ms (24 hours) old. Today's date is stored first, so a
                                // later problem of the same type that day is skipped even if
                                // building the dialog stops early.
                                EventType tipoError3 = balanceo2.cause;
                                String idioma = balanceo2.type;
                                SharedPreferences.Editor edit = inicioActivity6.getSharedPreferences("dialogo_error", 0).edit();
                                String str3 = tipoError3.key;
                                long ahora2 = System.currentTimeMillis();
                                String fechaHoy = new SimpleDateFormat("yyyyMMdd", locale).format(new Date(ahora2));
                                edit.putString(str3, fechaHoy).apply();
                                // The title, detail, code, icon and actions of the dialog all come
                                // from describeError.
                                ErrorState balanceBador = SecureStore.buildErrorState(inicioActivity6, tipoError3, null, null, null, null, false, 252);
                                dialog2 = new Dialog(inicioActivity6, R.style.Dialogo);
                                android.view.View inflar = inicioActivity6.getLayoutInflater().inflate(R.layout.dialogo_error, new FrameLayout(inicioActivity6), false);
                                ImageView icono = (ImageView) inflar.findViewById(R.id.error_icono);
                                Drawable navegadorBadas = inicioActivity6.getDrawable(balanceBador.icon);
                                Drawable mutate;
                                // mutate gives this dialog its own drawable so the tint does not
                                // change the same icon elsewhere. A missing drawable leaves the
                                // icon empty.
                                if (navegadorBadas != null && (mutate = navegadorBadas.mutate()) != null) {
                                    mutate.setTint(inicioActivity6.getColor(R.color.texto_2));
                                } else {
                                    mutate = null;
                                }
                                icono.setImageDrawable(mutate);
                                ((TextView) inflar.findViewById(R.id.titulo)).setText(balanceBador.title);
                                String textoDetalle;
                                // For update errors, the detail string picks the text: espacio,
                                // android, or else the cortada message.
                                if (tipoError3 == EventType.ACTUALIZACION) {
                                    textoDetalle = inicioActivity6.getString(AppUtils.areEqual(idioma, "espacio") ? R.string.error_a426_espacio : AppUtils.areEqual(idioma, "android") ? R.string.error_a426_android : R.string.error_a426_cortada);
                                } else {
                                    textoDetalle = balanceBador.detail;
                                }
                                TextView detalle = (TextView) inflar.findViewById(R.id.detalle);
                                detalle.setText(textoDetalle == null ? "" : textoDetalle);
                                // 8 is GONE and 0 is VISIBLE, so the detail view is hidden when
                                // there is no text.
                                detalle.setVisibility(textoDetalle == null ? 8 : 0);
                                ((TextView) inflar.findViewById(R.id.error_codigo)).setText(balanceBador.code);
                                List botones = ArrayUtils.listOf(new TextView[]{(TextView) inflar.findViewById(R.id.boton), (TextView) inflar.findViewById(R.id.boton_2)});
                                Iterable horariosIndividuales = balanceBador.actions;
                                // AHORA_NO is removed first and appended last, so it is never the
                                // primary action and appears exactly once. For example, [X,
                                // AHORA_NO, Y] becomes [X, Y], then [X, AHORA_NO]. Empty actions
                                // give [AHORA_NO], which hides the second button.
                                ArrayList destino = new ArrayList();
                                for (Object accion : horariosIndividuales) {
                                    if (((ButtonAction) accion) != ahoraNo) {
                                        destino.add(accion);
                                    }
                                }
                                // At most one action plus "not now"
                                ArrayList accionesRapidas = ListUtils.plus(ListUtils.take(destino, 1), ahoraNo);
                                int i2 = 0;
                                for (Object boton : botones) {
                                    int i3 = i2 + 1;
                                    TextView textView = (TextView) boton;
                                    // Button i gets the action at index i, or none; a button
                                    // without an action is hidden.
                                    ButtonAction diaSemana = (ButtonAction) ListUtils.getOrNull(i2, accionesRapidas);
                                    textView.setVisibility(diaSemana != null ? 0 : 8);
                                    if (diaSemana != null) {
                                        int textoId;
                                        // Labels are chosen by the action's ordinal, so reordering
                                        // ButtonAction changes them. An ordinal above 10 returns
                                        // null, leaving the dialog unshown and dialogoSalida
                                        // unchanged.
                                        switch (diaSemana.ordinal()) {
                                            case 0:
                                                textoId = R.string.reintentar;
                                                break;
                                            case 1:
                                                textoId = R.string.ajustes_red;
                                                break;
                                            case 2:
                                                textoId = R.string.error_boton_ajustes_fecha;
                                                break;
                                            case 3:
                                                textoId = R.string.error_boton_revisar_lista;
                                                break;
                                            case 4:
                                                textoId = R.string.inicio_sus_listas;
                                                break;
                                            case 5:
                                                textoId = R.string.error_boton_siguiente_canal;
                                                break;
                                            case 6:
                                                textoId = R.string.error_boton_otra_lista;
                                                break;
                                            case 7:
                                                textoId = R.string.error_boton_ver_igual;
                                                break;
                                            case 8:
                                                textoId = R.string.error_boton_liberar;
                                                break;
                                            case 9:
                                                textoId = R.string.error_boton_ahora_no;
                                                break;
                                            case 10:
                                                textoId = R.string.guia_ver_canal_ahora;
                                                break;
                                            default:
                                                Diagnostics.noWhenBranchMatched();
                                                return null;
                                        }
                                        String string4 = inicioActivity6.getString(textoId);
                                        textView.setText(string4);
                                        textView.setOnClickListener(new ClickActionHandler(dialog2, inicioActivity6, diaSemana, (byte) 2));
                                    }
                                    i2 = i3;
                                }
                                // The inflated view was inflated against a FrameLayout parent
                                // without being attached, so it carries its own layout params,
                                // which are passed on here.
                                dialog2.setContentView(inflar, inflar.getLayoutParams());
                                dialog2.setOnKeyListener(new KeyListener((byte) 0));
                                dialog2.setCancelable(true);
                                dialog2.show();
                                // Window styling is applied after show. Focus then goes to the
                                // first button, which always holds an action because AHORA_NO is
                                // always in the list.
                                ChannelHelper.applyWindowStyle(dialog2);
                                ((TextView) botones.get(0)).requestFocus();
                            }
                        }
                    }
                    // When no dialog qualified, null is stored, so the field only ever refers to
                    // the latest dialog built here.
                    inicioActivity6.dialogoSalida = dialog2;
                }
                return unitValue;
            }
            case 3: {
                EventoReproductor reproductorPunto2 = (EventoReproductor) this.pendingValue;
                ResultUtils.throwOnFailure(result);
                InicioActivity inicioActivity7 = this.activity;
                inicioActivity7.actualizarPastillaLista();
                // The overlay is hidden when playback ended, or when a ListaWrapper event arrives
                // with no active sources. Otherwise its visibility is left as it is before the
                // event is rendered and focus is updated.
                if ((reproductorPunto2 instanceof EventoFin) || ((reproductorPunto2 instanceof ListaWrapper) && ((Set) AppState.activeSources.getValue()).isEmpty())) {
                    inicioActivity7.animarActualizar(false);
                }
                inicioActivity7.aplicarEstado(reproductorPunto2);
                // The focus links follow what is shown now (notices, list pill); the focus itself
                // stays where it is, aplicarEstado having moved it where its view went.
                inicioActivity7.avisos.actualizarFoco();
                return unitValue;
            }
            default: {
                Collection collection = (Set) this.pendingValue;
                ResultUtils.throwOnFailure(result);
                InicioActivity inicioActivity8 = this.activity;
                // The overlay is shown exactly when the delivered set has at least one element.
                boolean hayElementos = !collection.isEmpty();
                inicioActivity8.animarActualizar(hayElementos);
                inicioActivity8.avisos.actualizarFoco();
                return unitValue;
            }
        }
    }
}
