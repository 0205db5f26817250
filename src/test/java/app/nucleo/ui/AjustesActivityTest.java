package app.nucleo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.ServerSocket;
import java.security.Provider;
import java.security.Security;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import servidores.ServidorLicencia;
import unnamed.ApiResponse;
import unnamed.DownloadStatus;
import unnamed.ServerConfig;
import unnamed.ServerSync;
import unnamed.UpdateManager;

/** J22 settings hub, J22f speed test and J23 update check, opened with the intents the app builds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class AjustesActivityTest {

    /**
     * An active licence as ServerSync.apply keeps a server's reply, with that catalogue; the licence
     * address is a closed port, so later checks find no server and leave the licence open.
     */
    public static void licencia(String catalogo) throws Exception {
        try (ServerSocket cerrado = new ServerSocket(0)) {
            ServerConfig.baseUrl = "https://127.0.0.1:" + cerrado.getLocalPort();
        }
        ServerSync.apply(new ApiResponse(new JSONObject("{licencia: {estado: 'activa'}, hash: 'h', config: " + catalogo + "}")));
    }

    static AjustesActivity abrir(String seccion) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AjustesActivity.class);
        if (seccion != null) intent.putExtra("seccion", seccion);
        return Robolectric.buildActivity(AjustesActivity.class, intent).setup().get();
    }

    static void esperar(long maxMs, BooleanSupplier hecho) throws InterruptedException {
        for (long t = 0; t < maxMs && !hecho.getAsBoolean(); t += 50) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    static String textos(View view) {
        StringBuilder out = new StringBuilder();
        if (!view.isShown()) return "";
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(textos(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * Points the app at the licence stand-in, in this JVM. Its TLS (the JDK's) builds its tables of
     * curves once, from the first security provider; Robolectric's Conscrypt can't give binary curves
     * and leaves the stand-in's handshakes hanging, so they are built from the JDK's own providers first.
     */
    static void usarServidorLicencia() throws Exception {
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt != null) Security.removeProvider("Conscrypt");
        try {
            SSLContext jdk = SSLContext.getInstance("TLS", "SunJSSE");
            jdk.init(null, null, null);
            jdk.createSSLEngine();
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, 1);
        }
        ServerConfig.baseUrl = "https://127.0.0.1:" + ServidorLicencia.start(0).getAddress().getPort();
    }

    @Test
    public void cadaSeccionAbreSuPaginaYUnAjusteQuedaGuardado() throws Exception {
        licencia("{}");
        assertTrue(textos(abrir("tv").content).contains("0.1.4 (5)"));
        assertTrue(textos(abrir("listas").content).contains("Agregar lista"));
        assertTrue(textos(abrir("velocidad").content).contains("Medir"));

        AjustesActivity ajustes = abrir(null);
        assertTrue(textos(ajustes.normalizeVolume).contains("Activado"));
        ajustes.normalizeVolume.performClick();
        esperar(1000, () -> textos(ajustes.normalizeVolume).contains("Desactivado"));
        assertTrue(textos(ajustes.normalizeVolume).contains("Desactivado"));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("ajustes", 0).getBoolean("normalizar_volumen", true));
        assertTrue(textos(abrir(null).normalizeVolume).contains("Desactivado"));
    }

    @Test
    public void laVelocidadSeMideContraElServidor() throws Exception {
        licencia("{}");
        usarServidorLicencia();
        AjustesActivity.lastSpeedTest = null;
        AjustesActivity ajustes = abrir("velocidad");
        ajustes.speedView.startButton.performClick();
        esperar(20000, () -> AjustesActivity.lastSpeedTest != null);
        String medida = ajustes.speedDetail();
        assertTrue(medida, medida.matches("[0-9]+(,[0-9])? Mbps") && !medida.matches("0(,0)? Mbps"));
        assertTrue(textos(ajustes.speedView.root).contains("Medir de nuevo"));
    }

    @Test
    public void buscarActualizacionesDiceQueEstaAlDia() throws Exception {
        licencia("{}");
        usarServidorLicencia();
        UpdateManager.pendingUpdate.setValue(null);
        AjustesActivity ajustes = abrir("tv");
        ajustes.checkVersion.performClick();
        esperar(15000, () -> UpdateManager.updateState.getValue() == DownloadStatus.AL_DIA);
        assertEquals(DownloadStatus.AL_DIA, UpdateManager.updateState.getValue());
        esperar(500, () -> false);
        assertTrue(textos(ajustes.checkVersion).contains("Tienes la última versión"));
    }
}
