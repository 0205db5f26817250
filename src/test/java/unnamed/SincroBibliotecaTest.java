/*
 * J24: when the app comes back to the front more than 15 minutes after its list's last sync, the
 * library asks the panel again (ActivityTracker launches ReconnectTask) and loads a fresh account.
 */
package unnamed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.nucleo.Escenario;
import app.nucleo.ui.AgregarListaActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
public class SincroBibliotecaTest {
    @Test
    public void alVolverTrasQuinceMinutosSeRecargaLaLista() throws Exception {
        Escenario.licenciaActiva();
        ActivityController<AgregarListaActivity> screen = Escenario.agregarListaDemo();
        Account before = AppState.currentAccount;

        screen.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(16));
        screen.restart().resume();
        Escenario.esperar(() -> AppState.currentAccount != before && AppState.loaded, 5000);

        assertEquals(before.entry.id, AppState.currentAccount.entry.id);
        assertEquals(4, Escenario.contar(ContentType.VIVO));
    }
}
