package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.nucleo.Escenario;
import app.nucleo.ui.AgregarListaActivity;
import app.nucleo.ui.AjustesActivity;

/** J14 manage playlists: Ajustes "listas" with the panel's demo list loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
public class PlaylistListScreenTest {

    @Test
    public void laListaEnUsoSeEditaYSeBorraConSuPin() throws Exception {
        Escenario.licenciaActiva();
        Escenario.agregarListaDemo();
        String id = AppState.currentList.id;
        // The guide screen's link for a list without a guide opens that list's guide panel.
        AjustesActivity guia = Robolectric.buildActivity(AjustesActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AjustesActivity.class).putExtra("seccion", "listas").putExtra("guia_lista", id)).setup().get();
        assertTrue(Escenario.textos(guia.content).contains("De dónde sale|"));

        AjustesActivity ajustes = Robolectric.buildActivity(AjustesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AjustesActivity.class).putExtra("seccion", "listas")).setup().get();
        PlaylistListScreen listas = ajustes.lists();
        View fila = (View) listas.rowViews.get(id);
        String pantalla = Escenario.textos(ajustes.content);
        assertTrue(pantalla, pantalla.contains("Mi lista|Agregada en este aparato|En uso|"));

        fila.performClick();
        Escenario.tocar(ajustes.content, "Editar datos");
        Intent editar = shadowOf(ajustes).getNextStartedActivity();
        assertEquals(AgregarListaActivity.class.getName(), editar.getComponent().getClassName());
        assertEquals("EDITAR", editar.getStringExtra("modo"));
        assertEquals(id, editar.getStringExtra("lista"));

        PinStore.setPin("1234", id);
        Escenario.tocar(ajustes.content, "Borrar lista");
        Escenario.pin("0000");
        assertEquals("PIN incorrecto", ShadowToast.getTextOfLatestToast());
        Escenario.pin("1234");
        Escenario.tocar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Borrar lista");
        assertTrue(listas.rowViews.isEmpty());
        assertTrue(((List) AppListStore.INSTANCE.state().first).isEmpty());
        // The empty state (on the TV: the licence's text, Agregar lista and Actualizar).
        assertTrue(listas.emptyLayout.isShown());
    }

    /** The last list deleted while in use: the one before it is taken in use and loaded, and its row focused. */
    @Test
    public void alBorrarLaListaEnUsoQuedaLaVecina() throws Exception {
        Escenario.licenciaActiva();
        Escenario.agregarListaDemo();
        Escenario.agregarLista(PlaylistType.XTREAM, Escenario.panel().base().replace("127.0.0.1", "localhost"), "demo", "demo");
        String vecina = AppState.currentList.id;
        Escenario.agregarLista(PlaylistType.M3U, Escenario.panel().base() + "/get.php?username=demo&password=demo&type=m3u_plus", null, null);
        AjustesActivity ajustes = Robolectric.buildActivity(AjustesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AjustesActivity.class).putExtra("seccion", "listas")).setup().get();
        Escenario.tocar(ajustes.content, "Lista 3");
        Escenario.tocar(ajustes.content, "Borrar lista");
        Escenario.tocar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Borrar lista");
        Escenario.esperar(() -> AppState.screenState.getValue() instanceof ListaWrapper
                && ((ListaWrapper) AppState.screenState.getValue()).account.entry.id.equals(vecina), 30000);
        assertTrue(Escenario.textos(ajustes.content).contains("Lista 2|Agregada en este aparato|En uso|"));
        assertTrue(((View) ajustes.lists().rowViews.get(vecina)).hasFocus());
    }

    /** A list moved up (OK held, UP, OK) keeps its place when Ajustes opens again. */
    @Test
    public void unaListaMovidaQuedaEnSuLugar() throws Exception {
        Escenario.licenciaActiva();
        Escenario.agregarListaDemo();
        Escenario.agregarLista(PlaylistType.M3U, Escenario.panel().base() + "/get.php?username=demo&password=demo&type=m3u_plus", null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AjustesActivity.class).putExtra("seccion", "listas");
        AjustesActivity ajustes = Robolectric.buildActivity(AjustesActivity.class, intent).setup().get();
        ((View) ajustes.lists().rowViews.get(AppState.currentList.id)).requestFocus();
        Escenario.tecla(ajustes.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER, 1000);
        Escenario.tecla(ajustes, KeyEvent.KEYCODE_DPAD_UP);
        Escenario.tecla(ajustes, KeyEvent.KEYCODE_DPAD_CENTER);
        String otra = Escenario.textos(Robolectric.buildActivity(AjustesActivity.class, intent).setup().get().content);
        assertTrue(otra, otra.matches("(?s)Lista 2\\|.*Mi lista\\|.*"));
    }
}
