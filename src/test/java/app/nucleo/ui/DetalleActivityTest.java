/*
 * J19: the detail of a movie (plot, date, rating and runtime from the panel's get_vod_info) is
 * marked favourite and played: the player gets the movie's stream and the player screen opens.
 * The detail of a series (get_series_info) lists its seasons and episodes, an episode's menu
 * marks it watched and a click on an episode plays it. On a TV without touch, Down from the
 * buttons reaches the episodes on the series' sheet and OK plays the one chosen; moving to another
 * season and an episode's menu leave the focus where it was.
 */
package app.nucleo.ui;

import android.content.Intent;
import android.view.KeyEvent;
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

import java.util.List;

import app.nucleo.Escenario;
import com.xenoplayer.tv.R;
import unnamed.AppState;
import unnamed.CatalogDatabase;
import unnamed.ContentType;
import unnamed.SecureStore;
import unnamed.SharedHelpers;
import unnamed.StreamItem;
import unnamed.StreamPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
public class DetalleActivityTest {
    static Intent ficha(ContentType type, long id) {
        CatalogDatabase db = (CatalogDatabase) CatalogDatabase.itemRules.forContext(RuntimeEnvironment.getApplication());
        for (StreamItem item : CatalogDatabase.query(db, AppState.currentList.id, type, "*todas", 0, null, null, 0)) {
            if (item.id == id) return SharedHelpers.buildDetailIntent(RuntimeEnvironment.getApplication(), item, false);
        }
        throw new AssertionError("no item " + id);
    }

    /** The demo series' detail behind the licence, once its season 1 episodes are listed. */
    static DetalleActivity serieConSusCapitulos() throws Exception {
        Escenario.licenciaActiva();
        Escenario.agregarListaDemo();
        DetalleActivity serie = Robolectric.buildActivity(DetalleActivity.class, ficha(ContentType.SERIE, 201)).setup().get();
        Escenario.esperar(() -> serie.episodios.getAdapter().getItemCount() == 2, 15000);
        return serie;
    }

    static String texto(DetalleActivity ficha, int id) {
        return ((TextView) ficha.findViewById(id)).getText().toString();
    }

    // The phone's layouts on a TV screen: the TV's series sheet (layout/detalle_serie.xml, hoja) stays
    // gone, so its seasons and episodes never show.
    @Test
    @Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
    public void peliculaFavoritaYReproducirSerieConCapitulosVistos() throws Exception {
        Escenario.licenciaActiva();
        Escenario.agregarListaDemo();
        String cuenta = AppState.currentAccount().id;

        DetalleActivity pelicula = Robolectric.buildActivity(DetalleActivity.class, ficha(ContentType.PELICULA, 101)).setup().get();
        Escenario.esperar(() -> texto(pelicula, R.id.trama).equals("Una familia cruza el país en tren."), 15000);
        Escenario.esperar(() -> texto(pelicula, R.id.meta).equals("2024-01-01 · ★ 7,4 · 1 h 42 min"), 15000);
        pelicula.findViewById(R.id.favorito).performClick();
        Escenario.esperar(() -> texto(pelicula, R.id.favorito).equals("En favoritos"), 5000);
        pelicula.findViewById(R.id.reproducir).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ReproductorActivity.class.getName(), shadowOf(pelicula).getNextStartedActivity().getComponent().getClassName());
        assertEquals(cuenta + ":1:101", StreamPlayer.currentChannel.key);
        assertTrue(String.valueOf(StreamPlayer.currentChannel.urls.get(0)).endsWith("/movie/demo/demo/101.mp4"));

        DetalleActivity serie = Robolectric.buildActivity(DetalleActivity.class, ficha(ContentType.SERIE, 201)).setup().get();
        Escenario.esperar(() -> serie.adaptadorEpisodios.items.size() == 2 && serie.episodios.getChildCount() == 2, 15000);
        assertEquals("Temporada 1", ((TextView) ((ViewGroup) serie.temporadas.getChildAt(0)).findViewById(R.id.nombre)).getText().toString());
        serie.episodios.getChildAt(0).performLongClick();
        ViewGroup menu = (ViewGroup) SecureStore.menuWindow.getContentView();
        assertEquals("Marcar como visto", ((TextView) menu.getChildAt(1)).getText().toString());
        menu.getChildAt(1).performClick();
        Escenario.esperar(() -> DetalleActivity.estaVisto(serie, (unnamed.Episode) serie.adaptadorEpisodios.items.get(0)), 5000);
        serie.episodios.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ReproductorActivity.class.getName(), shadowOf(serie).getNextStartedActivity().getComponent().getClassName());
        assertEquals(cuenta + ":3:3002", StreamPlayer.currentChannel.key);
        assertTrue(String.valueOf(StreamPlayer.currentChannel.urls.get(0)).endsWith("/series/demo/demo/3002.mp4"));
    }

    @Test
    @Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
    public void serieEnTvBajaALosCapitulosYReproduceUno() throws Exception {
        DetalleActivity serie = serieConSusCapitulos();
        // The first arrow only leaves touch mode; the next goes down from Reproducir to episode 1, then to 2.
        for (int i = 0; i < 3; i++) Escenario.tecla(serie, KeyEvent.KEYCODE_DPAD_DOWN);
        Escenario.tecla(serie, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(ReproductorActivity.class.getName(), shadowOf(serie).getNextStartedActivity().getComponent().getClassName());
        assertEquals(AppState.currentAccount().id + ":3:3002", StreamPlayer.currentChannel.key);
    }

    @Test
    @Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
    public void enLaHojaElFocoSeQuedaEnLaTemporadaYElCapitulo() throws Exception {
        DetalleActivity serie = serieConSusCapitulos();
        // Down to episode 1, Left to "Temporada 1", Down to "Temporada 2": its episode shows.
        for (int tecla : new int[]{KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN}) Escenario.tecla(serie, tecla);
        Escenario.esperar(() -> serie.episodios.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Temporada 2", ((TextView) serie.getWindow().getDecorView().findFocus()).getText().toString());
        Escenario.tecla(serie, KeyEvent.KEYCODE_DPAD_RIGHT);
        serie.getWindow().getDecorView().findFocus().performLongClick();
        Escenario.tocar(SecureStore.menuWindow.getContentView(), "Marcar como visto");
        Escenario.esperar(() -> DetalleActivity.estaVisto(serie, (unnamed.Episode) serie.navegador.episodeAdapter.items.get(0)), 5000);
        Escenario.pausa(500);
        assertEquals("1. Puerto Norte - T2E1 - El regreso", ((TextView) serie.getWindow().getDecorView().findFocus()).getText().toString());
    }
    @Test
    @Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
    public void laSerieVistaUnRatoOfreceContinuarYCuantoQueda() throws Exception {
        Escenario.licenciaActiva();
        Escenario.agregarListaDemo();
        ActivityController<DetalleActivity> pantalla = Robolectric.buildActivity(DetalleActivity.class, ficha(ContentType.SERIE, 201)).setup();
        DetalleActivity serie = pantalla.get();
        Escenario.esperar(() -> serie.episodios.getAdapter().getItemCount() == 2, 15000);
        serie.findViewById(R.id.reproducir).performClick();
        ShadowLooper.idleMainLooper();
        pantalla.pause();
        ActivityController<ReproductorActivity> reproductor = Robolectric.buildActivity(ReproductorActivity.class,
                shadowOf(serie).getNextStartedActivity()).setup().windowFocusChanged(true);
        pantalla.stop();
        Escenario.esperar(() -> ReproductorActivityTest.sonando() && StreamPlayer.player.getCurrentPosition() > 2000L, 20000);
        Escenario.tecla(reproductor.get(), KeyEvent.KEYCODE_BACK);
        reproductor.pause();
        pantalla.restart().resume();
        reproductor.stop().destroy();
        StreamPlayer.release(1);
        // Back from T1E1 the button read "Reproducir" and nothing said how much was left.
        Escenario.esperar(() -> texto(serie, R.id.reproducir).equals("Continuar T1:E1") && serie.findViewById(R.id.quedan).isShown()
                && texto(serie, R.id.quedan).matches("T1E1 - La llegada - Quedan \\d+ min"), 10000);
    }
}
