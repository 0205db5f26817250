/*
 * J18: the movies card of the home screen opens the catalogue of the loaded list: its categories
 * (new, all and the panel's own), the posters of the first one, and a poster opens its detail.
 */
package app.nucleo.ui;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.nucleo.Escenario;
import com.xenoplayer.tv.R;
import unnamed.CategoryItem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch")
public class VodActivityTest {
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
}
