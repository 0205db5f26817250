/*
 * The receivers App registers at run time (J3): the screen going off locks the PIN profiles
 * again; a change of the device's time or zone runs the licence clock's job: a date moved away
 * from the trusted time is noted again and the licence is asked again.
 */
package unnamed;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.nucleo.Escenario;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TimeChangeReceiverTest {
    @Test
    public void screenOffLocksAndTimeChangeRunsTheClockJob() throws Exception {
        PinStore.unlockedProfiles.add("perfil");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertTrue(PinStore.unlockedProfiles.isEmpty());

        Escenario.esperar(() -> ServerSync.ready.isCompleted(), 30000);
        Escenario.licenciaActiva();
        Clock3 clock = ServerSync.clock;
        clock.verifier.save("reloj_confiable", "0,0,0");
        assertTrue(clock.wasChanged());
        ServerSync.currentMode = TurnPhase.PRIMERA;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        Escenario.esperar(() -> ServerSync.currentMode == TurnPhase.REINTENTO, 30000);
        assertFalse(clock.wasChanged());
        assertTrue(ServerSync.status.getValue() instanceof ActivaConfigHolder);
    }
}
