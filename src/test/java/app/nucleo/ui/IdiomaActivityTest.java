/*
 * First run (J9), behind the licence check (Escenario.licenciaActiva): with no language stored,
 * the home screen opens the language picker; choosing a language stores it under "idioma_app" and
 * goes back to the home screen, which then shows.
 */
package app.nucleo.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.nucleo.Escenario;

import com.xenoplayer.tv.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
public class IdiomaActivityTest {
    @Test
    public void firstRunPicksALanguageThenHome() throws Exception {
        Escenario.licenciaActiva();
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).create().get();
        Intent next = shadowOf(inicio).getNextStartedActivity();
        assertEquals(IdiomaActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(inicio.isFinishing());

        IdiomaActivity idioma = Robolectric.buildActivity(IdiomaActivity.class, next).setup().get();
        LinearLayout columna = idioma.findViewById(R.id.idioma_columna_1);
        View english = null;
        for (int i = 0; i < columna.getChildCount(); i++) {
            View b = columna.getChildAt(i);
            if (!b.isFocused()) { english = b; break; }
        }
        assertNotNull(english);
        english.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(idioma.getSharedPreferences("ajustes", 0).getString("idioma_app", null));
        next = shadowOf(idioma).getNextStartedActivity();
        assertEquals(InicioActivity.class.getName(), next.getComponent().getClassName());

        inicio = Robolectric.buildActivity(InicioActivity.class, next).setup().get();
        assertNull(shadowOf(inicio).getNextStartedActivity());
        assertNotNull(inicio.findViewById(R.id.tarjetas));
    }
}
