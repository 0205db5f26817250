package app.nucleo.red;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInstaller;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import app.nucleo.Escenario;
import app.nucleo.ui.AjustesActivity;
import unnamed.ApiResponse;
import unnamed.AvisoInfo;
import unnamed.ServerConfig;
import unnamed.ServerSync;
import unnamed.UpdateManager;

/**
 * J4 background install job, J5 installer result receiver, J6 FileProvider hand-off. The licence stand-in
 * offers no update, so the pending update is the app's own package (target/resources.ap_, versionCode 5)
 * placed where a download lands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActualizacionTest {
    Application app;
    SharedPreferences actualizacion;
    AvisoInfo pendiente;

    @Before
    public void pendiente() throws Exception {
        Escenario.licenciaActiva("{instalar_sola: true}");
        app = RuntimeEnvironment.getApplication();
        actualizacion = app.getSharedPreferences("actualizacion", 0);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        File apk = new File(UpdateManager.getUpdateDir(), "version-5.apk");
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        pendiente = new AvisoInfo(5, "0.1.4", false, apk, null, UpdateManager.sha256Of(apk), false);
        UpdateManager.pendingUpdate.setValue(pendiente);
    }

    @Test
    public void alIrAlFondoElTrabajoInstalaSolaLaVersionPendiente() throws Exception {
        ActivityController<AjustesActivity> ajustes = Robolectric.buildActivity(AjustesActivity.class).setup();
        ajustes.pause().stop();
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(23066);
        assertEquals(Actualizacion.EsperaFondo.class.getName(), job.getService().getClassName());

        Actualizacion.EsperaFondo espera = Robolectric.buildService(Actualizacion.EsperaFondo.class).create().get();
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        assertTrue(espera.onStartJob(null));
        Escenario.esperar(() -> actualizacion.contains("sola_fallo_t"), 2000);
        assertEquals(5, actualizacion.getInt("sola_codigo", 0));
        assertEquals("fondo", actualizacion.getString("sola_momento", null));
        assertEquals(1, app.getPackageManager().getPackageInstaller().getAllSessions().size());
        // Robolectric's installer answers the commit with no status: ResultadoInstalacion reports a failure.
        assertTrue(actualizacion.contains("sola_fallo_t"));

        UpdateManager.pendingUpdate.setValue(null);
        assertFalse(espera.onStartJob(null));
    }

    @Test
    public void unaVersionQueElServidorNoTieneNoSeBajaYEsperaAntesDeReintentar() throws Exception {
        Escenario.licencia();
        ServerSync.answeredBase = ServerConfig.baseUrl;
        UpdateManager.pendingUpdate.setValue(null);
        UpdateManager.backoffState.lastCode = 0;
        // A reply naming version 6, kept as ServerSync keeps the licence server's replies.
        ServerSync.apply(new ApiResponse(new JSONObject("{licencia: {estado: 'activa'}, hash: 'h', config: {}, app: {codigo: 6,"
                + " ruta: '/app/version-6.apk', tamano: 1000, sha256: '" + "ab".repeat(32) + "', nombre: '0.1.5'}}")));
        Escenario.esperar(() -> UpdateManager.backoffState.lastCode == 6, 4000);
        assertEquals(6, UpdateManager.backoffState.lastCode);
        assertEquals(1, UpdateManager.backoffState.failures);
        assertEquals(null, UpdateManager.pendingUpdate.getValue());
        assertFalse(new File(UpdateManager.getUpdateDir(), "version-6.apk").exists());
    }

    @Test
    public void unaSesionQuePideConfirmacionSeAbandonaYSuAbortoNoSeInforma() {
        app.sendBroadcast(new Intent(app, Actualizacion.ResultadoInstalacion.class)
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(PackageInstaller.EXTRA_SESSION_ID, 7).putExtra("codigo", 6).putExtra("momento", "fondo"));
        ShadowLooper.idleMainLooper();
        assertEquals(7, actualizacion.getInt("sola_abandonada", -1));
        assertTrue(actualizacion.contains("sola_fallo_t"));

        actualizacion.edit().remove("sola_fallo_t").commit();
        app.sendBroadcast(new Intent(app, Actualizacion.ResultadoInstalacion.class)
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_ABORTED)
                .putExtra(PackageInstaller.EXTRA_SESSION_ID, 7));
        ShadowLooper.idleMainLooper();
        assertFalse(actualizacion.contains("sola_abandonada"));
        assertFalse(actualizacion.contains("sola_fallo_t"));
    }

    @Test
    public void elBotonDeAjustesEntregaElApkAlInstaladorPorElFileProvider() throws Exception {
        AjustesActivity ajustes = Robolectric.buildActivity(AjustesActivity.class,
                new Intent(app, AjustesActivity.class).putExtra("seccion", "tv")).setup().get();
        UpdateManager.pendingUpdate.setValue(pendiente);
        ajustes.checkVersion.performClick();
        Intent instalar;
        do {
            instalar = shadowOf(app).getNextStartedActivity();
        } while (instalar != null && !Intent.ACTION_INSTALL_PACKAGE.equals(instalar.getAction()));
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, instalar.getAction());
        Uri uri = instalar.getData();
        assertEquals("content://com.xenoplayer.tv.archivos/actualizacion/version-5.apk", uri.toString());
        try (Cursor archivo = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(archivo.moveToFirst());
            assertEquals(new File("target/resources.ap_").length(), archivo.getLong(archivo.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertEquals(5, actualizacion.getInt("boton_codigo", 0));
    }
}
