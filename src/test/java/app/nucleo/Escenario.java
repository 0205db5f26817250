/*
 * Shared test fixture: the stand-in servers in-process on free ports, the app pointed at them as the
 * start does (system property "nucleo.pruebas.dominio"), an active licence put in memory the way
 * ServerSync.apply keeps one, and the panel's list (demo/demo) added through AgregarListaActivity's
 * own save path (guardarLista), waiting until its catalogue is loaded. Also how the screens' tests
 * drive the app: a remote's key through the window, and the texts, views and clicks of a view tree.
 */
package app.nucleo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.view.ViewRootImpl;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.nucleo.ui.AgregarListaActivity;
import servidores.ServidorLicencia;
import servidores.ServidorPanel;
import unnamed.ActivaConfigHolder;
import unnamed.ActivityState;
import unnamed.ApiResponse;
import unnamed.CatalogDatabase;
import unnamed.ContentType;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.Config;
import unnamed.ConfigReady;
import unnamed.PlaylistType;
import unnamed.ServerConfig;
import unnamed.ServerSync;
import unnamed.SettingKey;
import unnamed.SharedHelpers;

public final class Escenario {
    private static ServidorPanel panel;

    private Escenario() {
    }

    /** The playlist panel stand-in (users demo/demo and vencido/vencido), started once. */
    public static synchronized ServidorPanel panel() throws Exception {
        if (panel == null) panel = ServidorPanel.start(0);
        return panel;
    }

    /**
     * Starts the licence stand-in (it always refuses) and points the app at it; returns its address.
     * The test class needs @ConscryptMode(OFF): Robolectric's Conscrypt never completes the handshake with it.
     */
    public static String licencia() throws Exception {
        String base = "https://127.0.0.1:" + ServidorLicencia.start(0).getAddress().getPort();
        apuntarLicencia(base);
        return base;
    }

    /** The app's licence address, as the start sets it (the field is read once from the property). */
    static void apuntarLicencia(String base) {
        System.setProperty("nucleo.pruebas.dominio", base);
        ServerConfig.baseUrl = base;
    }

    /**
     * An active licence in memory, kept as ServerSync.apply keeps one. The licence address points at
     * a closed local port, so later checks find no server and leave an open licence as it is.
     */
    public static void licenciaActiva() throws Exception {
        apuntarLicencia(puertoCerrado());
        Config active = new Config("pruebas", new JSONObject());
        AppPreferences.savedConfig = active;
        AppPreferences.state.setValue(new ConfigReady(active));
        ServerSync.status.setValue(new ActivaConfigHolder(active));
        // Answered just now, as apply notes it: a screen coming to the front keeps the licence.
        ServerSync.answeredAt = SystemClock.elapsedRealtime();
        ServerSync.applyList(active);
    }

    /**
     * An active licence as ServerSync.apply keeps a server's reply, with that config (the catalogue's
     * settings); the licence address is a closed port, so later checks leave the licence open.
     */
    public static void licenciaActiva(String config) throws Exception {
        ServerConfig.baseUrl = puertoCerrado();
        ServerSync.apply(new ApiResponse(new JSONObject("{licencia: {estado: 'activa'}, hash: 'h', config: " + config + "}")));
    }

    /** An https address on a local port that was free and is closed again: no server answers there. */
    private static String puertoCerrado() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            return "https://127.0.0.1:" + closed.getLocalPort();
        }
    }

    /**
     * Adds the panel's demo list as a user confirms it in the add-list screen (guardarLista) and
     * waits until the screen shows its success step (BIEN), the list is the one in use and the
     * catalogue holds its live channels. Returns the screen, still open.
     */
    public static ActivityController<AgregarListaActivity> agregarListaDemo() throws Exception {
        return agregarLista(PlaylistType.XTREAM, panel().base(), "demo", "demo");
    }

    /**
     * Adds a list typed in the add-list screen: a panel login (server, user, password) or an M3U
     * address (the user and password then null), and waits until the screen shows it loaded (the
     * panel's M3U brings live channels and movies, its login also series).
     */
    public static ActivityController<AgregarListaActivity> agregarLista(PlaylistType tipo, String servidor,
            String usuario, String clave) throws Exception {
        ActivityController<AgregarListaActivity> screen = guardarLista(tipo, servidor, usuario, clave);
        AgregarListaActivity activity = screen.get();
        String id = activity.listaPendiente;
        // The success screen comes once the library has loaded the list's catalogue.
        esperar(() -> activity.pasoActual == ActivityState.BIEN && AppState.currentList != null
                && AppState.currentList.id.equals(id) && contar(ContentType.VIVO) > 0, 60000);
        return screen;
    }

    /** The list typed in the add-list screen and confirmed there (guardarLista), its test under way. */
    public static ActivityController<AgregarListaActivity> guardarLista(PlaylistType tipo, String servidor,
            String usuario, String clave) {
        ActivityController<AgregarListaActivity> screen = Robolectric.buildActivity(AgregarListaActivity.class,
                SharedHelpers.buildAddListIntent(RuntimeEnvironment.getApplication(), false)).setup();
        AgregarListaActivity activity = screen.get();
        activity.tipoLista = tipo;
        if (tipo == PlaylistType.XTREAM) {
            activity.valoresCampos.put(SettingKey.SERVIDOR, servidor);
            activity.valoresCampos.put(SettingKey.USUARIO, usuario);
            activity.valoresCampos.put(SettingKey.CLAVE, clave);
        } else {
            activity.valoresCampos.put(SettingKey.DIRECCION, servidor);
        }
        activity.guardarLista();
        return screen;
    }

    /** How many items of that type the list in use holds in the app's catalogue database. */
    public static int contar(ContentType type) {
        CatalogDatabase database = (CatalogDatabase) CatalogDatabase.itemRules.forContext(RuntimeEnvironment.getApplication());
        return database.countFor(type, AppState.currentList.id);
    }

    /** Runs the main looper (and lets background threads work) until the condition holds. */
    public static void esperar(BooleanSupplier condition, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no llegó a tiempo");
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            SystemClock.sleep(0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets that much time pass on the main looper and for background threads. */
    public static void pausa(long millis) {
        long end = System.currentTimeMillis() + millis;
        esperar(() -> System.currentTimeMillis() > end, millis + 5000);
    }

    /** A remote's key, through the window as Android delivers it (the focused view first, then the screen). */
    public static void tecla(Activity activity, int code) {
        tecla(activity.getWindow().getDecorView(), code, 0);
    }

    /**
     * A remote's key through that window (an activity's, a dialog's or a popup's), held that many
     * milliseconds: as a remote, a held key repeats after the repeat timeout, the first repeat marked as
     * a long press, then every repeat delay.
     */
    public static void tecla(View ventana, int code, long sostenida) {
        ViewRootImpl root = ventana.getViewRootImpl();
        if (!ventana.hasWindowFocus()) {
            long foco = SystemClock.uptimeMillis();
            ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
            // an OK right after the window gets the focus is taken as a double press, on the looper's clock
            pausa(500);
            esperar(() -> SystemClock.uptimeMillis() - foco >= 500, 5000);
        }
        long now = SystemClock.uptimeMillis();
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        long at = ViewConfiguration.getKeyRepeatTimeout();
        for (int repeat = 1; at < sostenida; repeat++, at += ViewConfiguration.getKeyRepeatDelay()) {
            ShadowLooper.idleMainLooper(now + at - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
            root.dispatchInputEvent(new KeyEvent(now, now + at, KeyEvent.ACTION_DOWN, code, repeat, 0,
                    KeyCharacterMap.VIRTUAL_KEYBOARD, 0, repeat == 1 ? KeyEvent.FLAG_LONG_PRESS : 0));
        }
        if (sostenida > 0) ShadowLooper.idleMainLooper(now + sostenida - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        root.dispatchInputEvent(new KeyEvent(now, now + sostenida, KeyEvent.ACTION_UP, code, 0));
        pausa(100);
    }

    /** The texts of the shown views under that one, in order, each followed by '|'. */
    public static String textos(View vista) {
        StringBuilder out = new StringBuilder();
        if (!vista.isShown()) return "";
        if (vista instanceof TextView) out.append(((TextView) vista).getText()).append('|');
        for (int i = 0; vista instanceof ViewGroup && i < ((ViewGroup) vista).getChildCount(); i++) {
            out.append(textos(((ViewGroup) vista).getChildAt(i)));
        }
        return out.toString();
    }

    /** The first shown view of that type under that one (with that text, when one is given), or null. */
    public static <T extends View> T buscar(View vista, Class<T> tipo, String texto) {
        if (tipo.isInstance(vista) && vista.isShown() && (texto == null || texto.contentEquals(((TextView) vista).getText()))) {
            return tipo.cast(vista);
        }
        for (int i = 0; vista instanceof ViewGroup && i < ((ViewGroup) vista).getChildCount(); i++) {
            T hallada = buscar(((ViewGroup) vista).getChildAt(i), tipo, texto);
            if (hallada != null) return hallada;
        }
        return null;
    }

    /** Clicks the shown row or button that holds that text, as a touch would. */
    public static void tocar(View raiz, String texto) {
        View vista = buscar(raiz, TextView.class, texto);
        while (!vista.hasOnClickListeners()) vista = (View) vista.getParent();
        vista.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Types the digits into the PIN dialog on screen and confirms them. */
    public static void pin(String digitos) {
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        buscar(dialogo.getWindow().getDecorView(), EditText.class, null).setText(digitos);
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * The screen the activity opened last (its started intent) comes over it as Android opens one, BACK
     * is pressed there and the activity comes to the front again. Returns the views the activity's focus
     * went to meanwhile, in order. The activity's getCurrentFocus tells its focused view, as on a device
     * (Arranque.followFocus).
     */
    public static List<View> abrirYVolver(ActivityController<? extends Activity> pantalla) throws Exception {
        Arranque.followFocus(pantalla.get());
        List<View> focos = new ArrayList<>();
        pantalla.get().getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener((antes, ahora) -> focos.add(ahora));
        Intent intent = Shadows.shadowOf(pantalla.get()).getNextStartedActivity();
        pantalla.pause();
        ActivityController<? extends Activity> encima = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        pantalla.stop();
        tecla(encima.get(), KeyEvent.KEYCODE_BACK);
        encima.pause();
        pantalla.restart().resume();
        encima.stop().destroy();
        pausa(1000);
        return focos;
    }
}
