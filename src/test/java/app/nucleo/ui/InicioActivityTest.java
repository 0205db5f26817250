/*
 * The home screen (J10), behind the licence: the test stores an active licence the way ServerSync
 * does with a server's reply; the section cards open live channels, movies, series and the guide,
 * and the settings button opens settings.
 */
package app.nucleo.ui;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.xenoplayer.tv.R;

import unnamed.ApiResponse;
import unnamed.ServerSync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class InicioActivityTest {
    /** The app as it is once the licence server said "activa" (and a language was chosen). */
    static void licensed() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("ajustes", 0).edit().putString("idioma_app", "es").commit();
        ServerSync.apply(new ApiResponse(new JSONObject("{licencia: {estado: 'activa', plan: 'vida'}, hash: 'h', config: {}}")));
    }

    @Test
    public void cardsOpenTheirScreens() throws Exception {
        licensed();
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
