/*
 * J11: with the licence server refusing, the app's start waits on the activation screen with the
 * device's code and its buttons (Agregar lista opens the add-list screen marked as coming from
 * activation, which stays open; Actualizar shows the check for 5 s at most); opened with
 * "por_vencer" it is the notice that the plan ends soon.
 */
package app.nucleo.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import app.nucleo.Escenario;
import com.xenoplayer.tv.R;
import unnamed.IdleStatus;
import unnamed.LicenseIdentity;
import unnamed.NoRenewal;
import unnamed.ScreenType;
import unnamed.ServerConfig;
import unnamed.ServerSync;
import unnamed.SituationState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
// Robolectric's Conscrypt client never finishes the TLS handshake with the licence stand-in (JDK TLS).
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivacionActivityTest {
    @Test
    public void sinLicenciaEsperaConSusBotones() throws Exception {
        Escenario.licencia();
        RuntimeEnvironment.getApplication().getSharedPreferences("ajustes", 0).edit().putString("idioma_app", "es").commit();
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();
        Intent gate = shadowOf(inicio).getNextStartedActivity();
        assertEquals(ActivacionActivity.class.getName(), gate.getComponent().getClassName());
        ActivacionActivity screen = Robolectric.buildActivity(ActivacionActivity.class, gate).setup().get();

        screen.findViewById(R.id.espera_actualizar).performClick();
        Escenario.esperar(() -> ServerSync.status.getValue() == IdleStatus.ESPERA && ServerSync.code != null
                && ((TextView) screen.findViewById(R.id.estado_texto)).getText().toString().equals("Este aparato espera su activación"), 30000);
        TextView code = screen.findViewById(R.id.estado_codigo);
        assertEquals(View.VISIBLE, code.getVisibility());
        assertTrue(code.getText().toString().startsWith("Código " + ServerSync.code));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.espera_agregar).getVisibility());

        screen.findViewById(R.id.espera_agregar).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(AgregarListaActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("AGREGAR", add.getStringExtra("modo"));
        assertTrue(add.getBooleanExtra("desde_activacion", false));
        AgregarListaActivity agregar = Robolectric.buildActivity(AgregarListaActivity.class, add).setup().get();
        assertFalse(agregar.isFinishing());
    }

    /** No server answers Actualizar: the screen says so ("Sin internet…") until one answers again. */
    @Test
    public void sinServidorDiceSinInternetHastaQueContesta() throws Exception {
        String base = Escenario.licencia();
        ActivacionActivity screen = Robolectric.buildActivity(ActivacionActivity.class).setup().get();
        TextView detalle = screen.findViewById(R.id.estado_detalle);
        screen.findViewById(R.id.espera_actualizar).performClick();
        Escenario.esperar(() -> ServerSync.code != null && detalle.getText().toString().startsWith("Dale a tu proveedor"), 30000);
        ServerConfig.baseUrl = "https://127.0.0.1:1";
        screen.findViewById(R.id.espera_actualizar).performClick();
        Escenario.esperar(() -> detalle.getText().toString().contains("Sin internet: no se pudo revisar el plan"), 30000);
        ServerConfig.baseUrl = base;
        screen.findViewById(R.id.espera_actualizar).performClick();
        Escenario.esperar(() -> !detalle.getText().toString().contains("Sin internet"), 30000);
    }

    /** A first start that no server answers: the waiting screen says so, not "Conectando…" for good. */
    @Test
    public void primerArranqueSinServidorDiceSinInternet() {
        ServerSync.stateFlow.setValue(null);
        ServerConfig.baseUrl = "https://127.0.0.1:1";
        ActivacionActivity screen = Robolectric.buildActivity(ActivacionActivity.class).setup().get();
        screen.findViewById(R.id.espera_actualizar).performClick();
        TextView detalle = screen.findViewById(R.id.estado_detalle);
        Escenario.esperar(() -> detalle.getText().toString().contains("Sin internet: no se pudo revisar el plan"), 10000);
        assertEquals("Este aparato espera su activación", ((TextView) screen.findViewById(R.id.estado_texto)).getText().toString());
    }

    @Test
    @Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
    public void actualizarMuestraLaComprobacionCincoSegundos() {
        ServerSync.stateFlow.setValue(new SituationState(ScreenType.LICENCIA, new LicenseIdentity("ABC123", "sala"), false,
                null, "activa", null, null, null, NoRenewal.INSTANCE, false, System.currentTimeMillis()));
        ActivacionActivity screen = Robolectric.buildActivity(ActivacionActivity.class).setup().get();
        View girando = screen.findViewById(R.id.estado_girando);
        screen.findViewById(R.id.espera_actualizar).performClick();
        assertEquals(View.VISIBLE, girando.getVisibility());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, girando.getVisibility());
    }

    /** The waiting screen's Ajustes opens the system's network settings, as canResolveSettings looks for them. */
    @Test
    public void ajustesAbreLosAjustesDelSistema() {
        ActivacionActivity screen = Robolectric.buildActivity(ActivacionActivity.class).setup().get();
        screen.findViewById(R.id.espera_ajustes).performClick();
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void porVencerAvisaCuantosDiasQuedan() {
        String until = LocalDate.now().plusDays(3).toString();
        ServerSync.stateFlow.setValue(new SituationState(ScreenType.LICENCIA, new LicenseIdentity("ABC123", "sala"), false,
                null, "activa", null, until, null, NoRenewal.INSTANCE, false, System.currentTimeMillis()));
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), ActivacionActivity.class).putExtra("por_vencer", true);
        ActivacionActivity screen = Robolectric.buildActivity(ActivacionActivity.class, notice).setup().get();

        assertEquals("Tu plan vence en 3 días", ((TextView) screen.findViewById(R.id.estado_texto)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.estado_detalle)).getText().toString().startsWith("Tu plan vence el "));
    }
}
