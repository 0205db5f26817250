/*
 * The home screen (J10), behind the licence (Escenario.licenciaActiva): the section cards open live
 * channels, movies, series and the guide, and the settings button opens settings.
 */
package app.nucleo.ui;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.xenoplayer.tv.R;

import app.nucleo.Escenario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class InicioActivityTest {
    @Test
    public void cardsOpenTheirScreens() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("ajustes", 0).edit().putString("idioma_app", "es").commit();
        Escenario.licenciaActiva();
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(inicio).getNextStartedActivity());

        int[] ids = {R.id.tarjeta_vivo, R.id.tarjeta_peliculas, R.id.tarjeta_series, R.id.tarjeta_guia, R.id.ajustes};
        Class<?>[] screens = {VivoActivity.class, VodActivity.class, VodActivity.class, GuiaActivity.class, AjustesActivity.class};
        int[] tipos = {0, 1, 2, 0, 0};
        for (int i = 0; i < ids.length; i++) {
            inicio.findViewById(ids[i]).performClick();
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(inicio).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(tipos[i], started.getIntExtra("tipo", 0));
        }
    }
}
