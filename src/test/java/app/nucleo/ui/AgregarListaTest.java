/*
 * J12: a list added by login (server, user, password) in the add-list screen is saved on the
 * device, tried against the panel and loaded: live channels, movies and series, and the success
 * screen says so. The same with the panel's M3U address (get.php).
 */
package app.nucleo.ui;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.nucleo.Escenario;
import com.xenoplayer.tv.R;
import unnamed.AppListStore;
import unnamed.AppState;
import unnamed.ContentType;
import unnamed.ListEntry;
import unnamed.PlaylistType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch")
public class AgregarListaTest {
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
    }
}
