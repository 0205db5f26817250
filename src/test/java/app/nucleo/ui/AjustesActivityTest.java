package app.nucleo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import app.nucleo.Escenario;
import servidores.ServidorLicencia;
import unnamed.AppState;
import unnamed.ContentType;
import unnamed.DownloadStatus;
import unnamed.PinStore;
import unnamed.ReportStore;
import unnamed.Section;
import unnamed.ServerSync;
import unnamed.UpdateManager;

/** J22 settings hub, J22c a list's PIN groups, J22e error reports, J22f speed test and J23 update check, opened with the intents the app builds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AjustesActivityTest {

    static AjustesActivity abrir(String seccion) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AjustesActivity.class);
        if (seccion != null) intent.putExtra("seccion", seccion);
        return Robolectric.buildActivity(AjustesActivity.class, intent).setup().get();
    }

    /** Settings on its playback page, through the menu (on the TV the menu's first entry opens first). */
    static AjustesActivity reproduccion() {
        AjustesActivity ajustes = abrir(null);
        ((View) ajustes.menuViews.get(Section.REPRODUCCION)).performClick();
        return ajustes;
    }

    static void esperar(long maxMs, BooleanSupplier hecho) throws InterruptedException {
        for (long t = 0; t < maxMs && !hecho.getAsBoolean(); t += 50) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void cadaSeccionAbreSuPaginaYUnAjusteQuedaGuardado() throws Exception {
        Escenario.licenciaActiva("{}");
        assertTrue(Escenario.textos(abrir("tv").content).contains("0.1.4 (5)"));
        assertTrue(Escenario.textos(abrir("listas").content).contains("Agregar lista"));
        assertTrue(Escenario.textos(abrir("velocidad").content).contains("Medir"));

        AjustesActivity ajustes = reproduccion();
        // On the TV a switch shows its state as the row's look (activated), with no status text.
        assertTrue(ajustes.normalizeVolume.isActivated());
        ajustes.normalizeVolume.performClick();
        esperar(1000, () -> !ajustes.normalizeVolume.isActivated());
        assertFalse(ajustes.normalizeVolume.isActivated());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("ajustes", 0).getBoolean("normalizar_volumen", true));
        assertFalse(reproduccion().normalizeVolume.isActivated());

        // The parental PIN: typed twice, kept for the profile, shown on again.
        ((View) ajustes.menuViews.get(Section.PARENTAL)).performClick();
        ajustes.pin.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Escenario.pin("1234");
        Escenario.pin("1234");
        assertTrue(PinStore.hasPin(PinStore.currentProfileId()));
        AjustesActivity otra = abrir(null);
        ((View) otra.menuViews.get(Section.PARENTAL)).performClick();
        assertTrue(otra.pin.isActivated());
    }

    @Test
    public void laVelocidadSeMideContraElServidor() throws Exception {
        Escenario.licenciaActiva("{}");
        Escenario.licencia();
        AjustesActivity.lastSpeedTest = null;
        AjustesActivity ajustes = abrir("velocidad");
        ajustes.speedView.startButton.performClick();
        esperar(20000, () -> AjustesActivity.lastSpeedTest != null);
        String medida = ajustes.speedDetail();
        assertTrue(medida, medida.matches("[0-9]+(,[0-9])? Mbps") && !medida.matches("0(,0)? Mbps"));
        assertTrue(Escenario.textos(ajustes.speedView.root).contains("Medir de nuevo"));
    }

    /** The service's reply asks for error reports; the stored report goes with the next question, whose reply says it was kept, so it is cleared. */
    @Test
    public void elInformeGuardadoVaAlServicioQueLoPide() throws Exception {
        Escenario.licenciaActiva("{}");
        Escenario.licencia();
        ServerSync.check();
        assertTrue(ReportStore.isReporting());
        ReportStore.currentReport.recordError("R-1", 1, "");
        ServerSync.check();
        assertTrue(ServidorLicencia.informes.get(0).contains("R-1"));
        assertTrue(ReportStore.currentReport.errors.isEmpty() && ReportStore.pendingReport == null);
    }

    @Test
    public void buscarActualizacionesDiceQueEstaAlDia() throws Exception {
        Escenario.licenciaActiva("{}");
        Escenario.licencia();
        UpdateManager.pendingUpdate.setValue(null);
        AjustesActivity ajustes = abrir("tv");
        ajustes.checkVersion.performClick();
        esperar(15000, () -> UpdateManager.updateState.getValue() == DownloadStatus.AL_DIA);
        assertEquals(DownloadStatus.AL_DIA, UpdateManager.updateState.getValue());
        esperar(500, () -> false);
        assertTrue(Escenario.textos(ajustes.checkVersion).contains("Tienes la última versión"));
    }

    @Test
    @Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
    public void losGruposConPinDeUnaListaSeAbrenYUnoSeBloquea() throws Exception {
        Escenario.licenciaActiva();
        Escenario.agregarListaDemo();
        AjustesActivity ajustes = abrir(null);
        ((View) ajustes.menuViews.get(Section.PARENTAL)).performClick();
        ajustes.pin.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Escenario.pin("1234");
        Escenario.pin("1234");
        // The list's own PIN panel (the PIN asked first), then its groups by kind.
        View raiz = abrir("listas").getWindow().getDecorView();
        for (String fila : new String[]{"Mi lista", "Ajustes de la lista", "PIN de la lista"}) Escenario.tocar(raiz, fila);
        Escenario.pin("1234");
        Escenario.esperar(() -> Escenario.textos(raiz).contains("1 grupo"), 5000);
        Escenario.tocar(raiz, "Categorías con PIN");
        assertTrue(Escenario.textos(raiz).matches(".*En TV en vivo\\|.*En películas\\|Estrenos\\|.*En series\\|Dramas\\|.*"));
        Escenario.tocar(raiz, "Estrenos");
        assertEquals(1, PinStore.getRules(ContentType.PELICULA, AppState.currentList.id).connected.size());
    }
}
