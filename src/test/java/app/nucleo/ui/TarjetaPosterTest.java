/*
 * Each poster's placeholder card (title, year) in the movies grid is laid out by the time its
 * picture comes, so the fade never starts from a black card. A class of its own: in a JVM shared with
 * other movie screens, their picture loads can still fill the memory cache that this check needs empty.
 */
package app.nucleo.ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.nucleo.Escenario;
import unnamed.PosterViewHolder;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
public class TarjetaPosterTest {
    @Test
    public void laTarjetaDeCadaPosterSeDibujaConSuTitulo() throws Exception {
        VodActivity vod = VodActivityTest.peliculas();
        for (int i = 0; i < 3; i++) {
            PosterViewHolder celda = (PosterViewHolder) vod.grilla.findViewHolderForAdapterPosition(i);
            Escenario.esperar(() -> celda.imageView.getDrawable() != celda.posterDrawable, 15000);
            assertNotNull(celda.posterDrawable.wrappedLayout);
        }
    }
}
