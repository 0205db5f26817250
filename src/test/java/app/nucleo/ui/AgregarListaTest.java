/*
 * J12: a list added by login (server, user, password) in the add-list screen is saved on the
 * device, tried against the panel and loaded: live channels, movies and series, and the success
 * screen says so. The same with the panel's M3U address (get.php), whose channels and movies then
 * play, and with a login sent from the phone page (J7). An expired panel account is told as expired.
 */
package app.nucleo.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.nucleo.Escenario;
import com.xenoplayer.tv.R;
import unnamed.ActivityState;
import unnamed.AppListStore;
import unnamed.AppState;
import unnamed.CatalogDatabase;
import unnamed.CharUtils;
import unnamed.ContentType;
import unnamed.DeferredTaskRunnable;
import unnamed.EventType;
import unnamed.ListEntry;
import unnamed.PlaylistType;
import unnamed.SharedHelpers;
import unnamed.StreamPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
public class AgregarListaTest {
    static final String TV = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad";

    @Test
    public void agregarPorUsuarioCargaLaLista() throws Exception {
        Escenario.licenciaActiva();
        AgregarListaActivity screen = Escenario.agregarListaDemo().get();

        String id = AppState.currentList.id;
        assertTrue(id.startsWith("app-"));
        assertEquals("demo", AppListStore.instance.findById(id).user);
        assertEquals(4, Escenario.contar(ContentType.VIVO));
        assertEquals(3, Escenario.contar(ContentType.PELICULA));
        assertEquals(1, Escenario.contar(ContentType.SERIE));
        TextView totales = screen.findViewById(R.id.bien_totales);
        // The panel brings every kind, so no "missing" line follows the totals.
        assertEquals("4 canales, 3 películas y 1 serie", totales.getText().toString());
    }

    @Test
    public void agregarPorDireccionM3uCargaLaLista() throws Exception {
        Escenario.licenciaActiva();
        String url = Escenario.panel().base() + "/get.php?username=demo&password=demo&type=m3u_plus&output=ts";
        AgregarListaActivity screen = Escenario.agregarLista(PlaylistType.M3U, url, null, null).get();

        ListEntry added = AppListStore.instance.findById(AppState.currentList.id);
        assertEquals(PlaylistType.M3U, added.type);
        assertEquals(4, Escenario.contar(ContentType.VIVO));
        assertEquals(3, Escenario.contar(ContentType.PELICULA));
        // The panel's M3U carries no series, and the success screen says so.
        assertEquals("4 canales y 3 películas\nEsta lista no trae series.",
                ((TextView) screen.findViewById(R.id.bien_totales)).getText().toString());

        // Two of its channels play (the panel gets their streams), then one of its movies.
        CatalogDatabase db = CatalogDatabase.obtain(RuntimeEnvironment.getApplication());
        BuscarActivity buscar = Robolectric.buildActivity(BuscarActivity.class).setup().get();
        new DeferredTaskRunnable(buscar, CatalogDatabase.query(db, added.id, ContentType.VIVO, "*todos", 0, null, null, 0).get(0), (byte) 6).run();
        ReproductorActivity vivo = ReproductorActivityTest.abrir(shadowOf(buscar).getNextStartedActivity());
        Escenario.esperar(ReproductorActivityTest::sonando, 20000);
        Escenario.tecla(vivo, KeyEvent.KEYCODE_DPAD_DOWN);
        var pedidos = Escenario.panel().pedidos;
        Escenario.esperar(() -> pedidos.stream().anyMatch(p -> p.startsWith("panel: /live/demo/demo/2.ts")), 20000);
        assertTrue(pedidos.stream().anyMatch(p -> p.startsWith("panel: /live/demo/demo/1.ts")));
        DetalleActivity ficha = Robolectric.buildActivity(DetalleActivity.class, SharedHelpers.buildDetailIntent(RuntimeEnvironment.getApplication(),
                CatalogDatabase.query(db, added.id, ContentType.PELICULA, "*todas", 0, null, null, 0).get(0), false)).setup().get();
        ficha.findViewById(R.id.reproducir).performClick();
        ShadowLooper.idleMainLooper();
        ReproductorActivityTest.abrir(shadowOf(ficha).getNextStartedActivity());
        Escenario.esperar(() -> ReproductorActivityTest.sonando() && String.valueOf(StreamPlayer.currentMedia).contains("/movie/demo/demo/"), 20000);
    }

    @Test
    @Config(qualifiers = TV)
    public void cuentaVencidaDiceQueVencio() throws Exception {
        Escenario.licenciaActiva();
        AgregarListaActivity screen = Escenario.guardarLista(PlaylistType.XTREAM, Escenario.panel().base(), "vencido", "vencido").get();
        Escenario.esperar(() -> screen.pasoActual == ActivityState.ERROR, 60000);
        // The panel lets the login in with the status "Expired": the expired case, not a wrong password.
        assertTrue(((TextView) screen.findViewById(R.id.error_codigo)).getText().toString().contains(EventType.VENCIDA.code));
    }

    /** With no network, a list whose server can't be reached gives R-01 with the network settings button. */
    @Test
    @Config(qualifiers = TV)
    public void sinRedElErrorOfreceLosAjustesDeRed() throws Exception {
        Escenario.licenciaActiva();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AgregarListaActivity screen = Escenario.guardarLista(PlaylistType.XTREAM, "http://127.0.0.1:1", "demo", "demo").get();
        Escenario.esperar(() -> screen.pasoActual == ActivityState.ERROR, 60000);
        assertTrue(((TextView) screen.findViewById(R.id.error_codigo)).getText().toString().contains(EventType.SIN_RED.code));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_red).getVisibility());
    }

    /** A list that fails and is left (BACK) leaves the app's store with no trace of it. */
    @Test
    @Config(qualifiers = TV)
    public void listaFallidaNoQuedaGuardada() throws Exception {
        Escenario.licenciaActiva();
        AgregarListaActivity screen = Escenario.guardarLista(PlaylistType.XTREAM, Escenario.panel().base(), "vencido", "vencido").get();
        String id = screen.listaPendiente;
        Escenario.esperar(() -> screen.pasoActual == ActivityState.ERROR, 60000);
        Escenario.tecla(screen, KeyEvent.KEYCODE_BACK);
        assertNull(AppListStore.instance.findById(id));
    }

    /** The device's private address: this machine may have none, and the phone card is then greyed out. */
    @Implements(CharUtils.class)
    public static class DireccionLocal {
        @Implementation
        protected static InetAddress localAddress(Context context) {
            return InetAddress.getLoopbackAddress();
        }
    }

    @Test
    @Config(qualifiers = TV, shadows = DireccionLocal.class, instrumentedPackages = "unnamed.CharUtils")
    public void listaMandadaDesdeElCelular() throws Exception {
        Escenario.licenciaActiva();
        AgregarListaActivity screen = Robolectric.buildActivity(AgregarListaActivity.class,
                SharedHelpers.buildAddListIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        Escenario.tocar(screen.findViewById(android.R.id.content), "Con el celular");
        String direccion = ((TextView) screen.findViewById(R.id.celular_direccion)).getText().toString();
        String codigo = ((TextView) screen.findViewById(R.id.celular_codigo)).getText().toString().replaceAll("[^0-9]", "");
        assertTrue(direccion, direccion.startsWith("127.0.0.1:"));

        // What the page sends for a panel login: every field, the address empty.
        HttpURLConnection post = (HttpURLConnection) new URL("http://" + direccion + "/enviar").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("{\"codigo\":\"" + codigo + "\",\"tipo\":\"xtream\",\"url\":\"\",\"servidor\":\"" + Escenario.panel().base()
                    + "\",\"usuario\":\"demo\",\"clave\":\"demo\",\"nombre\":\"\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());
        Escenario.esperar(() -> screen.pasoActual == ActivityState.BIEN && Escenario.contar(ContentType.VIVO) == 4, 60000);
        assertEquals("demo", AppListStore.instance.findById(AppState.currentList.id).user);
    }

    /**
     * With the remote alone: RIGHT walks the last row to its end ("Siguiente"), then enters the side
     * column where there is one (else wraps to the row's start) and LEFT comes back; demo/demo is added.
     */
    @Test
    @Config(qualifiers = TV)
    public void conElControlRemotoSeAgregaUsuarioYClave() throws Exception {
        Escenario.licenciaActiva();
        AgregarListaActivity screen = Robolectric.buildActivity(AgregarListaActivity.class,
                SharedHelpers.buildAddListIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        Escenario.tocar(screen.findViewById(android.R.id.content), "Con el control remoto");
        Escenario.tocar(screen.findViewById(android.R.id.content), "Usuario y contraseña");
        String lados = "";
        for (String valor : new String[]{Escenario.panel().base(), "demo", "demo"}) {
            screen.campoActual.setQuery(valor);
            for (int i = 0; i < 6; i++) Escenario.tecla(screen, KeyEvent.KEYCODE_DPAD_DOWN);
            for (int i = 0; i < 4; i++) Escenario.tecla(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
            lados += screen.findViewById(R.id.lado_contenido).hasFocus() + " ";
            Escenario.tecla(screen, KeyEvent.KEYCODE_DPAD_LEFT);
            Escenario.tecla(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        }
        assertEquals("false true true ", lados);
        Escenario.esperar(() -> screen.pasoActual == ActivityState.BIEN, 60000);
        assertEquals("demo", AppListStore.instance.findById(AppState.currentList.id).user);
    }
}
