/*
 * The home screen (J10), behind the licence (Escenario.licenciaActiva): the section cards open live
 * channels, movies, series and the guide, and the settings button opens settings; with the panel's
 * list loaded the cards count its items, the rows show its newest movies (a click opens the detail)
 * and a movie left half watched (Seguir viendo), and search opens. Three crashes stay mended: the language picker redirect, a dropped
 * failed list, the version icon's bubble; so does the licence going back to waiting while the home
 * is open. A closed update pill stays closed that day, the phone's update strip reads as the pending
 * update, and the saved rows and the reserved strip hold their places at the next start.
 * The cards' loading bars go once counted, the continue row's bars show the watched share,
 * and the new movies row's strip stands beside its focus spot. Back from a row's detail the focus
 * stays on that row's poster. The focused title's details show once they come.
 */
package app.nucleo.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import com.xenoplayer.tv.R;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;

import app.nucleo.Escenario;
import servidores.ServidorPanel;
import unnamed.ActivityState;
import unnamed.AppState;
import unnamed.AvisoInfo;
import unnamed.CatalogDatabase;
import unnamed.ContentType;
import unnamed.ContinueEntry;
import unnamed.ContinueWatchingRow;
import unnamed.FileUtilsKt;
import unnamed.IdleStatus;
import unnamed.PlaylistType;
import unnamed.RecentRowAdapter;
import unnamed.RowController;
import unnamed.SecureStore;
import unnamed.ServerSync;
import unnamed.StatsManager;
import unnamed.StreamCache;
import unnamed.StreamItem;
import unnamed.StreamPlayer;
import unnamed.UpdateManager;
import unnamed.ViewStateAnimator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
public class InicioActivityTest {
    @Test
    public void cardsOpenTheirScreens() throws Exception {
        espanolConLicencia();
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(inicio).getNextStartedActivity());

        int[] ids = {R.id.tarjeta_vivo, R.id.tarjeta_peliculas, R.id.tarjeta_series, R.id.tarjeta_guia, R.id.ajustes};
        Class<?>[] screens = {VivoActivity.class, VodActivity.class, VodActivity.class, GuiaActivity.class, AjustesActivity.class};
        int[] tipos = {0, 1, 2, 0, 0};
        for (int i = 0; i < ids.length; i++) {
            inicio.findViewById(ids[i]).performClick();
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(inicio).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(tipos[i], started.getIntExtra("tipo", 0));
        }
    }

    @Test
    public void withAListTheCardsCountItAndTheRowsOpenDetails() throws Exception {
        espanolConLicencia();
        Escenario.agregarListaDemo();
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();
        Escenario.esperar(() -> !inicio.filas.newMoviesRow.items.isEmpty()
                && detalle(inicio, R.id.tarjeta_peliculas).equals("3 películas"), 20000);
        assertEquals("4 canales", detalle(inicio, R.id.tarjeta_vivo));
        assertEquals("1 serie", detalle(inicio, R.id.tarjeta_series));
        // With the counts in, no card keeps its loading bar.
        for (Object fila : inicio.detailRows) assertFalse(((ViewStateAnimator) fila).contentState.animating);

        inicio.filas.newMoviesRow.focusArea.performClick();
        Intent started = shadowOf(inicio).getNextStartedActivity();
        assertEquals(DetalleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("tipo", 0));
        inicio.findViewById(R.id.buscar).performClick();
        assertEquals(BuscarActivity.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFromARowsDetailTheFocusStaysOnItsPoster() throws Exception {
        espanolConLicencia();
        Escenario.agregarListaDemo();
        ActivityController<InicioActivity> pantalla = Robolectric.buildActivity(InicioActivity.class).setup();
        InicioActivity inicio = pantalla.get();
        Escenario.esperar(() -> !inicio.filas.newMoviesRow.items.isEmpty(), 20000);
        View poster = inicio.filas.newMoviesRow.focusArea;
        poster.requestFocus();
        Escenario.tecla(inicio, KeyEvent.KEYCODE_DPAD_CENTER);
        // Back from its detail the focus is still on the poster (it went to the "TV en vivo" card).
        assertEquals(Arrays.asList(), Escenario.abrirYVolver(pantalla));
        assertTrue(poster.isFocused());
    }

    @Test
    public void aHalfWatchedMovieIsInTheContinueRow() throws Exception {
        espanolConLicencia();
        Escenario.agregarListaDemo();
        CatalogDatabase db = (CatalogDatabase) CatalogDatabase.itemRules.forContext(RuntimeEnvironment.getApplication());
        db.storeProgress(AppState.currentList.id, ContentType.PELICULA, 101L, 60000L, 300000L, -1L, 0, 0);
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();
        Escenario.esperar(() -> !inicio.filas.continueRow.items.isEmpty(), 20000);
        ContinueEntry seguir = inicio.filas.continueRow.currentItem();
        assertEquals(101L, seguir.item.id);
        assertEquals(60000L, seguir.position);
        // A fifth of the movie fills a fifth of each bar (the code gives thousandths).
        for (ProgressBar barra : new ProgressBar[]{inicio.filas.continueRow.posterProgress, inicio.filas.continueRow.progressBar}) {
            assertEquals(0.2, barra.getProgress() / (double) barra.getMax(), 0.01);
        }
    }

    /** The focused title's details come down and show with no key pressed. */
    @Test
    public void theFocusedTitleShowsItsDetailsWhenTheyCome() throws Exception {
        // StreamCache outlives each test's app: an earlier test's load may have left it busy, and it
        // loads 20 a minute (each test's clock starts over).
        StreamCache.loading = false;
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        espanolConLicencia();
        Escenario.agregarListaDemo();
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();
        ContinueWatchingRow fila = inicio.filas.newMoviesRow;
        Escenario.esperar(() -> !fila.items.isEmpty(), 20000);
        fila.focusArea.requestFocus();
        // Its running time comes only with the details (the row binds the year and rating it has).
        Escenario.esperar(() -> fila.detailsView.getText().toString().contains("1 h 42 min"), 10000);
    }

    /** A title's details that the cache let go (thirty other titles came after them) come again when asked for. */
    @Test
    public void detailsTheCacheLetGoComeAgain() throws Exception {
        StreamCache.loading = false;
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        espanolConLicencia();
        Escenario.agregarListaDemo();
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();
        ContinueWatchingRow fila = inicio.filas.newMoviesRow;
        Escenario.esperar(() -> !fila.items.isEmpty(), 20000);
        StreamItem pelicula = ((ContinueEntry) fila.items.get(0)).item;
        String cuenta = AppState.currentAccount().id;
        for (int vez = 0; vez < 2; vez++) {
            StreamCache.movieCache.evictAll();
            StreamCache.requestDetails(pelicula);
            Escenario.esperar(() -> StreamCache.getCachedMovie(cuenta, pelicula.type, pelicula.id) != null, 10000);
        }
    }

    /**
     * The new movies row shows its other movies: the strip starts beside the focus spot, not under it;
     * the spot's placeholder card (no colours given) lays out without a crash.
     */
    @Test
    public void theNewMoviesStripStartsBesideTheSpot() throws Exception {
        espanolConLicencia();
        Escenario.agregarListaDemo();
        StatsManager.crashLog().shutdownFile().delete();
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();
        ContinueWatchingRow fila = inicio.filas.newMoviesRow;
        Escenario.esperar(() -> !fila.items.isEmpty() && fila.posterStrip.getChildCount() > 0, 20000);
        Escenario.pausa(500);
        assertTrue(fila.posterStrip.getLeft() >= fila.focusArea.getRight());
        assertEquals("", cierre());
    }

    @Test
    public void theRecentsMenuWatchPlaysTheChannel() throws Exception {
        espanolConLicencia();
        Escenario.agregarListaDemo();
        CatalogDatabase db = (CatalogDatabase) CatalogDatabase.itemRules.forContext(RuntimeEnvironment.getApplication());
        StreamItem canal = CatalogDatabase.query(db, AppState.currentList.id, ContentType.VIVO, "*todos", 1, null, null, 0).get(0);
        db.markOpened(AppState.currentList.id, ContentType.VIVO, canal.id);
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();
        RowController recientes = inicio.filas.recentRow;
        Escenario.esperar(() -> !((RecentRowAdapter) recientes.adapter).items.isEmpty() && recientes.vista.getChildCount() > 0, 20000);
        recientes.vista.getChildAt(0).performLongClick();
        Escenario.esperar(() -> SecureStore.menuWindow != null && SecureStore.menuWindow.isShowing(), 5000);
        // The menu's first row, "Ver", plays the channel as the card's click does.
        ((ViewGroup) SecureStore.menuWindow.getContentView()).getChildAt(0).performClick();
        Escenario.esperar(() -> StreamPlayer.currentChannel != null, 5000);
        assertEquals(canal.id, StreamPlayer.currentChannel.itemId);
        assertEquals(ReproductorActivity.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With a list stored and no language chosen, the home opens the picker and closes; the card
     * loaders its constructor started stop with it instead of writing on cards it never bound.
     */
    @Test
    @Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
    public void withAListAndNoLanguageTheHomeOpensThePicker() throws Exception {
        Escenario.licenciaActiva();
        Escenario.agregarListaDemo();
        StatsManager.crashLog().shutdownFile().delete();
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).create().get();
        Escenario.pausa(2000);
        assertEquals(IdiomaActivity.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", cierre());
    }

    /** A list that fails (the panel's expired user) and is dropped leaves no list: the home shows its no-list card. */
    @Test
    @Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
    public void aFailedListThatIsDroppedLeavesTheNoListCard() throws Exception {
        espanolConLicencia();
        AgregarListaActivity agregar = Escenario.guardarLista(PlaylistType.XTREAM, Escenario.panel().base(), "vencido", "vencido").get();
        Escenario.esperar(() -> agregar.pasoActual == ActivityState.ERROR, 30000);
        Escenario.tecla(agregar, KeyEvent.KEYCODE_BACK);
        StatsManager.crashLog().shutdownFile().delete();
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();
        Escenario.pausa(500);
        assertEquals(View.VISIBLE, inicio.findViewById(R.id.estado).getVisibility());
        assertEquals("", cierre());
    }

    /** The home behind the licence, in Spanish, with the panel's list user/password in use after the panel refused it. */
    private static InicioActivity inicioConListaRechazada(String usuario, String clave) throws Exception {
        espanolConLicencia();
        AgregarListaActivity agregar = Escenario.guardarLista(PlaylistType.XTREAM, Escenario.panel().base(), usuario, clave).get();
        Escenario.esperar(() -> agregar.pasoActual == ActivityState.ERROR, 30000);
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();
        Escenario.pausa(500);
        return inicio;
    }

    /** The list in use refuses its login (a wrong password): the error card's "Revisar la lista" opens the lists in settings. */
    @Test
    public void theErrorCardButtonOpensTheLists() throws Exception {
        InicioActivity inicio = inicioConListaRechazada("demo", "mal");
        Escenario.tocar(inicio.findViewById(android.R.id.content), "Revisar la lista");
        Intent started = shadowOf(inicio).getNextStartedActivity();
        assertEquals(AjustesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("listas", started.getStringExtra("seccion"));
    }

    /** The list in use is the panel's expired account: the home shows its expired screen, not an error card. */
    @Test
    public void anExpiredListShowsTheExpiredScreen() throws Exception {
        InicioActivity inicio = inicioConListaRechazada("vencido", "vencido");
        assertEquals(View.VISIBLE, inicio.findViewById(R.id.vencido).getVisibility());
    }

    /** The list's load found no network; the network comes back, its panel with it: the home loads the list again. */
    @Test
    public void theHomeComesBackWithTheNetwork() throws Exception {
        espanolConLicencia();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo red = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        int puerto;
        try (ServerSocket libre = new ServerSocket(0)) {
            puerto = libre.getLocalPort();
        }
        AgregarListaActivity agregar = Escenario.guardarLista(PlaylistType.XTREAM, "http://127.0.0.1:" + puerto, "demo", "demo").get();
        Escenario.esperar(() -> agregar.pasoActual == ActivityState.ERROR, 30000);
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();
        Escenario.pausa(500);
        assertEquals("Sin conexión a internet", ((TextView) inicio.findViewById(R.id.estado_texto)).getText().toString());
        ServidorPanel panel = ServidorPanel.start(puerto);
        shadowOf(cm).setActiveNetworkInfo(red);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) callback.onAvailable(cm.getActiveNetwork());
        // The network's return itself asks the panel again: the home's minute refresh waits on the main looper, kept still here.
        for (long fin = System.currentTimeMillis() + 10000; panel.pedidos.isEmpty() && System.currentTimeMillis() < fin; ) Thread.sleep(20);
        assertFalse(panel.pedidos.isEmpty());
        Escenario.esperar(() -> detalle(inicio, R.id.tarjeta_vivo).equals("4 canales"), 20000);
        panel.stop();
    }

    /** An update downloaded six days ago shows the version icon with its bubble, the arrow over the icon. */
    @Test
    @Config(qualifiers = "es-w960dp-h540dp-land-mdpi-finger")
    public void anOldUpdateShowsTheVersionIconWithItsBubble() throws Exception {
        espanolConLicencia();
        Escenario.agregarListaDemo();
        File apk = new File(UpdateManager.getUpdateDir(), "version-6.apk");
        apk.createNewFile();
        apk.setLastModified(System.currentTimeMillis() - 6 * 86400000L);
        UpdateManager.pendingUpdate.setValue(new AvisoInfo(6, "0.1.5", false, apk, null, null, false));
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();
        Escenario.pausa(500);
        assertEquals(View.VISIBLE, inicio.avisos.globitoVersion.getVisibility());
        assertTrue(inicio.avisos.fondoGlobito.arrowPosition > 0);
    }

    /** An update pill closed on the TV (an icon-type notice, not important) stays closed when the home opens again that day. */
    @Test
    public void aClosedUpdatePillStaysClosedThatDay() throws Exception {
        espanolConLicencia();
        UpdateManager.pendingUpdate.setValue(new AvisoInfo(7, "0.1.6", false, bajada(7), null, null, false));
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();
        Escenario.pausa(500);
        assertEquals(View.VISIBLE, inicio.avisos.pildora.pillContainer.getVisibility());
        inicio.avisos.pildora.pillCloseButton.performClick();
        InicioActivity otra = Robolectric.buildActivity(InicioActivity.class).setup().get();
        Escenario.pausa(500);
        assertEquals(View.GONE, otra.avisos.pildora.pillContainer.getVisibility());
    }

    /**
     * On a phone a pending update that the service marks important while the home is open shows as
     * the pending update's strip: its title and the version to install.
     */
    @Test
    @Config(qualifiers = "es-w960dp-h540dp-land-mdpi-finger")
    public void anImportantUpdateStripNamesTheVersionToInstall() throws Exception {
        espanolConLicencia();
        File apk = bajada(7);
        UpdateManager.pendingUpdate.setValue(new AvisoInfo(7, "0.1.6", false, apk, null, null, false));
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();
        Escenario.pausa(500);
        UpdateManager.pendingUpdate.setValue(new AvisoInfo(7, "0.1.6", false, apk, null, null, true));
        Escenario.esperar(() -> inicio.avisos.avisoVersion.getVisibility() == View.VISIBLE, 5000);
        assertEquals("Actualización importante", inicio.avisos.avisoVersionTitulo.getText().toString());
        assertEquals("Versión 0.1.6 lista para instalar", inicio.avisos.avisoVersionDetalle.getText().toString());
    }

    /** At the next start the saved rows and the reserved update strip hold their places while the home loads. */
    @Test
    @Config(qualifiers = "es-w960dp-h540dp-land-mdpi-finger")
    public void theSavedRowsAndTheReservedStripHoldTheirPlaces() throws Exception {
        espanolConLicencia();
        Escenario.agregarListaDemo();
        UpdateManager.pendingUpdate.setValue(null);
        UpdateManager.installRequested.setValue(Boolean.FALSE);
        // The favourite movies' row (bit 2) was shown last time, and so was the strip of version 0.1.6.
        RuntimeEnvironment.getApplication().getSharedPreferences("inicio", 0).edit()
                .putInt("filas:" + AppState.currentList.id, 4).putString("version_reservada", "7|0.1.6").commit();
        // Right after onCreate, before the rows' load can answer (the demo list has no favourite movies).
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).create().get();
        assertEquals(View.VISIBLE, inicio.filas.favoriteMoviesRow.getRoot().getVisibility());
        assertEquals(View.VISIBLE, inicio.avisos.avisoVersion.getVisibility());
    }

    /** The licence goes back to waiting (a refused reply) while the home is in front: the home stays up. */
    @Test
    public void aLicenceBackToWaitingWhileTheHomeIsOpen() throws Exception {
        espanolConLicencia();
        StatsManager.crashLog().shutdownFile().delete();
        Robolectric.buildActivity(InicioActivity.class).setup();
        Escenario.pausa(500);
        ServerSync.status.setValue(IdleStatus.ESPERA);
        Escenario.pausa(500);
        assertEquals("", cierre());
    }

    /** A downloaded update file of that version code, six days old. */
    static File bajada(int codigo) throws Exception {
        File apk = new File(UpdateManager.getUpdateDir(), "version-" + codigo + ".apk");
        apk.createNewFile();
        apk.setLastModified(System.currentTimeMillis() - 6 * 86400000L);
        return apk;
    }

    /** What the app wrote on its way down (its crash handler's shutdown log), or nothing. */
    static String cierre() {
        File cierre = StatsManager.crashLog().shutdownFile();
        return cierre.exists() ? FileUtilsKt.readText(cierre) : "";
    }

    static String detalle(InicioActivity inicio, int card) {
        return ((TextView) inicio.findViewById(card).findViewById(R.id.tarjeta_detalle)).getText().toString();
    }

    /** The app set to Spanish, behind the licence as Escenario puts it. */
    static void espanolConLicencia() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("ajustes", 0).edit().putString("idioma_app", "es").commit();
        Escenario.licenciaActiva();
    }
}
