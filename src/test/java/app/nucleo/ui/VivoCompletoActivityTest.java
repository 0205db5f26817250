/*
 * Full-screen live (J16) on a TV remote, behind the licence, with the panel's demo list loaded
 * through the app's own path: OK on the channel the live list previews opens it full screen with
 * the intent the list builds, the remote changes channel there, and back returns to the list with
 * the channel still playing in its preview.
 */
package app.nucleo.ui;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.nucleo.Escenario;
import unnamed.StreamPlayer;

import static app.nucleo.Escenario.pausa;
import static app.nucleo.Escenario.tecla;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
public class VivoCompletoActivityTest {
    @Test
    public void fullScreenFromTheLiveList() throws Exception {
        Escenario.licenciaActiva();
        Escenario.agregarListaDemo();
        ActivityController<VivoActivity> list = Robolectric.buildActivity(VivoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VivoActivity.class)).setup();
        VivoActivity vivo = list.get();
        Escenario.esperar(() -> vivo.channelsAdapter.items.size() == 4, 20000);
        tecla(vivo, KeyEvent.KEYCODE_2);
        Escenario.esperar(() -> StreamPlayer.currentChannel != null && StreamPlayer.currentChannel.itemId == 2, 10000);
        Escenario.esperar(() -> vivo.channelsList.getFocusedChild() == vivo.channelsList.findViewHolderForAdapterPosition(1).itemView, 5000);
        tecla(vivo, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent intent = shadowOf(vivo).getNextStartedActivity();

        list.pause();
        ActivityController<VivoCompletoActivity> full = Robolectric.buildActivity(VivoCompletoActivity.class, intent).setup();
        list.stop();
        VivoCompletoActivity completo = full.get();
        assertTrue(completo.esModoPantallaCompleta());
        pausa(500);
        assertEquals(2, StreamPlayer.currentChannel.itemId);
        // Channel down plays the next channel of the category.
        tecla(completo, KeyEvent.KEYCODE_CHANNEL_DOWN);
        Escenario.esperar(() -> StreamPlayer.currentChannel.itemId == 3, 5000);

        // Back (the first one hides the controls) closes it; the list shows the channel still playing.
        tecla(completo, KeyEvent.KEYCODE_BACK);
        if (!completo.isFinishing()) tecla(completo, KeyEvent.KEYCODE_BACK);
        assertTrue(completo.isFinishing());
        full.pause();
        list.restart().resume();
        full.stop().destroy();
        pausa(500);
        assertTrue(StreamPlayer.currentChannel.live);
        assertEquals(3, StreamPlayer.currentChannel.itemId);
        assertFalse(vivo.isFinishing());
    }
}
