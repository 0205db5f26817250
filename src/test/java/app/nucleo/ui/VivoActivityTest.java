/*
 * Browse live channels (J15) on a TV remote, behind the licence, with the panel's demo list loaded
 * through the app's own path: the categories and the channels of "all channels" show, a typed
 * number previews that channel, OK on the previewed channel opens it full screen, the heart key
 * makes it a favourite, the channel menu hides a channel after asking, and the adult category is
 * listed and asks for the PIN; hiding a category leaves the focus on its neighbour; the rows show
 * the programme on now, its bar and the next one once the guide comes down, with no key, and the next
 * programme, in the preview too, once the one on ends; BACK from a row goes to the categories, and RIGHT
 * from a category low in the column to its channel.
 */
package app.nucleo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.nucleo.Escenario;
import unnamed.AppState;
import unnamed.ContentType;
import unnamed.PinStore;
import unnamed.SecureStore;
import unnamed.ServerSync;
import unnamed.StreamItem;
import unnamed.StreamPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
public class VivoActivityTest {
    @Test
    public void browseFavouriteHideAndFullScreen() throws Exception {
        VivoActivity vivo = vivo();
        assertEquals("*todos", vivo.selectedCategory);
        assertEquals(6, vivo.categoriesAdapter.items.size());

        // The number 3 previews channel 3 (it plays in the shared player) and focuses its row.
        Escenario.tecla(vivo, KeyEvent.KEYCODE_3);
        Escenario.esperar(() -> StreamPlayer.currentChannel != null && StreamPlayer.currentChannel.itemId == 3, 10000);
        assertTrue(StreamPlayer.currentChannel.live);
        assertEquals(3, vivo.previewChannel.id);
        Escenario.esperar(() -> vivo.channelsList.getFocusedChild() == vivo.channelsList.findViewHolderForAdapterPosition(2).itemView, 5000);
        // OK on the previewed channel opens it full screen.
        Escenario.tecla(vivo, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent full = shadowOf(vivo).getNextStartedActivity();
        assertEquals(VivoCompletoActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(3, full.getLongExtra("id", -1));
        assertEquals("*todos", full.getStringExtra("categoria"));

        // The heart key makes the previewed channel a favourite.
        Escenario.tecla(vivo, KeyEvent.KEYCODE_BOOKMARK);
        Escenario.esperar(() -> vivo.getRepository().countFavorites(ContentType.VIVO, AppState.currentList.id) == 1, 5000);
        assertEquals("Agregado a favoritos", ShadowToast.getTextOfLatestToast());

        // The channel menu hides channel 1 once confirmed.
        View row = vivo.channelsList.findViewHolderForAdapterPosition(0).itemView;
        row.performLongClick();
        ViewGroup menu = (ViewGroup) SecureStore.menuWindow.getContentView();
        TextView hide = (TextView) menu.getChildAt(menu.getChildCount() - 1);
        assertEquals("Ocultar", hide.getText().toString());
        hide.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Escenario.tocar(confirm.getWindow().getDecorView(), "Ocultar");
        Escenario.pausa(300);
        assertEquals(3, vivo.channelsAdapter.items.size());
        for (StreamItem channel : vivo.channelsAdapter.items) assertFalse(channel.id == 1);
        // Reading the category again keeps it hidden.
        vivo.selectedCategory = null;
        vivo.selectCategory("*todos");
        Escenario.pausa(500);
        assertEquals(3, vivo.channelsAdapter.items.size());

        // The adult category is listed; with a PIN set, it shows its channel once the PIN is typed.
        PinStore.setPin("1234", PinStore.currentProfileId());
        Escenario.tocar(vivo.categoriesList, "Adultos");
        Escenario.pin("1234");
        Escenario.esperar(() -> "3".equals(vivo.selectedCategory) && vivo.channelsAdapter.items.size() == 1, 5000);
    }

    @Test
    public void ocultarUnaCategoriaDejaElFocoEnSuVecina() throws Exception {
        VivoActivity vivo = vivo();
        Escenario.tecla(vivo, KeyEvent.KEYCODE_DPAD_LEFT);
        Escenario.tecla(vivo, KeyEvent.KEYCODE_DPAD_DOWN);
        VodActivityTest.ocultar(vivo.categoriesList, "Noticias");
        Escenario.esperar(() -> vivo.categoriesAdapter.items.size() == 5, 10000);
        Escenario.pausa(500);
        assertEquals("*todos", vivo.selectedCategory);
        assertEquals("Deportes", ((TextView) vivo.getWindow().getDecorView().findFocus()).getText().toString());
    }

    @Test
    public void derechaDesdeUnaCategoriaBajaVaASuCanal() throws Exception {
        VivoActivity vivo = vivo();
        // "Adultos", last in the column, lists its one channel at the top once the PIN is typed; RIGHT goes
        // to that row, not to the preview's programme beside the category.
        PinStore.setPin("1234", PinStore.currentProfileId());
        Escenario.tecla(vivo, KeyEvent.KEYCODE_DPAD_LEFT);
        for (int i = 0; i < 3; i++) Escenario.tecla(vivo, KeyEvent.KEYCODE_DPAD_DOWN);
        Escenario.tecla(vivo, KeyEvent.KEYCODE_DPAD_CENTER);
        Escenario.pin("1234");
        Escenario.esperar(() -> "3".equals(vivo.selectedCategory) && vivo.channelsAdapter.items.size() == 1, 5000);
        Escenario.tecla(vivo, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(vivo.channelsList.findViewHolderForAdapterPosition(0).itemView.hasFocus());
    }

    @Test
    public void lasFilasMuestranSuProgramaAlLlegarLaGuia() throws Exception {
        VivoActivity vivo = vivo();
        // On "Deportes Uno" (row 3) before the guide comes down, 20 s after the start; then no key.
        Escenario.esperar(() -> vivo.channelsList.hasFocus(), 5000);
        Escenario.tecla(vivo, KeyEvent.KEYCODE_DPAD_DOWN);
        Escenario.tecla(vivo, KeyEvent.KEYCODE_DPAD_DOWN);
        View fila = vivo.channelsList.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(fila.hasFocus());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        TextView programa = fila.findViewById(R.id.info_programa);
        Escenario.esperar(() -> "Fútbol en directo".equals(programa.getText().toString()), 30000);
        // Its match runs from the hour before to the hour after: the bar shows the part gone.
        long ahora = System.currentTimeMillis();
        ProgressBar avance = fila.findViewById(R.id.avance);
        assertEquals(View.VISIBLE, avance.getVisibility());
        assertEquals((ahora % 3600000L + 3600000L) * 1000 / 7200000L, avance.getProgress(), 5);
        TextView despues = fila.findViewById(R.id.info_despues);
        assertEquals(View.VISIBLE, despues.getVisibility());
        assertTrue(despues.getText().toString(), despues.getText().toString().startsWith("Después") && despues.getText().toString().endsWith("Resumen"));
    }

    @Test
    public void alAcabarUnProgramaLaFilaYLaPreviaMuestranElSiguiente() throws Exception {
        VivoActivity vivo = vivo();
        // "Deportes Uno" (row 3) previewed with its match on; the server's clock then a second before the
        // match ends (the next hour), and a minute passes with no key.
        Escenario.esperar(() -> vivo.channelsList.hasFocus(), 5000);
        Escenario.tecla(vivo, KeyEvent.KEYCODE_DPAD_DOWN);
        Escenario.tecla(vivo, KeyEvent.KEYCODE_DPAD_DOWN);
        TextView programa = vivo.channelsList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.info_programa);
        TextView previa = vivo.findViewById(R.id.guia_ahora);
        Escenario.esperar(() -> "Fútbol en directo".equals(programa.getText().toString()) && "Fútbol en directo".equals(previa.getText().toString()), 30000);
        synchronized (ServerSync.class) {
            ServerSync.serverTime = System.currentTimeMillis() / 3600000L * 3600000L + 3600000L - 1000L;
            ServerSync.serverTimeAt = SystemClock.elapsedRealtime();
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        Escenario.esperar(() -> "Resumen".equals(programa.getText().toString()) && "Resumen".equals(previa.getText().toString()), 10000);
    }

    @Test
    public void atrasDesdeUnCanalVaALasCategorias() throws Exception {
        VivoActivity vivo = vivo();
        Escenario.esperar(() -> vivo.channelsList.hasFocus(), 5000);
        Escenario.tecla(vivo, KeyEvent.KEYCODE_BACK);
        assertTrue(vivo.categoriesList.hasFocus());
        assertFalse(vivo.isFinishing());
    }

    /** The live screen of the demo list, behind the licence, once its four channels are shown. */
    static VivoActivity vivo() throws Exception {
        Escenario.licenciaActiva();
        Escenario.agregarListaDemo();
        VivoActivity vivo = Robolectric.buildActivity(VivoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VivoActivity.class)).setup().get();
        Escenario.esperar(() -> vivo.channelsAdapter.items.size() == 4, 20000);
        return vivo;
    }
}
