/*
 * J18: the movies card of the home screen opens the catalogue of the loaded list: its categories
 * (new, all and the panel's own), the posters of the first one, and a poster opens its detail.
 * The sort orders the grid, a hidden category's movies leave "Todas" and "Nuevos", a picked
 * category keeps the focus, hiding one leaves the focus on its neighbour and the selection as it was,
 * and back from a poster's detail (or from search) the focus is on that poster (or category).
 */
package app.nucleo.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.nucleo.Escenario;
import com.xenoplayer.tv.R;
import unnamed.AppState;
import unnamed.CategoryItem;
import unnamed.SecureStore;
import unnamed.StreamItem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
public class VodActivityTest {
    /** The movies screen of the demo list, its first category's posters shown. */
    static VodActivity peliculas() throws Exception {
        return pantallaPeliculas().get();
    }

    static ActivityController<VodActivity> pantallaPeliculas() throws Exception {
        Escenario.licenciaActiva();
        Escenario.agregarListaDemo();
        ActivityController<VodActivity> pantalla = Robolectric.buildActivity(VodActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VodActivity.class).putExtra("tipo", 1)).setup();
        Escenario.esperar(() -> pantalla.get().adaptadorGrilla.items.size() == 3, 15000);
        return pantalla;
    }

    static List<String> posters(VodActivity vod) {
        List<String> nombres = new ArrayList<>();
        for (Object item : vod.adaptadorGrilla.items) nombres.add(((StreamItem) item).name);
        return nombres;
    }

    /** The category's menu (a long press on it), "Ocultar categoría", then "Ocultar". */
    static void ocultar(View categorias, String categoria) {
        Escenario.buscar(categorias, TextView.class, categoria).performLongClick();
        Escenario.tocar(SecureStore.menuWindow.getContentView(), "Ocultar categoría");
        Escenario.tocar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ocultar");
    }

    @Test
    public void peliculasPorCategoriaYUnPosterAbreSuFicha() throws Exception {
        Escenario.licenciaActiva();
        Escenario.agregarListaDemo();
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("ajustes", 0).edit().putString("idioma_app", "es").commit();
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();
        inicio.findViewById(R.id.tarjeta_peliculas).performClick();
        ShadowLooper.idleMainLooper();
        Intent peliculas = shadowOf(inicio).getNextStartedActivity();

        VodActivity vod = Robolectric.buildActivity(VodActivity.class, peliculas).setup().get();
        Escenario.esperar(() -> vod.adaptadorGrilla.items.size() == 3, 15000);
        List<String> categorias = new ArrayList<>();
        for (Object item : vod.adaptadorCategorias.items) categorias.add(((CategoryItem) item).name);
        assertEquals(Arrays.asList("Nuevos", "Todas", "Estrenos", "Clásicos"), categorias);

        Escenario.tecla(vod, KeyEvent.KEYCODE_DPAD_RIGHT);
        Escenario.esperar(() -> vod.grilla.hasFocus(), 5000);
        Escenario.tecla(vod, KeyEvent.KEYCODE_DPAD_CENTER);
        ShadowLooper.idleMainLooper();
        Intent ficha = shadowOf(vod).getNextStartedActivity();
        assertEquals(DetalleActivity.class.getName(), ficha.getComponent().getClassName());
        assertEquals(1, ficha.getIntExtra("tipo", 0));
        assertEquals("El Viaje", ficha.getStringExtra("nombre"));
    }

    @Test
    public void mejorValoradasPrimeroOrdenaTodas() throws Exception {
        VodActivity vod = peliculas();
        Escenario.tocar(vod.listaCategorias, "Todas");
        vod.botonOrdenar.performClick();
        Escenario.tocar(SecureStore.menuWindow.getContentView(), "Mejor valoradas primero");
        Escenario.esperar(() -> posters(vod).equals(Arrays.asList("Noche de Cine", "El Viaje", "La Casa del Lago")), 15000);
    }

    @Test
    public void lasCategoriasOcultasSalenDeTodasYNuevos() throws Exception {
        VodActivity vod = peliculas();
        ocultar(vod.listaCategorias, "Estrenos");
        Escenario.esperar(() -> Escenario.textos(vod.listaCategorias).equals("Nuevos|Todas|Clásicos|")
                && posters(vod).equals(Arrays.asList("Noche de Cine")), 15000);
        ocultar(vod.listaCategorias, "Clásicos");
        Escenario.esperar(() -> Escenario.textos(vod.vistaVacia.root).startsWith("Todas las categorías están ocultas"), 15000);
    }

    @Test
    public void elegirUnaCategoriaDejaElFocoEnElla() throws Exception {
        VodActivity vod = peliculas();
        Escenario.tecla(vod, KeyEvent.KEYCODE_DPAD_DOWN);
        Escenario.tecla(vod, KeyEvent.KEYCODE_DPAD_CENTER);
        Escenario.esperar(() -> "*todas".equals(vod.adaptadorCategorias.selected), 5000);
        Escenario.pausa(500);
        assertEquals("Todas", ((TextView) vod.getWindow().getDecorView().findFocus()).getText().toString());
    }

    @Test
    public void ocultarUnaCategoriaDejaElFocoYLaSeleccion() throws Exception {
        VodActivity vod = peliculas();
        Escenario.tecla(vod, KeyEvent.KEYCODE_DPAD_DOWN);
        Escenario.tecla(vod, KeyEvent.KEYCODE_DPAD_CENTER);
        Escenario.tecla(vod, KeyEvent.KEYCODE_DPAD_DOWN);
        ocultar(vod.listaCategorias, "Estrenos");
        Escenario.esperar(() -> Escenario.textos(vod.listaCategorias).equals("Nuevos|Todas|Clásicos|"), 15000);
        Escenario.pausa(500);
        assertEquals("*todas", vod.adaptadorCategorias.selected);
        assertEquals("Clásicos", ((TextView) vod.getWindow().getDecorView().findFocus()).getText().toString());
    }

    @Test
    public void volverDeLaFichaDejaElFocoEnElPoster() throws Exception {
        ActivityController<VodActivity> pantalla = pantallaPeliculas();
        VodActivity vod = pantalla.get();
        Escenario.tocar(vod.listaCategorias, "Estrenos");
        Escenario.esperar(() -> vod.adaptadorGrilla.items.size() == 2, 15000);
        Escenario.tecla(vod, KeyEvent.KEYCODE_DPAD_RIGHT);
        Escenario.tecla(vod, KeyEvent.KEYCODE_DPAD_RIGHT);
        Escenario.esperar(() -> vod.grilla.getRecordada() == 1, 5000);
        Escenario.tecla(vod, KeyEvent.KEYCODE_DPAD_CENTER);
        // Back from the poster's detail the focus never left the poster (it went to ATRÁS, where OK leaves).
        assertEquals(Arrays.asList(), Escenario.abrirYVolver(pantalla));
        assertEquals(vod.grilla.findViewHolderForAdapterPosition(1).itemView, vod.grilla.getFocusedChild());
    }

    @Test
    public void laListaCargadaDeNuevoDejaElFocoEnElPoster() throws Exception {
        VodActivity vod = peliculas();
        Escenario.tecla(vod, KeyEvent.KEYCODE_DPAD_RIGHT);
        Escenario.tecla(vod, KeyEvent.KEYCODE_DPAD_RIGHT);
        Escenario.esperar(() -> vod.grilla.getRecordada() == 1, 5000);
        // A minute after its sync the list in use is loaded again (App.pendingTask, a minute after the app came to the front).
        Object cuenta = AppState.accountFlow.getValue();
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        AppState.INSTANCE.reload(false);
        Escenario.esperar(() -> AppState.accountFlow.getValue() != cuenta, 15000);
        Escenario.pausa(1000);
        // The page was loaded anew and the focus went to ATRÁS, where OK leaves.
        assertEquals(vod.grilla.findViewHolderForAdapterPosition(1).itemView, vod.grilla.getFocusedChild());
    }

    @Test
    public void volverDeBuscarDejaElFocoEnLaCategoria() throws Exception {
        ActivityController<VodActivity> pantalla = pantallaPeliculas();
        VodActivity vod = pantalla.get();
        Escenario.tecla(vod, KeyEvent.KEYCODE_DPAD_DOWN);
        Escenario.tecla(vod, KeyEvent.KEYCODE_DPAD_DOWN);
        Escenario.tecla(vod, KeyEvent.KEYCODE_SEARCH);
        // The list was loaded again on coming back, and the focus went from "Estrenos" to "Nuevos", the chosen one.
        assertEquals(Arrays.asList(), Escenario.abrirYVolver(pantalla));
        assertEquals("Estrenos", ((TextView) vod.getWindow().getDecorView().findFocus()).getText().toString());
    }
}
