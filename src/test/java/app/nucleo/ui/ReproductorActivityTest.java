package app.nucleo.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

import app.nucleo.DecodificadorAac;
import app.nucleo.Escenario;
import app.nucleo.PistaDeAudio;
import unnamed.ActivityConfig;
import unnamed.AppState;
import unnamed.CacheState;
import unnamed.CatalogDatabase;
import unnamed.CategoryItem;
import unnamed.ContentKind;
import unnamed.ContentType;
import unnamed.DeferredTaskRunnable;
import unnamed.EndScreenController;
import unnamed.GuideUpdater;
import unnamed.HiddenItems;
import unnamed.ItemBatch;
import unnamed.PinStore;
import unnamed.PlaybackState2;
import unnamed.PlayerClickListener;
import unnamed.SecureStore;
import unnamed.StreamItem;
import unnamed.StreamPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player (J20) on the panel's demo list: the app's own engine reads the stand-in's sample (no codecs here). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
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

    /** Movie 101 played from its detail screen with its progress stored at that position (ms): the player it opens. */
    ReproductorActivity peliculaDesde(long posicion) throws Exception {
        db.storeProgress(AppState.currentAccount().id, ContentType.PELICULA, 101L, posicion, 6120000L, -1L, 0, 0);
        DetalleActivity ficha = Robolectric.buildActivity(DetalleActivity.class, DetalleActivityTest.ficha(ContentType.PELICULA, 101)).setup().get();
        ficha.findViewById(R.id.reproducir).performClick();
        ShadowLooper.idleMainLooper();
        return abrir(shadowOf(ficha).getNextStartedActivity());
    }

    /** Movie 101 played from 100 s and paused with OK: the player it opens. */
    ReproductorActivity peliculaEnPausa() throws Exception {
        ReproductorActivity a = peliculaDesde(100000L);
        Escenario.esperar(ReproductorActivityTest::sonando, 20000);
        Escenario.pausa(500); // an OK right after the window gets the focus is taken as a double press
        Escenario.tecla(a, KeyEvent.KEYCODE_DPAD_CENTER);
        Escenario.esperar(() -> StreamPlayer.state.getValue() == PlaybackState2.PAUSA, 5000);
        return a;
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

        Escenario.pausa(500); // an OK right after the window gets the focus is taken as a double press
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

    /** The live card with the guide loaded: its programme now and next; Guía opens the guide on the channel, Opciones the options panel (a TV without touch). */
    @Test
    @Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
    public void tarjetaEnVivo() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        long now = SecureStore.instance.serverNowMillis();
        Escenario.esperar(() -> GuideUpdater.INSTANCE.getPrograms(AppState.currentList, 3L, now, now + 1) != null, 40000);
        BuscarActivity buscar = Robolectric.buildActivity(BuscarActivity.class).setup().get();
        new DeferredTaskRunnable(buscar, db.getItem(AppState.currentList.id, ContentType.VIVO, 3L), (byte) 6).run();
        ReproductorActivity a = abrir(shadowOf(buscar).getNextStartedActivity());
        Escenario.esperar(() -> "Fútbol en directo".contentEquals(a.controlador.programText.getText()), 10000);
        assertTrue(a.controlador.nextText.getText().toString().endsWith("Resumen"));

        a.findViewById(R.id.vivo_guia).performClick();
        Intent guia = shadowOf(a).getNextStartedActivity();
        assertEquals(GuiaActivity.class.getName(), guia.getComponent().getClassName());
        assertEquals(3L, guia.getLongExtra("id", -1));
        a.findViewById(R.id.vivo_formato).performClick();
        assertTrue(a.esMenuVisible());
    }

    /** A live channel whose address answers 404: asked three times more, then the no-signal card stays; the slow notice's button opens the speed test. */
    @Test
    @Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
    public void canalMuerto() throws Exception {
        ConnectivityManager red = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(red).setNetworkCapabilities(red.getActiveNetwork(), internet);
        StreamPlayer.playChannel(new ActivityConfig(Collections.singletonList(Escenario.panel().base() + "/muerto.ts?username=demo&password=demo"),
                true, "Muerto", AppState.currentList.id + ":0:9", 9L, null, 0L, false, false, 0, null, null, null, null, false, 8800), true);
        ReproductorActivity a = abrir(new Intent(RuntimeEnvironment.getApplication(), ReproductorActivity.class));
        Escenario.esperar(() -> StreamPlayer.state.getValue() == PlaybackState2.SIN_SENAL, 20000);
        Escenario.pausa(5000);
        assertEquals(PlaybackState2.SIN_SENAL, StreamPlayer.state.getValue());
        assertEquals(4, StreamPlayer.failureCount);
        assertEquals(View.VISIBLE, a.findViewById(R.id.sin_senal).getVisibility());

        a.findViewById(R.id.velo_lento).performClick();
        assertEquals("velocidad", shadowOf(a).getNextStartedActivity().getStringExtra("seccion"));
    }

    /** A movie played from its detail screen: it starts at the saved position (near the end of the stand-in's movie), the loading spinner is gone once it plays, pause shows the controls, the end closes the player. */
    @Test
    public void pelicula() throws Exception {
        ReproductorActivity a = peliculaDesde(300000L);
        Escenario.esperar(ReproductorActivityTest::sonando, 20000);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, a.findViewById(R.id.carga).getVisibility());
        Escenario.tecla(a, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        Escenario.esperar(() -> StreamPlayer.state.getValue() == PlaybackState2.PAUSA, 20000);
        assertEquals(View.VISIBLE, a.getControlsView().getVisibility());
        assertTrue(StreamPlayer.player.getCurrentPosition() >= 300000L);

        Escenario.tecla(a, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        Escenario.esperar(a::isFinishing, 20000);
        assertEquals(PlaybackState2.TERMINO, StreamPlayer.state.getValue());
    }

    /** A movie fast-forwarded from its start to near its end ends as one played there: the player closes. */
    @Test
    public void laPeliculaAdelantadaHastaElFinTermina() throws Exception {
        ReproductorActivity a = peliculaDesde(0L);
        Escenario.esperar(ReproductorActivityTest::sonando, 20000);
        for (int i = 0; i < 29; i++) Escenario.tecla(a, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        Escenario.esperar(a::isFinishing, 30000);
        assertEquals(PlaybackState2.TERMINO, StreamPlayer.state.getValue());
    }

    /** A movie watched for a while and left with BACK: its progress is stored, and its detail then offers to resume it or play it from the start. */
    @Test
    public void vistaParcialSeGuardaYLaFichaOfreceSeguir() throws Exception {
        DetalleActivity ficha = Robolectric.buildActivity(DetalleActivity.class, DetalleActivityTest.ficha(ContentType.PELICULA, 102)).setup().get();
        ficha.findViewById(R.id.reproducir).performClick();
        ShadowLooper.idleMainLooper();
        Escenario.licenciaActiva();
        ActivityController<ReproductorActivity> reproductor = Robolectric.buildActivity(ReproductorActivity.class,
                shadowOf(ficha).getNextStartedActivity()).setup().windowFocusChanged(true);
        Escenario.esperar(() -> sonando() && StreamPlayer.player.getCurrentPosition() > 2000L, 20000);
        Escenario.tecla(reproductor.get(), KeyEvent.KEYCODE_BACK);
        assertTrue(reproductor.get().isFinishing());
        reproductor.pause().stop().destroy();

        DetalleActivity otraVez = Robolectric.buildActivity(DetalleActivity.class, DetalleActivityTest.ficha(ContentType.PELICULA, 102)).setup().get();
        Escenario.esperar(() -> otraVez.findViewById(R.id.desde_principio).getVisibility() == View.VISIBLE, 10000);
        assertTrue(DetalleActivity.posicionGuardada(db, AppState.currentList.id, ContentType.PELICULA, 102L) > 2000L);
    }

    /**
     * Episodes of the series queue, the first one clicked in the detail screen and going on near its end (the stand-in's
     * episodes last a little over 300 s): the TV episode panel opens on the next one, and at the end the next one plays.
     */
    // Started from the phone's episode list (the TV's series sheet never shows, see DetalleActivityTest).
    @Test
    @Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
    public void episodios() throws Exception {
        ReproductorActivity a = primerEpisodioDesde(300000L);
        Escenario.esperar(ReproductorActivityTest::sonando, 20000);

        new PlayerClickListener(a, (byte) 15).onClick(a.findViewById(R.id.reproductor_raiz));
        assertTrue(a.panelSugerencias.isVisible());
        assertEquals(3002L, a.panelSugerencias.episodeAdapter.selectedId);
        a.panelSugerencias.hide();

        Escenario.esperar(() -> StreamPlayer.currentChannel.id == 3002L && sonando(), 20000);
        assertTrue(String.valueOf(StreamPlayer.currentMedia).endsWith("/series/demo/demo/3002.mp4"));
        assertFalse(a.isFinishing());
    }

    /** "Puerto Norte" T1:E1 resumed at posicion (ms), clicked in its detail screen's episode list: the player it opens. */
    ReproductorActivity primerEpisodioDesde(long posicion) throws Exception {
        db.storeProgress(AppState.currentAccount().id, ContentType.EPISODIO, 3001L, posicion, 6120000L, 201L, 1, 1);
        DetalleActivity ficha = Robolectric.buildActivity(DetalleActivity.class, DetalleActivityTest.ficha(ContentType.SERIE, 201)).setup().get();
        Escenario.esperar(() -> ficha.episodios.getChildCount() == 2, 15000);
        ficha.episodios.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        return abrir(shadowOf(ficha).getNextStartedActivity());
    }

    /** "Puerto Norte" T1:E1 played from the start with Reproducir on its detail screen: the player it opens. */
    ReproductorActivity episodioUno() throws Exception {
        // The series as never watched (an earlier test's episodes left no record), so its detail offers T1:E1.
        db.getWritableDatabase().delete("visto", "serie = ?", new String[] {"201"});
        db.storeProgress(AppState.currentAccount().id, ContentType.EPISODIO, 3001L, 0L, 6120000L, 201L, 1, 1);
        DetalleActivity ficha = Robolectric.buildActivity(DetalleActivity.class, DetalleActivityTest.ficha(ContentType.SERIE, 201)).setup().get();
        TextView reproducir = ficha.findViewById(R.id.reproducir);
        Escenario.esperar(() -> reproducir.getText().toString().endsWith("T1:E1"), 15000);
        reproducir.performClick();
        ShadowLooper.idleMainLooper();
        ReproductorActivity a = abrir(shadowOf(ficha).getNextStartedActivity());
        Escenario.esperar(ReproductorActivityTest::sonando, 20000);
        return a;
    }

    /**
     * An episode's bar offers Episodios (a movie's does not, see anteriorYSiguienteSoloEnVivo); on a TV it opens the episode panel on the series' seasons and episodes,
     * paused, and T2:E1 picked there with the remote plays.
     */
    @Test
    public void episodiosEnLaBarra() throws Exception {
        ReproductorActivity a = episodioUno();
        Escenario.tecla(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        View episodios = a.findViewById(R.id.reproductor_episodios);
        assertTrue(episodios.isShown());
        episodios.performClick();
        assertTrue(a.panelSugerencias.isVisible());
        Escenario.esperar(() -> StreamPlayer.state.getValue() == PlaybackState2.PAUSA, 5000);
        for (int tecla : new int[] {KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER}) {
            Escenario.tecla(a, tecla);
        }
        Escenario.esperar(() -> StreamPlayer.currentChannel.id == 3003L && sonando(), 20000);
        assertTrue(String.valueOf(StreamPlayer.currentMedia).endsWith("/series/demo/demo/3003.mp4"));
        assertFalse(a.panelSugerencias.isVisible());
        assertTrue(a.findViewById(R.id.reproducir).isShown());
    }

    /**
     * On a phone held sideways the episode panel, opened with the bar's Episodios, draws its cards: a card's placeholder (the
     * series' title and the episode's number) fades into its picture as it comes. Drawn as the start draws, where a text
     * left null throws.
     */
    @Test
    @Config(qualifiers = "es-w891dp-h411dp-land-xhdpi-finger")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void elPanelDeEpisodiosSeDibujaAlTacto() throws Exception {
        ReproductorActivity a = episodioUno();
        a.findViewById(R.id.reproductor_episodios).performClick();
        assertTrue(a.panelEpisodios.isVisible());
        Escenario.esperar(() -> a.findViewById(R.id.episodios_tarjeta_imagen) != null
                && ((ImageView) a.findViewById(R.id.episodios_tarjeta_imagen)).getDrawable() instanceof TransitionDrawable, 10000);
        View pantalla = a.getWindow().getDecorView();
        pantalla.draw(new Canvas(Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** On a phone BACK with the episode panel open closes it, as its Cerrar does: the player stays, its bar back. */
    @Test
    @Config(qualifiers = "es-w411dp-h891dp-port-xhdpi-finger")
    public void atrasCierraElPanelDeEpisodiosAlTacto() throws Exception {
        ReproductorActivity a = episodioUno();
        a.controlCelular.mostrar();
        assertTrue(a.findViewById(R.id.reproductor_episodios).isShown());
        a.findViewById(R.id.reproductor_episodios).performClick();
        assertTrue(a.panelEpisodios.isVisible());
        Escenario.tecla(a, KeyEvent.KEYCODE_BACK);
        assertFalse(a.panelEpisodios.isVisible() || a.isFinishing());
        assertTrue(a.findViewById(R.id.exo_progress).isShown());
    }

    /** The list's load ended (the EventoFin the home shows): the player's no-signal card, bound as the player binds it, says after when to try again. */
    @Test
    public void sinSenalDiceCuandoProbar() throws Exception {
        BuscarActivity buscar = Robolectric.buildActivity(BuscarActivity.class).setup().get();
        new DeferredTaskRunnable(buscar, db.getItem(AppState.currentList.id, ContentType.VIVO, 1L), (byte) 6).run();
        ReproductorActivity a = abrir(shadowOf(buscar).getNextStartedActivity());
        AppState.failed(AppState.currentList, new java.io.IOException());
        a.cartel.bind(StreamPlayer.motivo(a), ContentKind.CANAL);
        assertTrue(a.cartel.errorState.extra.startsWith("Vuelve a probar después de las "));
        // The list loads again for the other tests.
        AppState.INSTANCE.reload(true);
        Escenario.esperar(() -> AppState.loaded, 30000);
    }

    /** A hidden channel is left out of the channels stepped through: channel up from Deportes Uno skips the hidden Noticias Regional. */
    @Test
    public void canalOcultoSeSalta() throws Exception {
        String lista = AppState.currentList.id;
        HiddenItems.INSTANCE.hide(db.getItem(lista, ContentType.VIVO, 2L), lista);
        try {
            BuscarActivity buscar = Robolectric.buildActivity(BuscarActivity.class).setup().get();
            new DeferredTaskRunnable(buscar, db.getItem(lista, ContentType.VIVO, 3L), (byte) 6).run();
            ReproductorActivity a = abrir(shadowOf(buscar).getNextStartedActivity());
            Escenario.esperar(() -> a.indice >= 0, 20000);
            Escenario.tecla(a, KeyEvent.KEYCODE_CHANNEL_UP);
            assertEquals(1L, StreamPlayer.currentChannel.id);
        } finally {
            HiddenItems.putItems(lista, new ItemBatch());
        }
    }

    /** OK on a live channel shows its card over the picture, and the card draws with its veil. */
    @Test
    public void tarjetaEnVivoSeDibuja() throws Exception {
        BuscarActivity buscar = Robolectric.buildActivity(BuscarActivity.class).setup().get();
        new DeferredTaskRunnable(buscar, db.getItem(AppState.currentList.id, ContentType.VIVO, 3L), (byte) 6).run();
        ReproductorActivity a = abrir(shadowOf(buscar).getNextStartedActivity());
        Escenario.pausa(500); // an OK right after the window gets the focus is taken as a double press
        Escenario.tecla(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(a.findViewById(R.id.tarjeta_vivo).isShown());
        View pantalla = a.getWindow().getDecorView();
        pantalla.draw(new Canvas(Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A typed number runs through the list's resolver: the adult channel 4 does not play without its PIN (what was typed shows), channel 3 does. */
    @Test
    public void numeroTecleado() throws Exception {
        BuscarActivity buscar = Robolectric.buildActivity(BuscarActivity.class).setup().get();
        new DeferredTaskRunnable(buscar, db.getItem(AppState.currentList.id, ContentType.VIVO, 1L), (byte) 6).run();
        ReproductorActivity a = abrir(shadowOf(buscar).getNextStartedActivity());
        Escenario.esperar(() -> a.indice >= 0, 20000);
        Escenario.tecla(a, KeyEvent.KEYCODE_4);
        Escenario.pausa(2500);
        assertEquals(1L, StreamPlayer.currentChannel.id);
        assertEquals("4", a.getTecleado().getText().toString());
        Escenario.tecla(a, KeyEvent.KEYCODE_3);
        Escenario.esperar(() -> StreamPlayer.currentChannel.id == 3L, 5000);
    }

    /** The end screen of a movie reached after MEDIA_FAST_FORWARD keeps its focus when the controls' hide runs. */
    @Test
    public void pantallaFinalConservaElFoco() throws Exception {
        ReproductorActivity a = peliculaDesde(250000L);
        Escenario.esperar(ReproductorActivityTest::sonando, 20000);
        for (int i = 0; i < 3; i++) Escenario.tecla(a, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        Escenario.esperar(() -> a.gestorCartel.endScreen != null && ((EndScreenController) a.gestorCartel.endScreen).container.hasFocus(), 20000);
        Escenario.pausa(5500);
        assertTrue(((EndScreenController) a.gestorCartel.endScreen).container.hasFocus());
    }

    /**
     * T1:E1 resumed in its last 32 s: its end screen counts down on Siguiente, and LEFT to Ver créditos stops the count
     * (hidden, back at 10), so T1:E2 doesn't start by itself while the focus is there. Its sound is decoded
     * and played as the start does, so the episode plays on the app's clock, as the count runs.
     */
    @Test
    @Config(shadows = PistaDeAudio.class)
    public void laCuentaDelFinalSeDetieneFueraDeSiguiente() throws Exception {
        DecodificadorAac.instalar();
        ReproductorActivity a = primerEpisodioDesde(272000L);
        Escenario.esperar(() -> a.gestorCartel.endScreen != null && ((EndScreenController) a.gestorCartel.endScreen).isShowing(), 30000);
        EndScreenController fin = (EndScreenController) a.gestorCartel.endScreen;
        assertTrue(fin.nextButton.isFocused());
        Escenario.tecla(a, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(fin.creditsButton.isFocused());
        long izquierda = SystemClock.uptimeMillis();
        Escenario.esperar(() -> SystemClock.uptimeMillis() > izquierda + 10500L, 30000); // past the count's 10 s
        assertEquals(View.GONE, fin.countView.getVisibility());
        assertEquals("10", fin.countView.getText().toString());
        assertTrue(fin.isShowing());
        assertEquals(3001L, StreamPlayer.currentChannel.id);
    }

    /** OK on Atrasar in a paused movie goes back 10 s and keeps the focus there, so a second OK goes back 10 s more. */
    @Test
    public void atrasarConservaElFoco() throws Exception {
        ReproductorActivity a = peliculaEnPausa();
        long antes = StreamPlayer.player.getCurrentPosition();
        Escenario.tecla(a, KeyEvent.KEYCODE_DPAD_LEFT);
        for (int vez = 1; vez <= 2; vez++) {
            long destino = antes - 10000L * vez;
            Escenario.tecla(a, KeyEvent.KEYCODE_DPAD_CENTER);
            Escenario.esperar(() -> Math.abs(StreamPlayer.player.getCurrentPosition() - destino) < 1000L
                    && StreamPlayer.state.getValue() == PlaybackState2.PAUSA, 10000);
            Escenario.pausa(500);
            assertTrue(a.findViewById(R.id.exo_rew).isFocused());
        }
    }

    /**
     * The second episode, reached from the first one's end and fast-forwarded into its last 30 s: its end screen names
     * the episode after it (T2:E1), not the card that the first one's end screen showed.
     */
    @Test
    public void pantallaFinalNombraElEpisodioSiguiente() throws Exception {
        ReproductorActivity a = primerEpisodioDesde(300000L);
        Escenario.esperar(() -> StreamPlayer.currentChannel.id == 3002L && sonando(), 20000);
        for (int i = 0; i < 28; i++) Escenario.tecla(a, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        Escenario.esperar(() -> a.gestorCartel.endScreen != null && ((EndScreenController) a.gestorCartel.endScreen).isShowing(), 20000);
        assertEquals("Episodio 1", ((EndScreenController) a.gestorCartel.endScreen).titleView.getText().toString());
        // Unwatched again (as its menu unmarks it), so the series opens on season 1 for the next test.
        db.storeProgress(AppState.currentAccount().id, ContentType.EPISODIO, 3002L, 0L, 0L, 201L, 1, 2);
    }

    /** A channel without signal: the no-signal card, with its side bar, names it and the controls hide. */
    @Test
    public void sinSenalNombraElCanal() throws Exception {
        StreamPlayer.playChannel(new ActivityConfig(Collections.singletonList(Escenario.panel().base() + "/muerto.ts?username=demo&password=demo"),
                true, "Muerto", AppState.currentList.id + ":0:9", 9L, null, 0L, false, false, 0, null, null, null, null, false, 8800), true);
        ReproductorActivity a = abrir(new Intent(RuntimeEnvironment.getApplication(), ReproductorActivity.class));
        Escenario.esperar(() -> StreamPlayer.state.getValue() == PlaybackState2.SIN_SENAL, 20000);
        assertEquals("Muerto", ((TextView) a.findViewById(R.id.sin_senal_nombre)).getText().toString());
        assertFalse(((TextView) a.findViewById(R.id.sin_senal_reloj)).getText().toString().isEmpty());
        assertEquals(View.GONE, a.getControlsView().getVisibility());
    }

    /** Held OK on a live channel marks it favourite, as the card's heart does (help: "MANTENER OK Marcar el canal como favorito"). */
    @Test
    public void mantenerOkMarcaElCanalFavorito() throws Exception {
        BuscarActivity buscar = Robolectric.buildActivity(BuscarActivity.class).setup().get();
        new DeferredTaskRunnable(buscar, db.getItem(AppState.currentList.id, ContentType.VIVO, 3L), (byte) 6).run();
        ReproductorActivity a = abrir(shadowOf(buscar).getNextStartedActivity());
        Escenario.esperar(() -> a.canalActual != null, 20000);
        Escenario.pausa(500); // an OK right after the window gets the focus is taken as a double press
        Escenario.tecla(a.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER, 1000);
        Escenario.esperar(() -> ids(db.getFavorites(ContentType.VIVO, AppState.currentList.id)).contains(3L), 5000);
        Escenario.esperar(() -> !a.updatingFavorite, 5000);
        a.alternarFavorito();
        Escenario.esperar(() -> !ids(db.getFavorites(ContentType.VIVO, AppState.currentList.id)).contains(3L), 5000);
    }

    /** 0 goes back to the channel watched before (help: "0 Volver al canal anterior"). */
    @Test
    public void ceroVuelveAlCanalAnterior() throws Exception {
        BuscarActivity buscar = Robolectric.buildActivity(BuscarActivity.class).setup().get();
        new DeferredTaskRunnable(buscar, db.getItem(AppState.currentList.id, ContentType.VIVO, 1L), (byte) 6).run();
        ReproductorActivity a = abrir(shadowOf(buscar).getNextStartedActivity());
        Escenario.esperar(() -> a.indice >= 0, 20000);
        Escenario.tecla(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(2L, StreamPlayer.currentChannel.id);
        Escenario.tecla(a, KeyEvent.KEYCODE_0);
        Escenario.esperar(() -> StreamPlayer.currentChannel.id == 1L, 5000);
    }

    /** In a movie the first OK pauses and the next resumes; UP with the controls up hides them. */
    @Test
    public void okPausaYSigueYArribaOcultaLosBotones() throws Exception {
        ReproductorActivity a = peliculaEnPausa();
        Escenario.tecla(a, KeyEvent.KEYCODE_DPAD_CENTER);
        Escenario.esperar(() -> StreamPlayer.state.getValue() == PlaybackState2.REPRODUCIENDO, 5000);
        assertEquals(View.VISIBLE, a.getControlsView().getVisibility());
        Escenario.tecla(a, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(View.GONE, a.getControlsView().getVisibility());
    }

    /** On a touch screen the live card's Audio opens the audio tracks and Opciones the options, as on a TV. */
    @Test
    @Config(qualifiers = "es-w411dp-h891dp-port-xhdpi-finger")
    public void audioYOpcionesAbrenSusPanelesAlTacto() throws Exception {
        BuscarActivity buscar = Robolectric.buildActivity(BuscarActivity.class).setup().get();
        new DeferredTaskRunnable(buscar, db.getItem(AppState.currentList.id, ContentType.VIVO, 1L), (byte) 6).run();
        ReproductorActivity a = abrir(shadowOf(buscar).getNextStartedActivity());
        Escenario.esperar(ReproductorActivityTest::sonando, 20000);
        a.findViewById(R.id.vivo_idioma).performClick();
        TextView titulo = a.findViewById(R.id.opciones_titulo);
        assertEquals("Audio", titulo.getText().toString());
        a.findViewById(R.id.vivo_formato).performClick();
        assertEquals("Opciones", titulo.getText().toString());
        assertTrue(((android.view.ViewGroup) a.findViewById(R.id.opciones_lista)).getChildCount() > 2);
    }

    /** On a touch screen the movie's time bar let go at 80% plays the movie from there. */
    @Test
    @Config(qualifiers = "es-w411dp-h891dp-port-xhdpi-finger")
    public void laBarraDeTiempoSueltaBuscaAlTacto() throws Exception {
        ReproductorActivity a = peliculaDesde(0L);
        Escenario.esperar(ReproductorActivityTest::sonando, 20000);
        a.controlCelular.mostrar();
        ShadowLooper.idleMainLooper();
        LineaTiempo barra = a.getBarraProgreso();
        float x = barra.getWidth() * 0.8f, y = barra.getHeight() / 2f;
        barra.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        barra.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        Escenario.esperar(() -> sonando() && StreamPlayer.player.getCurrentPosition() > 200000L, 10000);
    }

    /** A second scrub begun right after the first one let go starts its marker where the bar stands, not where the first scrub began. */
    @Test
    public void unaSegundaBusquedaSeguidaArrancaDondeEstaLaBarra() throws Exception {
        LineaTiempo barra = peliculaDesde(100000L).getBarraProgreso();
        barra.buscarAbsoluto(100000L, true);
        barra.buscarAbsoluto(110000L, true);
        barra.cancelarBuscar();
        barra.buscarAbsoluto(110000L, true);
        barra.buscarAbsoluto(120000L, true);
        assertEquals(110000f, barra.posicionParaDibujar(), 0f);
    }

    /** On a touch screen the movie's bar has Opciones (as the live card has): a tap opens the options panel, and closing it leaves the time bar. */
    @Test
    @Config(qualifiers = "es-w411dp-h891dp-port-xhdpi-finger")
    public void opcionesDeLaPeliculaAlTacto() throws Exception {
        ReproductorActivity a = peliculaDesde(0L);
        Escenario.esperar(ReproductorActivityTest::sonando, 20000);
        a.controlCelular.mostrar();
        a.findViewById(R.id.reproductor_opciones).performClick();
        assertTrue(a.esMenuVisible());
        assertEquals("Opciones", ((TextView) a.findViewById(R.id.opciones_titulo)).getText().toString());
        // Closed, it brings the buttons back with the time bar, as a tap shows them.
        Escenario.tecla(a, KeyEvent.KEYCODE_BACK);
        assertFalse(a.esMenuVisible());
        assertTrue(a.findViewById(R.id.reproductor_opciones).isShown() && a.findViewById(R.id.exo_progress).isShown());
    }

    /** On a touch screen a paused movie keeps its buttons and time bar past the bar's 4 s; played again, they hide by themselves. */
    @Test
    @Config(qualifiers = "es-w411dp-h891dp-port-xhdpi-finger")
    public void laPeliculaEnPausaGuardaSusControlesAlTacto() throws Exception {
        ReproductorActivity a = peliculaDesde(0L);
        Escenario.esperar(ReproductorActivityTest::sonando, 20000);
        Escenario.tecla(a, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        Escenario.esperar(() -> StreamPlayer.state.getValue() == PlaybackState2.PAUSA, 5000);
        Escenario.pausa(5000);
        assertTrue(a.findViewById(R.id.reproducir).isShown() && a.findViewById(R.id.exo_progress).isShown() && a.findViewById(R.id.exo_time).isShown());
        a.findViewById(R.id.reproducir).performClick();
        Escenario.esperar(() -> !a.findViewById(R.id.exo_progress).isShown(), 10000);
    }

    /**
     * ▲▼ go on changing the channel while the last zap's card shows (help: "▲▼ Cambiar de canal"): DOWN twice from channel 1 plays
     * channel 3, and the loading spinner names channel 3, not the channel the first zap still loaded.
     */
    @Test
    public void dosZapeosSeguidos() throws Exception {
        BuscarActivity buscar = Robolectric.buildActivity(BuscarActivity.class).setup().get();
        new DeferredTaskRunnable(buscar, db.getItem(AppState.currentList.id, ContentType.VIVO, 1L), (byte) 6).run();
        ReproductorActivity a = abrir(shadowOf(buscar).getNextStartedActivity());
        Escenario.esperar(() -> a.indice >= 0, 20000);
        // The spinner's observer hears each zap as it returns, so its text is read there: the zapped
        // channel may play within tens of ms, which empties it.
        View ventana = a.getWindow().getDecorView();
        String carga = null;
        for (int i = 0; i < 2; i++) {
            ventana.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
            ventana.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
            carga = ((TextView) a.findViewById(R.id.carga_texto)).getText().toString();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3L, StreamPlayer.currentChannel.id);
        assertTrue(a.findViewById(R.id.tarjeta_vivo).isShown());
        assertEquals("Deportes Uno", carga);
    }

    /** Anterior and Siguiente step the channels: a movie's bar shows neither (nor an episode's Episodios), a live channel's shows both and Siguiente zaps. */
    @Test
    public void anteriorYSiguienteSoloEnVivo() throws Exception {
        ReproductorActivity pelicula = peliculaDesde(100000L);
        Escenario.esperar(ReproductorActivityTest::sonando, 20000);
        Escenario.tecla(pelicula, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(pelicula.findViewById(R.id.reproducir).isShown());
        assertFalse(pelicula.findViewById(R.id.exo_prev).isShown() || pelicula.findViewById(R.id.exo_next).isShown()
                || pelicula.findViewById(R.id.reproductor_episodios).isShown());
        Escenario.tecla(pelicula, KeyEvent.KEYCODE_BACK);
        Escenario.tecla(pelicula, KeyEvent.KEYCODE_BACK);

        BuscarActivity buscar = Robolectric.buildActivity(BuscarActivity.class).setup().get();
        new DeferredTaskRunnable(buscar, db.getItem(AppState.currentList.id, ContentType.VIVO, 1L), (byte) 6).run();
        ReproductorActivity a = abrir(shadowOf(buscar).getNextStartedActivity());
        Escenario.esperar(() -> a.indice >= 0, 20000);
        Escenario.tecla(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(a.findViewById(R.id.exo_prev).isShown() && a.findViewById(R.id.exo_next).isShown());
        a.findViewById(R.id.exo_next).performClick();
        assertEquals(2L, StreamPlayer.currentChannel.id);
    }

    /** LEFT/RIGHT change the panel's category with no live list opened in the run (help: "◀▶ Cambiar de categoría en la lista de canales"). */
    @Test
    public void derechaCambiaLaCategoriaSinAbrirLaListaEnVivo() throws Exception {
        CategoryItem.saved.clear();
        BuscarActivity buscar = Robolectric.buildActivity(BuscarActivity.class).setup().get();
        new DeferredTaskRunnable(buscar, db.getItem(AppState.currentList.id, ContentType.VIVO, 1L), (byte) 6).run();
        ReproductorActivity a = abrir(shadowOf(buscar).getNextStartedActivity());
        Escenario.esperar(() -> a.indice >= 0, 20000);
        a.findViewById(R.id.vivo_canales).performClick();
        Escenario.tecla(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        Escenario.esperar(() -> "1".equals(a.catalogQuery), 5000);
        assertEquals(java.util.Arrays.asList(1L, 2L), ids(a.lista));
    }

    /** With the PIN on, UP from channel 1 wraps to the adult "4 Noche" only through the PIN: a wrong one is refused, the right one plays it. */
    @Test
    public void zapAUnCanalBloqueadoPideElPin() throws Exception {
        PinStore.setPin("1234", PinStore.currentProfileId());
        try {
            BuscarActivity buscar = Robolectric.buildActivity(BuscarActivity.class).setup().get();
            new DeferredTaskRunnable(buscar, db.getItem(AppState.currentList.id, ContentType.VIVO, 1L), (byte) 6).run();
            ReproductorActivity a = abrir(shadowOf(buscar).getNextStartedActivity());
            Escenario.esperar(() -> a.indice >= 0, 20000);
            Escenario.tecla(a, KeyEvent.KEYCODE_DPAD_UP);
            assertEquals(1L, StreamPlayer.currentChannel.id);
            Escenario.pin("0000");
            assertEquals(1L, StreamPlayer.currentChannel.id);
            Escenario.pin("1234");
            assertEquals(4L, StreamPlayer.currentChannel.id);
        } finally {
            PinStore.removePin(PinStore.currentProfileId());
        }
    }

    static java.util.List<Long> ids(java.util.List<StreamItem> items) {
        java.util.List<Long> out = new java.util.ArrayList<>();
        for (StreamItem item : items) out.add(item.id);
        return out;
    }
}
