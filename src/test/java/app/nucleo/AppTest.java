/*
 * The application's start (J1): App.onCreate hands the stores their preferences and the licence
 * clock, and registers the time and screen receivers, the two network callbacks and the
 * activity lifecycle callbacks. A network that comes back marks the app connected and, while the
 * foreground polling job waits after a question with no answer, makes it ask the service again.
 */
package app.nucleo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;
import java.util.Map;

import app.nucleo.ui.InicioActivity;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.PinStore;
import unnamed.ServerConfig;
import unnamed.ServerSync;
import unnamed.TimeChangeReceiver;
import unnamed.TurnPhase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppTest {
    @Test
    public void startSetsUpStoresReceiversAndCallbacks() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertNotNull(PinStore.prefs);
        assertNotNull(ServerConfig.preferences);
        assertSame(AppPreferences.clock, ServerSync.clock);
        assertSame(AppPreferences.clock, ServerSync.reloj);

        Map<String, Byte> kinds = new HashMap<>();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver r = w.getBroadcastReceiver();
            if (r instanceof TimeChangeReceiver) {
                w.getIntentFilter().actionsIterator().forEachRemaining(a -> kinds.put(a, ((TimeChangeReceiver) r).kind));
            }
        }
        assertEquals(Byte.valueOf((byte) 0), kinds.get("android.intent.action.SCREEN_OFF"));
        assertEquals(Byte.valueOf((byte) 1), kinds.get("android.intent.action.TIME_SET"));
        assertEquals(Byte.valueOf((byte) 1), kinds.get("android.intent.action.TIMEZONE_CHANGED"));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals(2, shadowOf(cm).getNetworkCallbacks().size());
    }

    /** The polling job's question found no answer; a network comes: the app is connected (kind 0) and asks the licence stand-in again (kind 1). */
    @Test
    @Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
    public void unaRedQueVuelveConectaYPreguntaOtraVez() throws Exception {
        Escenario.licenciaActiva();
        Robolectric.buildActivity(InicioActivity.class).setup();
        Escenario.esperar(() -> ServerSync.currentMode == TurnPhase.REINTENTO, 20000);
        Escenario.licencia();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        assertEquals(Boolean.TRUE, AppState.connectionState.getValue());
        Escenario.esperar(() -> ServerSync.currentMode == TurnPhase.CONTESTO, 20000);
    }
}
