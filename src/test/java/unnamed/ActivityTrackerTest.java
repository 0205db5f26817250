/*
 * Foreground and background (J2): the first screen started brings the app to the front (the
 * licence session and its polling start, the library knows it is in front, updates see the app
 * visible); the last one stopped sends it back (polling stops, PIN profiles lock again). App
 * registers the tracker (J1).
 */
package unnamed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.nucleo.App;
import app.nucleo.ui.IdiomaActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class ActivityTrackerTest {
    @Test
    public void frontAndBack() {
        App app = (App) RuntimeEnvironment.getApplication();
        ActivityController<IdiomaActivity> screen = Robolectric.buildActivity(IdiomaActivity.class).setup();
        assertEquals(1, app.retryCount);
        assertTrue(ServerSync.refreshJob.isActive());
        assertTrue(ServerSync.sessionJob != null);
        assertTrue(AppState.foreground);
        assertTrue(UpdateManager.appVisible);

        PinStore.unlockedProfiles.add("perfil");
        screen.pause().stop();
        assertEquals(0, app.retryCount);
        assertNull(ServerSync.refreshJob);
        assertNull(ServerSync.sessionJob);
        assertFalse(AppState.foreground);
        assertFalse(UpdateManager.appVisible);
        assertTrue(PinStore.unlockedProfiles.isEmpty());
    }
}
