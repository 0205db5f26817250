/*
 * Foreground and background (J2), with the activities in Android's order as the start keeps it: the
 * first screen started brings the app to the front (the licence session and its polling start, the
 * library knows it is in front, updates see the app visible); the last one stopped sends it back
 * (polling stops, PIN profiles lock again). The launcher, which finishes in its onCreate, is never
 * counted, and a change of screen is no trip to the background. App registers the tracker (J1).
 * Activities started together open in the order given, as the start keeps Android's order.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.xenoplayer.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.nucleo.App;
import app.nucleo.Arranque;
import app.nucleo.Escenario;
import app.nucleo.ui.AjustesActivity;
import app.nucleo.ui.IdiomaActivity;
import app.nucleo.ui.InicioActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi-notouch-dpad")
public class ActivityTrackerTest {
    @Test
    public void frontAndBack() throws Exception {
        Escenario.licenciaActiva();
        App app = (App) RuntimeEnvironment.getApplication();
        Arranque arranque = new Arranque();
        arranque.open(Arranque.launcher());
        arranque.settle(300);
        assertTrue(arranque.top() instanceof IdiomaActivity);
        assertEquals(1, app.retryCount);
        assertTrue(ServerSync.refreshJob.isActive());
        assertTrue(ServerSync.sessionJob != null);
        assertTrue(AppState.foreground);
        assertTrue(UpdateManager.appVisible);

        // BACK off the last screen sends the app to the background.
        PinStore.unlockedProfiles.add("perfil");
        arranque.key("BACK");
        arranque.settle(200);
        assertNull(arranque.top());
        assertEquals(0, app.retryCount);
        assertNull(ServerSync.refreshJob);
        assertNull(ServerSync.sessionJob);
        assertFalse(AppState.foreground);
        assertFalse(UpdateManager.appVisible);
        assertTrue(PinStore.unlockedProfiles.isEmpty());

        // Back from the launcher; choosing a language opens the home, with the app still in front.
        arranque.open(Arranque.launcher());
        arranque.settle(300);
        assertTrue(ServerSync.refreshJob.isActive());
        PinStore.unlockedProfiles.add("perfil");
        ((LinearLayout) arranque.top().findViewById(R.id.idioma_columna_1)).getChildAt(1).performClick();
        arranque.settle(300);
        assertTrue(arranque.top() instanceof InicioActivity);
        assertEquals(1, app.retryCount);
        assertFalse(PinStore.unlockedProfiles.isEmpty());
    }

    /**
     * Activities started together open in the order given, the last one in front, as DetalleActivity
     * rebuilds the stack on its return from the player: the home with CLEAR_TOP, then the next screen.
     */
    @Test
    public void startActivitiesInOrder() throws Exception {
        Escenario.licenciaActiva();
        Arranque arranque = new Arranque();
        arranque.open(Arranque.launcher());
        arranque.settle(300);
        ((LinearLayout) arranque.top().findViewById(R.id.idioma_columna_1)).getChildAt(1).performClick();
        arranque.settle(300);
        Activity inicio = arranque.top();
        inicio.startActivities(new Intent[]{new Intent(inicio, InicioActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                new Intent(inicio, AjustesActivity.class)});
        arranque.settle(300);
        assertTrue(arranque.top() instanceof AjustesActivity);
        arranque.top().finish();
        arranque.settle(300);
        assertTrue(arranque.top() instanceof InicioActivity);
    }
}
