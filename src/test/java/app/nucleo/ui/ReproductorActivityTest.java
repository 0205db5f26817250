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

import java.util.Arrays;

import app.nucleo.Escenario;
import unnamed.Account;
import unnamed.ActivityConfig;
import unnamed.AppState;
import unnamed.CacheState;
import unnamed.CatalogDatabase;
import unnamed.CatchupUtils;
import unnamed.ContentType;
import unnamed.DeferredTaskRunnable;
import unnamed.Episode;
import unnamed.MathUtils;
import unnamed.PlaybackState2;
import unnamed.PlayerClickListener;
import unnamed.SourceContract;
import unnamed.StreamItem;
import unnamed.StreamPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player (J20) on the panel's demo list: the app's own engine reads the stand-in's sample (no codecs here). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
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

    /** A movie as the detail screen asks for it: it starts at the saved position, pause shows the controls, the end closes the player. */
    @Test
    public void pelicula() throws Exception {
        Account cuenta = AppState.currentAccount();
        SourceContract fuente = MathUtils.getResolver(cuenta);
        db.storeProgress(cuenta.id, ContentType.PELICULA, 101L, 300L, 6120000L, -1L, 0, 0);
        long posicion = DetalleActivity.posicionGuardada(db, cuenta.id, ContentType.PELICULA, 101L);
        assertTrue(StreamPlayer.playChannel(new ActivityConfig(MathUtils.singletonList(fuente.getMovieUrl(cuenta, 101L, "ts")), false,
                "El Viaje", cuenta.id + ":1:101", 101L, ContentType.PELICULA, posicion, false, false, 0, null, null,
                fuente.getHeaders(cuenta, ContentType.PELICULA, 101L), null, false, 27648), false));
        ReproductorActivity a = abrir(new Intent(RuntimeEnvironment.getApplication(), ReproductorActivity.class));
        Escenario.tecla(a, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        Escenario.esperar(() -> StreamPlayer.state.getValue() == PlaybackState2.PAUSA, 20000);
        assertEquals(View.VISIBLE, a.getControlsView().getVisibility());
        assertTrue(StreamPlayer.player.getCurrentPosition() >= 300L);

        Escenario.tecla(a, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        Escenario.esperar(a::isFinishing, 20000);
        assertEquals(PlaybackState2.TERMINO, StreamPlayer.state.getValue());
    }

    /** Episodes of the series queue: the TV episode panel opens on the next one, and at the end the next one plays. */
    @Test
    public void episodios() throws Exception {
        Account cuenta = AppState.currentAccount();
        Episode uno = new Episode(3001L, 1, 1, "La llegada", "ts", 0, "", "", "", 0);
        Episode dos = new Episode(3002L, 1, 2, "La tormenta", "ts", 0, "", "", "", 0);
        CacheState.cachedTime = 201L;
        CacheState.cachedKey = "Puerto Norte";
        CacheState.cachedItems = Arrays.asList(uno, dos);
        CacheState.cachedCount = 0;
        assertTrue(StreamPlayer.playChannel(new ActivityConfig(MathUtils.singletonList(MathUtils.getResolver(cuenta).getEpisodeUrl(cuenta, uno)),
                false, "Puerto Norte 1x1", cuenta.id + ":3:3001", 3001L, ContentType.EPISODIO, 0L, false, false, 0, null, null,
                null, null, false, 27648), false));
        ReproductorActivity a = abrir(new Intent(RuntimeEnvironment.getApplication(), ReproductorActivity.class));
        Escenario.esperar(ReproductorActivityTest::sonando, 20000);

        new PlayerClickListener(a, (byte) 15).onClick(a.findViewById(R.id.reproductor_raiz));
        assertTrue(a.panelSugerencias.isVisible());
        assertEquals(3002L, a.panelSugerencias.episodeAdapter.selectedId);
        a.panelSugerencias.hide();

        Escenario.esperar(() -> StreamPlayer.currentChannel.id == 3002L && sonando(), 20000);
        assertTrue(String.valueOf(StreamPlayer.currentMedia).endsWith("/series/demo/demo/3002.ts"));
        assertFalse(a.isFinishing());
    }

    /** A past programme of channel 1, asked as the guide's verCatchUp asks it: the archive address plays on the player. */
    @Test
    public void catchUp() throws Exception {
        Account cuenta = AppState.currentAccount();
        StreamItem canal = db.getItem(AppState.currentList.id, ContentType.VIVO, 1L);
        long ahora = System.currentTimeMillis();
        String url = CatchupUtils.buildCatchupUrl(String.valueOf(MathUtils.getResolver(cuenta).getUrls(cuenta, 1L).get(0)), "xc", "",
                ahora - 7200000L, ahora - 3600000L, ahora);
        assertTrue(url.contains("/timeshift/"));
        assertTrue(StreamPlayer.playChannel(new ActivityConfig(MathUtils.singletonList(url), false, "Noticias de la mañana",
                AppState.currentList.id + ":0:1", 1L, canal, 0L, false, false, 0, canal.name, null, null, ContentType.VIVO, false), true));
        ReproductorActivity a = abrir(new Intent(RuntimeEnvironment.getApplication(), ReproductorActivity.class));
        Escenario.esperar(ReproductorActivityTest::sonando, 20000);
        assertTrue(a.esVod());
        assertEquals(url, String.valueOf(StreamPlayer.currentMedia));
    }

    static java.util.List<Long> ids(java.util.List<StreamItem> items) {
        java.util.List<Long> out = new java.util.ArrayList<>();
        for (StreamItem item : items) out.add(item.id);
        return out;
    }
}
