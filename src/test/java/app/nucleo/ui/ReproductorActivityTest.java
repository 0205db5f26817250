package app.nucleo.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.xenoplayer.tv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.nucleo.Escenario;
import unnamed.AppState;
import unnamed.CacheState;
import unnamed.CatalogDatabase;
import unnamed.ContentType;
import unnamed.DeferredTaskRunnable;
import unnamed.PlaybackState2;
import unnamed.PlayerClickListener;
import unnamed.StreamItem;
import unnamed.StreamPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player (J20) on the panel's demo list: the app's own engine reads the stand-in's sample (no codecs here). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch")
public class ReproductorActivityTest {
    CatalogDatabase db;

    @Before
    public void lista() throws Exception {
        Escenario.licenciaActiva();
        // The demo list stays the list in use for the rest of the JVM (the app's stores are static):
        // a second add of the same list is refused as a duplicate.
        if (AppState.currentList == null) {
            Escenario.agregarListaDemo();
        }
        db = CatalogDatabase.obtain(RuntimeEnvironment.getApplication());
    }

    @After
    public void parar() {
        StreamPlayer.release(1);
        CacheState.reset();
    }

    static boolean sonando() {
        return StreamPlayer.state.getValue() == PlaybackState2.REPRODUCIENDO && StreamPlayer.player.getCurrentPosition() > 0;
    }

    /**
     * Opens the player with the intent the app built; the licence is in memory again, as BaseActivity checks it on resume.
     * Its window has the focus, as a screen on a device gets it once shown, so a key reaches it at once (a movie's sample is short).
     */
    static ReproductorActivity abrir(Intent intent) throws Exception {
        Escenario.licenciaActiva();
        return Robolectric.buildActivity(ReproductorActivity.class, intent).setup().windowFocusChanged(true).get();
    }

    /** A live channel chosen in search plays; down changes channel, OK shows the controls, the track menu opens and closes, the heart marks it favourite and unmarks it. */
    @Test
    public void canalEnVivo() throws Exception {
        StreamItem canal = db.getItem(AppState.currentList.id, ContentType.VIVO, 1L);
        BuscarActivity buscar = Robolectric.buildActivity(BuscarActivity.class).setup().get();
        new DeferredTaskRunnable(buscar, canal, (byte) 6).run();
        ReproductorActivity a = abrir(shadowOf(buscar).getNextStartedActivity());
        Escenario.esperar(() -> sonando() && a.indice == 0, 20000);
        assertTrue(String.valueOf(StreamPlayer.currentMedia).endsWith("/live/demo/demo/1.ts"));

        Escenario.tecla(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(2L, StreamPlayer.currentChannel.id);
        assertTrue(String.valueOf(StreamPlayer.currentMedia).endsWith("/live/demo/demo/2.ts"));
        Escenario.esperar(ReproductorActivityTest::sonando, 20000);

        Escenario.tecla(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, a.getControlsView().getVisibility());
        a.findViewById(R.id.vivo_idioma).performClick();
        assertTrue(a.esMenuVisible());
        Escenario.tecla(a, KeyEvent.KEYCODE_BACK);
        assertFalse(a.esMenuVisible() || a.isFinishing());
        a.findViewById(R.id.vivo_favorito).performClick();
        Escenario.esperar(() -> !a.updatingFavorite, 5000);
        assertTrue(ids(db.getFavorites(ContentType.VIVO, AppState.currentList.id)).contains(2L));
        a.findViewById(R.id.vivo_favorito).performClick();
        Escenario.esperar(() -> !a.updatingFavorite, 5000);
        assertFalse(ids(db.getFavorites(ContentType.VIVO, AppState.currentList.id)).contains(2L));
    }

    /** A movie played from its detail screen: it starts at the saved position, pause shows the controls, the end closes the player. */
    @Test
    public void pelicula() throws Exception {
        db.storeProgress(AppState.currentAccount().id, ContentType.PELICULA, 101L, 300L, 6120000L, -1L, 0, 0);
        DetalleActivity ficha = Robolectric.buildActivity(DetalleActivity.class, DetalleActivityTest.ficha(ContentType.PELICULA, 101)).setup().get();
        ficha.findViewById(R.id.reproducir).performClick();
        ShadowLooper.idleMainLooper();
        ReproductorActivity a = abrir(shadowOf(ficha).getNextStartedActivity());
        Escenario.tecla(a, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        Escenario.esperar(() -> StreamPlayer.state.getValue() == PlaybackState2.PAUSA, 20000);
        assertEquals(View.VISIBLE, a.getControlsView().getVisibility());
        assertTrue(StreamPlayer.player.getCurrentPosition() >= 300L);

        Escenario.tecla(a, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        Escenario.esperar(a::isFinishing, 20000);
        assertEquals(PlaybackState2.TERMINO, StreamPlayer.state.getValue());
    }

    /** Episodes of the series queue, the first one clicked in the detail screen: the TV episode panel opens on the next one, and at the end the next one plays. */
    // Started from the phone's episode list (the TV's series sheet never shows, see DetalleActivityTest).
    @Test
    @Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
    public void episodios() throws Exception {
        DetalleActivity ficha = Robolectric.buildActivity(DetalleActivity.class, DetalleActivityTest.ficha(ContentType.SERIE, 201)).setup().get();
        Escenario.esperar(() -> ficha.adaptadorEpisodios.items.size() == 2 && ficha.episodios.getChildCount() == 2, 15000);
        ficha.episodios.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        ReproductorActivity a = abrir(shadowOf(ficha).getNextStartedActivity());
        Escenario.esperar(ReproductorActivityTest::sonando, 20000);

        new PlayerClickListener(a, (byte) 15).onClick(a.findViewById(R.id.reproductor_raiz));
        assertTrue(a.panelSugerencias.isVisible());
        assertEquals(3002L, a.panelSugerencias.episodeAdapter.selectedId);
        a.panelSugerencias.hide();

        Escenario.esperar(() -> StreamPlayer.currentChannel.id == 3002L && sonando(), 20000);
        assertTrue(String.valueOf(StreamPlayer.currentMedia).endsWith("/series/demo/demo/3002.mp4"));
        assertFalse(a.isFinishing());
    }

    static java.util.List<Long> ids(java.util.List<StreamItem> items) {
        java.util.List<Long> out = new java.util.ArrayList<>();
        for (StreamItem item : items) out.add(item.id);
        return out;
    }
}
