/*
 * Waiting/activation screen. When opened with "por_vencer" it works as a notice that expiry is
 * near, and in that mode it skips the update check. It watches ServerSync's state and status
 * flows, redraws through ResultUtils.updateStatus, and on TV moves focus to the first button that
 * can be seen. onUserInteraction may ask ServerSync to refresh, but at most once every 10 minutes.
 * onResume and onPause report this screen's visibility to ServerSync.
 */
package app.nucleo.ui;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.ArrayList;

import unnamed.ActionClickListener;
import unnamed.ActionCoroutine;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ClickDispatcher;
import unnamed.ClickHandler;
import unnamed.ConnectivityUtils;
import unnamed.ConsultConfig;
import unnamed.FlowCollector;
import unnamed.FocusChangeValidator;
import unnamed.FocusRunnable;
import unnamed.PeriodicRefreshCoroutine;
import unnamed.RefreshPeriod;
import unnamed.ResultUtils;
import unnamed.SearchSuggestionsCoroutine;
import unnamed.ServerSync;
import unnamed.SettingsTextUpdater;
import unnamed.SituationState;
import unnamed.TaskContinuation;
import unnamed.TaskRunner2;
import unnamed.TextFormatter;
import unnamed.UpdateManager;

/**
 * Pantalla de espera/activación. Con el extra "por_vencer" se usa como aviso
 * de vencimiento próximo.
 */
public final class ActivacionActivity extends BaseActivity {

    /** Se lee del extra "por_vencer" del intent. */
    public boolean porVencer;
    /**
     * An uptimeMillis deadline. While uptime is below it, actualizarVista passes true to
     * updateStatus; the default 0 keeps that flag false.
     */
    public long tiempoLimite;

    // Pide un refresco al volver a primer plano.
    public boolean necesitaRefresco;

    /**
     * While true, actualizarVista tells updateStatus that the settings action is not available.
     */
    public boolean esperandoPermiso;

    /** Orden de foco para control remoto: el primer botón cuya cadena de
     *  padres está toda visible; si ninguno, Actualizar. */
    public final void enfocarPrimerVisible() {
        // Order matters: the first candidate that can be seen wins. For example, if espera_red or
        // one of its parents is hidden, bienvenida_agregar is tried next.
        int[] ids = {R.id.espera_red, R.id.bienvenida_agregar, R.id.espera_agregar, R.id.bienvenida_actualizar,
                R.id.espera_actualizar};
        ArrayList<View> candidatos = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            candidatos.add(findViewById(ids[i]));
        }
        View objetivo = null;
        for (View v : candidatos) {
            if (v == null) continue;
            View r = v;
            boolean eucalipto = true;
            // Walks up from the view until a parent is not a View, that is the window root. Any
            // ancestor that is not VISIBLE rules the candidate out.
            while (r != null) {
                if (r.getVisibility() != View.VISIBLE) { eucalipto = false; break; }
                ViewParent p = r.getParent();
                r = (p instanceof View) ? (View) p : null;
            }
            if (eucalipto) { objetivo = v; break; }
        }
        (objetivo != null ? objetivo : findViewById(R.id.espera_actualizar)).requestFocus();
    }

    /** Redibuja el estado y recoloca el foco si el enfocado dejó de verse
     *  o, en TV, si nadie tiene el foco. */
    public final void actualizarVista() {
        // Focus is read before the redraw so that a focused view hidden by the redraw can be
        // noticed.
        View focoEran = getWindow().getDecorView().findFocus();
        View vivos = getContentRoot();
        SituationState estado = (SituationState) ServerSync.stateFlow.getValue();
        long ahora = ServerSync.tiempoServidor();
        ResultUtils.updateStatus(vivos, estado,
                this.scope, ahora, porVencer, SystemClock.uptimeMillis() < tiempoLimite,
                ConnectivityUtils.isNetworkConnected(this), !esperandoPermiso && ConnectivityUtils.canResolveSettings(this));
        View focoHay = getWindow().getDecorView().findFocus();
        boolean foco608Perro = focoEran != null && !focoEran.isShown();
        // Focus moves when, on TV, nothing has focus or the focused view is hidden, or on any
        // device when the view focused before the redraw is no longer shown. For example, on a
        // phone with no focus at all, nothing changes.
        if (enLaTele() && (focoHay == null || !focoHay.isShown()) || foco608Perro) enfocarPrimerVisible();
    }

    @Override
    public final boolean requiereActivacion() { return false; }

    /** Si la pantalla se maneja con el control remoto. */
    public final boolean enLaTele() {
        return isTvDevice();
    }

    /**
     * Draws the state known now (waiting or expiry notice, device code, network) before the
     * first answer of the flows arrives, so the screen never opens empty.
     */
    public final void prepararPantalla() {
        actualizarVista();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the field is already set while the base class sets up.
        porVencer = getIntent().getBooleanExtra("por_vencer", false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activacion);
        applyWindowInsets(findViewById(R.id.activacion_columna), false, false, null);
        // En vertical el lado y las tarjetas se apilan a todo el ancho.
        if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout hermano = (LinearLayout) findViewById(R.id.espera_lado).getParent();
            hermano.setOrientation(LinearLayout.VERTICAL);
            int[] tramos = {R.id.espera_lado, R.id.espera_tarjetas};
            for (int irm = 0; irm < 2; irm++) {
                View mit = findViewById(tramos[irm]);
                LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams) mit.getLayoutParams();
                pp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                // In a vertical LinearLayout, weight shares out height, so it is set to 0 to keep
                // the stacked sections from stretching.
                pp.weight = 0f;
                pp.setMarginStart(0);
                mit.setLayoutParams(pp);
            }
        }
        prepararPantalla();
        View btnActualizar = findViewById(R.id.espera_actualizar);
        TaskRunner2 accionAviso = new TaskRunner2(this, (byte) 0);
        View contenedor = findViewById(R.id.aviso_actualizacion);
        if (contenedor != null) {
            TextView detalle = (TextView) contenedor.findViewById(R.id.aviso_actualizacion_detalle);
            if (enLaTele()) TextFormatter.aplicarEstilo(detalle);
            contenedor.setOnFocusChangeListener(new FocusChangeValidator(contenedor, accionAviso, detalle, this));
            contenedor.setOnClickListener(new ActionClickListener(this, (byte) 3));
            observe(UpdateManager.pendingUpdate,
                    new SearchSuggestionsCoroutine(contenedor, accionAviso, detalle, this, null, (byte) 5));
        }
        // Expiry notices skip the update check; only the normal waiting screen starts it.
        if (!porVencer) UpdateManager.restartSearch();
        TextView etiquetaVersion = (TextView) findViewById(R.id.version);
        etiquetaVersion.setText("v0.1.4");

        btnActualizar.setOnClickListener(new ActionClickListener(this, (byte) 0));
        View avisoActualizar = findViewById(R.id.bienvenida_actualizar);
        // The welcome screen's update button gets a dispatcher bound to btnActualizar instead of
        // its own action.
        if (avisoActualizar != null) avisoActualizar.setOnClickListener(new ClickDispatcher(btnActualizar, (byte) 0));
        // Los dos botones de Agregar van al mismo destino.
        int[] idsAgregar = {R.id.espera_agregar, R.id.bienvenida_agregar};
        for (int i = 0; i < 2; i++) {
            View btnAgregar = findViewById(idsAgregar[i]);
            if (btnAgregar != null) btnAgregar.setOnClickListener(new ActionClickListener(this, (byte) 1));
        }
        TextView tvClock = (TextView) findViewById(R.id.reloj);
        if (tvClock != null) {
            PeriodicRefreshCoroutine latido = new PeriodicRefreshCoroutine(2, null, (byte) 2);
            observe(new FlowCollector(latido, (byte) 2), new SettingsTextUpdater(tvClock, null, (byte) 0));
        }
        findViewById(R.id.espera_ajustes).setOnClickListener(new ActionClickListener(this, (byte) 2));
        findViewById(R.id.espera_red).setOnClickListener(new ClickHandler(this, btnActualizar, (byte) 0));
        // Each change in server state or status goes to its own handler; these handlers are what
        // bring the screen up to date.
        observe(ServerSync.stateFlow, new ActionCoroutine(this, null, (byte) 0));
        observe(ServerSync.statusFlow, new TaskContinuation(this, null, (byte) 0));
        if (enLaTele()) {
            enfocarPrimerVisible();
            // Post: se vuelve a enfocar cuando el árbol ya está dibujado.
            btnActualizar.post(new FocusRunnable(this, (byte) 0));
        }
    }

    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();
        // Como mucho cada 10 min: si cambió el período desde la última marca, pide refresco.
        long ahora = ((Number) ServerSync.reloj.ejecutar()).longValue();
        if (ServerSync.interaccionActiva) {
            Long ultima = ServerSync.ultimaInteraccion;
            if (ultima == null || ahora - ultima >= 600000L) {
                ServerSync.ultimaInteraccion = ahora;
                ConsultConfig config = ServerSync.configuracion;
                RefreshPeriod periodo;
                if (config == null || (periodo = config.periodo) == null) {
                    periodo = RefreshPeriod.PREDETERMINADO;
                }
                // A refresh is asked for only when the time since the previous mark falls in a
                // later period index than zero elapsed time would. ultimaMarca moves forward
                // either way.
                boolean cambio = AppUtils.indicePeriodo(periodo, ahora - ServerSync.ultimaMarca)
                        > AppUtils.indicePeriodo(periodo, 0L);
                ServerSync.ultimaMarca = ahora;
                if (cambio) {
                    ServerSync.pedirRefresco();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ServerSync.marcarVisible(porVencer);
        // The flag is cleared first, so each request gives exactly one refresh.
        if (necesitaRefresco) {
            necesitaRefresco = false;
            ServerSync.pedirRefresco();
        }
    }

    @Override
    public final void onPause() {
        if (porVencer) {
            // Only expiry notices change the counter, and it is clamped at 0 so it never goes
            // negative.
            ServerSync.visiblesPorVencer = Math.max(0, ServerSync.visiblesPorVencer - 1);
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
