/*
 * J21: a search over the loaded list finds channels (not the adult one), movies and series by a
 * word's start; a movie result opens its detail (desde_buscar) and keeps the text among the recent
 * searches, and a channel result opens the player. Typed a letter at a time on the TV, each letter's
 * results show in turn while the focus stays on the screen's keyboard. The recent searches have a
 * heading of their own. Back from a result's detail the focus is on that result.
 */
package app.nucleo.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.nucleo.Escenario;
import com.xenoplayer.tv.R;
import unnamed.AppState;
import unnamed.SearchHistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
public class BuscarActivityTest {
    /** The result rows shown in one section of results, by name. */
    static List<View> filas(BuscarActivity buscar, int seccion) {
        ViewGroup lista = buscar.findViewById(seccion).findViewById(R.id.seccion_lista);
        List<View> filas = new ArrayList<>();
        for (int i = 0; lista.isShown() && i < lista.getChildCount(); i++) filas.add(lista.getChildAt(i));
        return filas;
    }

    static String nombre(View fila) {
        return ((TextView) fila.findViewById(R.id.resultado_nombre)).getText().toString();
    }

    @Test
    public void buscarEncuentraCanalesYPeliculasYAbreLaFicha() throws Exception {
        Escenario.licenciaActiva();
        Escenario.agregarListaDemo();
        BuscarActivity buscar = Robolectric.buildActivity(BuscarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuscarActivity.class)).setup().get();
        // Typed on the TV's remote, a letter at a time.
        Escenario.tecla(buscar, KeyEvent.KEYCODE_N);
        Escenario.tecla(buscar, KeyEvent.KEYCODE_O);
        Escenario.esperar(() -> filas(buscar, R.id.seccion_canales).size() == 2 && filas(buscar, R.id.seccion_peliculas).size() == 1, 15000);
        List<String> canales = new ArrayList<>();
        for (View fila : filas(buscar, R.id.seccion_canales)) canales.add(nombre(fila));
        assertTrue(canales.containsAll(Arrays.asList("Noticias Regional", "Canal Noticias 24")));
        assertEquals("Noche de Cine", nombre(filas(buscar, R.id.seccion_peliculas).get(0)));

        filas(buscar, R.id.seccion_peliculas).get(0).performClick();
        ShadowLooper.idleMainLooper();
        Intent ficha = shadowOf(buscar).getNextStartedActivity();
        assertEquals(DetalleActivity.class.getName(), ficha.getComponent().getClassName());
        assertEquals(103L, ficha.getLongExtra("id", 0));
        assertTrue(ficha.getBooleanExtra("desde_buscar", false));
        // Opening a result keeps the text among the profile's recent searches.
        assertEquals(Arrays.asList("no"), SearchHistory.load((SharedPreferences) buscar.preferencias.getValue(), AppState.currentAccount.id));

        filas(buscar, R.id.seccion_canales).get(0).performClick();
        ShadowLooper.idleMainLooper();
        Intent canal = shadowOf(buscar).getNextStartedActivity();
        assertEquals(ReproductorActivity.class.getName(), canal.getComponent().getClassName());
        assertTrue(Arrays.asList(1L, 2L).contains(canal.getLongExtra("id", 0)));
    }

    @Test
    @Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
    public void unaLetraYOtraMuestranLosResultadosDeLasDos() throws Exception {
        Escenario.licenciaActiva();
        Escenario.agregarListaDemo();
        BuscarActivity buscar = Robolectric.buildActivity(BuscarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuscarActivity.class)).setup().get();
        Escenario.tecla(buscar, KeyEvent.KEYCODE_N);
        Escenario.esperar(() -> filas(buscar, R.id.seccion_series).size() == 1, 15000);
        // The second letter dims the first letter's results (the strip among them) while it searches.
        Escenario.tecla(buscar, KeyEvent.KEYCODE_O);
        Escenario.esperar(() -> filas(buscar, R.id.seccion_peliculas).size() == 1, 15000);
        assertEquals("Noche de Cine", nombre(filas(buscar, R.id.seccion_peliculas).get(0)));
    }

    @Test
    public void escribirConElTecladoDeLaPantallaLeDejaElFoco() throws Exception {
        Escenario.licenciaActiva();
        Escenario.agregarListaDemo();
        BuscarActivity buscar = Robolectric.buildActivity(BuscarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuscarActivity.class)).setup().get();
        // From "a", down two rows and right: "n"; two more to the right: "o".
        for (int tecla : new int[]{KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER}) Escenario.tecla(buscar, tecla);
        Escenario.esperar(() -> filas(buscar, R.id.seccion_series).size() == 1, 15000);
        for (int tecla : new int[]{KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER}) Escenario.tecla(buscar, tecla);
        Escenario.esperar(() -> filas(buscar, R.id.seccion_peliculas).size() == 1, 15000);
        assertEquals("o", ((TextView) buscar.getWindow().getDecorView().findFocus()).getText().toString());
    }

    @Test
    public void lasBusquedasRecientesLlevanSuTitulo() throws Exception {
        BuscarActivity buscar = Robolectric.buildActivity(BuscarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuscarActivity.class)).setup().get();
        assertEquals("Búsquedas recientes", ((TextView) buscar.findViewById(R.id.recientes_titulo)).getText().toString());
    }

    @Test
    public void volverDeLaFichaDejaElFocoEnElResultado() throws Exception {
        Escenario.licenciaActiva();
        Escenario.agregarListaDemo();
        ActivityController<BuscarActivity> pantalla = Robolectric.buildActivity(BuscarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuscarActivity.class)).setup();
        BuscarActivity buscar = pantalla.get();
        Escenario.tecla(buscar, KeyEvent.KEYCODE_C);
        Escenario.tecla(buscar, KeyEvent.KEYCODE_A);
        Escenario.esperar(() -> filas(buscar, R.id.seccion_peliculas).size() == 1, 15000);
        filas(buscar, R.id.seccion_peliculas).get(0).requestFocus();
        Escenario.tecla(buscar, KeyEvent.KEYCODE_DPAD_CENTER);
        // Back from "La Casa del Lago"'s detail the focus never left its card (it went to ATRÁS).
        assertEquals(Arrays.asList(), Escenario.abrirYVolver(pantalla));
        assertTrue(filas(buscar, R.id.seccion_peliculas).get(0).hasFocus());
    }
}
