/*
 * Full-screen live (J16) on a TV remote, behind the licence, with the panel's demo list loaded
 * through the app's own path: OK on the channel the live list previews opens it full screen with
 * the intent the list builds, the remote changes channel there, and back returns to the list with
 * the channel still playing in its preview. The channel panel ("Canales") with the remote alone.
 */
package app.nucleo.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.xenoplayer.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.nucleo.Escenario;
import unnamed.AppState;
import unnamed.ContentType;
import unnamed.FocusableHolder;
import unnamed.GuideUpdater;
import unnamed.SecureStore;
import unnamed.StreamItem;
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
    @Before
    public void lista() throws Exception {
        Escenario.licenciaActiva();
        // The demo list stays the list in use for the rest of the JVM (a second add is refused).
        if (AppState.currentList == null) {
            Escenario.agregarListaDemo();
        }
    }

    /**
     * The live list on "Todos los canales", picked there: a channel that played 10 s is among the
     * recent ones, which the list opens on when it has any.
     */
    static ActivityController<VivoActivity> listaEnTodos() {
        ActivityController<VivoActivity> list = Robolectric.buildActivity(VivoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VivoActivity.class)).setup();
        VivoActivity vivo = list.get();
        Escenario.esperar(() -> !vivo.channelsAdapter.items.isEmpty(), 20000);
        Escenario.tocar(vivo.categoriesList, "Todos los canales");
        Escenario.esperar(() -> "*todos".equals(vivo.selectedCategory) && vivo.channelsAdapter.items.size() == 4, 20000);
        return list;
    }

    @Test
    public void fullScreenFromTheLiveList() throws Exception {
        ActivityController<VivoActivity> list = listaEnTodos();
        VivoActivity vivo = list.get();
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

    /** The live list on "Todos los canales": channel number canal previewed with its digit, then OK opens it full screen. */
    static VivoCompletoActivity completo(int canal) throws Exception {
        ActivityController<VivoActivity> list = listaEnTodos();
        VivoActivity vivo = list.get();
        tecla(vivo, KeyEvent.KEYCODE_0 + canal);
        Escenario.esperar(() -> StreamPlayer.currentChannel != null && StreamPlayer.currentChannel.itemId == canal, 10000);
        Escenario.esperar(() -> vivo.channelsList.getFocusedChild() == vivo.channelsList.findViewHolderForAdapterPosition(canal - 1).itemView, 5000);
        tecla(vivo, KeyEvent.KEYCODE_DPAD_CENTER);
        list.pause();
        VivoCompletoActivity completo = Robolectric.buildActivity(VivoCompletoActivity.class, shadowOf(vivo).getNextStartedActivity()).setup().get();
        list.stop();
        Escenario.esperar(() -> completo.indice == canal - 1, 5000);
        return completo;
    }

    static View foco(VivoCompletoActivity a) {
        return a.getWindow().getDecorView().findFocus();
    }

    static List<Long> filas(VivoCompletoActivity a) {
        return ReproductorActivityTest.ids((List<StreamItem>) a.channelAdapter.channels);
    }

    /** RIGHT shows the card and the bar, LEFT goes on from the bar to the card's buttons, OK on Canales opens the panel; DOWN moves in it, OK held opens the row's menu, OK plays the row. */
    @Test
    public void elPanelDeCanalesSeAbreYSeRecorreConElControl() throws Exception {
        VivoCompletoActivity a = completo(1);
        tecla(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < 10 && foco(a).getId() != R.id.vivo_canales; i++) tecla(a, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(R.id.vivo_canales, foco(a).getId());
        tecla(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(a.getPanelLista().isShown());

        tecla(a, KeyEvent.KEYCODE_DPAD_DOWN);
        Escenario.pausa(300);
        assertEquals(1L, StreamPlayer.currentChannel.itemId);
        assertEquals(a.getPanelLista().findViewHolderForAdapterPosition(1).itemView, foco(a));
        assertFalse(a.findViewById(R.id.tarjeta_vivo).isShown());
        Escenario.tecla(a.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER, 1000);
        assertTrue(SecureStore.menuWindow.isShowing());
        SecureStore.menuWindow.dismiss();

        tecla(a, KeyEvent.KEYCODE_DPAD_CENTER);
        Escenario.esperar(() -> StreamPlayer.currentChannel.itemId == 2, 5000);
        assertFalse(a.getPanelLista().isShown());
    }

    /** The row's menu: "Agregar a favoritos" marks that row's channel and "Quitar" unmarks it (the playing one plays on); "Ver el canal" closes the panel and plays it. */
    @Test
    public void elMenuDeLaFilaMarcaFavoritoYVeElCanal() throws Exception {
        VivoCompletoActivity a = completo(1);
        a.findViewById(R.id.vivo_canales).performClick();
        tecla(a, KeyEvent.KEYCODE_DPAD_DOWN);
        for (String opcion : new String[] {"Agregar a favoritos", "Quitar de favoritos"}) {
            Escenario.tecla(a.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER, 1000);
            Escenario.tocar(SecureStore.menuWindow.getContentView(), opcion);
            Escenario.esperar(() -> !a.updatingFavorite, 5000);
            List<Long> favoritos = ReproductorActivityTest.ids(a.getGestor().getFavorites(ContentType.VIVO, AppState.currentList.id));
            assertEquals(opcion, opcion.startsWith("Agregar"), favoritos.contains(2L));
        }
        assertEquals(1L, StreamPlayer.currentChannel.itemId);
        Escenario.tecla(a.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER, 1000);
        Escenario.tocar(SecureStore.menuWindow.getContentView(), "Ver el canal");
        Escenario.esperar(() -> StreamPlayer.currentChannel.itemId == 2, 5000);
        assertFalse(a.getPanelLista().isShown());
    }

    /** LEFT/RIGHT in the open panel step through the live list's categories: its rows become that category's channels. */
    @Test
    public void izquierdaYDerechaCambianLaCategoriaDelPanel() throws Exception {
        VivoCompletoActivity a = completo(1);
        a.findViewById(R.id.vivo_canales).performClick();
        tecla(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        Escenario.esperar(() -> "1".equals(a.catalogQuery), 5000);
        assertEquals(Arrays.asList(1L, 2L), filas(a));
        tecla(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        Escenario.esperar(() -> "2".equals(a.catalogQuery), 5000);
        assertEquals(Arrays.asList(3L), filas(a));
        tecla(a, KeyEvent.KEYCODE_DPAD_LEFT);
        Escenario.esperar(() -> "1".equals(a.catalogQuery) && foco(a) == a.getPanelLista().findViewHolderForAdapterPosition(0).itemView, 5000);
        assertTrue(a.getPanelLista().isShown());
        assertFalse(a.findViewById(R.id.tarjeta_vivo).isShown());
        assertEquals(1L, StreamPlayer.currentChannel.itemId);
    }

    /** BACK closes the panel and stays in the player, whose channels are again the playing one's category. */
    @Test
    public void atrasCierraElPanelYSigueEnElReproductor() throws Exception {
        VivoCompletoActivity a = completo(1);
        a.findViewById(R.id.vivo_canales).performClick();
        tecla(a, KeyEvent.KEYCODE_BACK);
        assertFalse(a.getPanelLista().isShown());
        assertFalse(a.isFinishing());

        // Left on "Deportes", without the playing channel: UP/DOWN go through its "Noticias" again.
        a.findViewById(R.id.vivo_canales).performClick();
        tecla(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        tecla(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        Escenario.esperar(() -> "2".equals(a.catalogQuery), 5000);
        tecla(a, KeyEvent.KEYCODE_BACK);
        Escenario.esperar(() -> "1".equals(a.catalogQuery) && a.indice == 0, 5000);
    }

    /** Once the guide is down, the panel's rows show the programme now and its progress. */
    @Test
    public void lasFilasDelPanelMuestranElProgramaDeAhora() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        long now = SecureStore.instance.serverNowMillis();
        Escenario.esperar(() -> GuideUpdater.INSTANCE.getPrograms(AppState.currentList, 3L, now, now + 1) != null, 40000);
        VivoCompletoActivity a = completo(1);
        a.findViewById(R.id.vivo_canales).performClick();
        Escenario.esperar(() -> {
            FocusableHolder fila = (FocusableHolder) a.getPanelLista().findViewHolderForAdapterPosition(2);
            return fila != null && "Fútbol en directo".contentEquals(fila.subtitle.getText()) && fila.subtitle.isShown() && fila.progress.isShown();
        }, 10000);
    }
}
