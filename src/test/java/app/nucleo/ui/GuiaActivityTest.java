/*
 * The programme guide (J17) on a TV remote, behind the licence, with the panel's demo list loaded
 * through the app's own path: the list's guide comes down from the panel's xmltv.php in the
 * background, the grid shows the programme on now, OK on a programme on now plays its channel and
 * OK on a past one of a channel with an archive plays it from the archive (catch-up), in the player as
 * a recording. A day picked in "Ver otro día" closes its dialog. The "Adultos" group, behind a PIN,
 * opens its pad with a key focused: a wrong PIN is refused, the right one opens the group on its first row.
 */
package app.nucleo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.xenoplayer.tv.R;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.nucleo.Escenario;
import unnamed.AppState;
import unnamed.GuideRowHolder;
import unnamed.GuideState;
import unnamed.PinStore;
import unnamed.StreamPlayer;

import static app.nucleo.Escenario.tecla;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
// The guide opened before its data runs first, while the list's guide is not down yet.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GuiaActivityTest {
    /** Opened before its data, the guide shows its loading state (not "no guide", nor "no programme") on its rows and info card; once the programmes come, OK plays the one on now. */
    @Test
    public void guideBeforeItsDataPlaysOnOk() throws Exception {
        Escenario.licenciaActiva();
        Escenario.agregarListaDemo();
        GuiaActivity guia = Robolectric.buildActivity(GuiaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuiaActivity.class)).setup().get();
        Escenario.esperar(() -> guia.estadoGuia == GuideState.CARGANDO && guia.programas.size() == 4, 10000);
        // Its rows read (empty), the cells and the info card still show loading, not "Sin programación".
        Escenario.esperar(() -> guia.cacheEpg.get(1L) != null, 10000);
        ShadowLooper.idleMainLooper();
        assertTrue(((GuideRowHolder) guia.filas.findViewHolderForAdapterPosition(0)).cellsView.cargando);
        assertEquals("Cargando la guía…", guia.infoTitulo.getText().toString());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        Escenario.esperar(() -> guia.estadoGuia == GuideState.GRILLA, 30000);
        tecla(guia, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent live = shadowOf(guia).getNextStartedActivity();
        assertNotNull(live);
        assertEquals(1, live.getLongExtra("id", -1));
    }

    @Test
    public void guideFromThePanelPlaysNowAndCatchUp() throws Exception {
        Escenario.licenciaActiva();
        // The app has been open a while: guides are fetched 20 s after the start at the earliest.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        if (AppState.currentList == null) {
            Escenario.agregarListaDemo();
        }
        GuiaActivity guia = Robolectric.buildActivity(GuiaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuiaActivity.class)).setup().get();
        Escenario.esperar(() -> guia.estadoGuia == GuideState.GRILLA, 30000);
        assertEquals(4, guia.programas.size());
        assertEquals(3, guia.favoritos.size());
        assertEquals(3, (int) guia.diasCatchUp.get(1L));

        // Row 3, "Deportes Uno": its match is on now; OK plays the channel live.
        tecla(guia, KeyEvent.KEYCODE_DPAD_DOWN);
        tecla(guia, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Fútbol en directo", guia.infoTitulo.getText().toString());
        tecla(guia, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent live = shadowOf(guia).getNextStartedActivity();
        assertEquals(ReproductorActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(3, live.getLongExtra("id", -1));
        assertTrue(StreamPlayer.currentChannel.live);
        assertFalse(guia.isFinishing());

        // Row 1, "Canal Noticias 24" (three days of archive): one programme back is over; OK plays it from the archive.
        tecla(guia, KeyEvent.KEYCODE_DPAD_UP);
        tecla(guia, KeyEvent.KEYCODE_DPAD_UP);
        tecla(guia, KeyEvent.KEYCODE_DPAD_LEFT);
        tecla(guia, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent archive = shadowOf(guia).getNextStartedActivity();
        assertEquals(ReproductorActivity.class.getName(), archive.getComponent().getClassName());
        assertNull(archive.getExtras());
        assertFalse(StreamPlayer.currentChannel.live);
        assertEquals(1, StreamPlayer.currentChannel.itemId);
        assertTrue(String.valueOf(StreamPlayer.currentChannel.urls.get(0)).contains("/timeshift/demo/demo/"));
        // The player that intent opens plays the archive address as a recording.
        ReproductorActivity player = ReproductorActivityTest.abrir(archive);
        Escenario.esperar(ReproductorActivityTest::sonando, 20000);
        assertTrue(player.esVod());
        assertEquals(String.valueOf(StreamPlayer.currentChannel.urls.get(0)), String.valueOf(StreamPlayer.currentMedia));

        guia.findViewById(R.id.guia_dia).performClick();
        Dialog dias = ShadowDialog.getLatestDialog();
        Escenario.tocar(dias.getWindow().getDecorView(), "Hoy");
        assertFalse(dias.isShowing());

        // With the guide down, a group whose channel has none ("Adultos") reads "Sin programación", not loading.
        guia.cargar("3", true);
        Escenario.esperar(() -> "3".equals(guia.grupoId), 10000);
        assertEquals(GuideState.GRILLA, guia.estadoGuia);
        assertEquals("Sin programación", guia.infoTitulo.getText().toString());
    }

    /** "Adultos" with a PIN set: its pad takes the focus from the grid, and the remote's keys type on it. */
    @Test
    public void theAdultGroupsPadTakesTheRemote() throws Exception {
        GuiaActivity guia = adultosConPin();
        View pad = guia.findViewById(R.id.pin_lugar);
        assertTrue(pad.isShown() && pad.hasFocus());

        // A wrong PIN on the number keys is refused; the right one on the pad's keys, from "5", opens the group.
        int[] teclas = {KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_5,
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER};
        for (int i = 0; i < teclas.length; i++) {
            tecla(guia, teclas[i]);
            if (i == 3) {
                Escenario.pausa(300);
                assertEquals(guia.getString(R.string.pin_mal), guia.pinController.lineView.getText().toString());
            }
        }
        Escenario.esperar(() -> !pad.isShown() && guia.programas.size() == 1, 10000);
        assertEquals("Adultos", guia.grupoActual.title);
        // The focus is on the group's first row, not on the header (the next OK would leave the guide).
        assertTrue(guia.filas.hasFocus() && !guia.enCabecera && guia.filaSeleccionada == 0);
    }

    /** "Adultos" picked and its pad left with BACK: "Ahora" reloads the guide on all channels, not on the group whose PIN was not given. */
    @Test
    public void theAdultGroupLeftWithBackStaysClosedOnNow() throws Exception {
        GuiaActivity guia = adultosConPin();
        tecla(guia, KeyEvent.KEYCODE_BACK);
        guia.findViewById(R.id.guia_ahora_boton).performClick();
        Escenario.pausa(2000);
        assertEquals(4, guia.programas.size());
    }

    /** The guide on all channels with a PIN set, "Adultos" picked in the group selector. */
    private static GuiaActivity adultosConPin() throws Exception {
        Escenario.licenciaActiva();
        if (AppState.currentList == null) {
            Escenario.agregarListaDemo();
        }
        PinStore.setPin("1234", PinStore.currentProfileId());
        GuiaActivity guia = Robolectric.buildActivity(GuiaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuiaActivity.class)).setup().get();
        Escenario.esperar(() -> guia.programas.size() == 4, 30000);
        guia.findViewById(R.id.guia_grupo).performClick();
        Escenario.esperar(() -> guia.popupGrupos != null, 5000);
        Escenario.tocar(guia.popupGrupos.getContentView(), "Adultos");
        return guia;
    }
}
