/*
 * The error card SecureStore.buildErrorState makes: a full account on a channel offers freeing the
 * connection, the next channel and retry, with the connections line; every EventType has a title.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.xenoplayer.tv.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ErrorCardTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fullAccountOnAChannel() {
        ErrorState state = SecureStore.buildErrorState(context, EventType.LIMITE, ContentKind.CANAL, null, 2, 2, true, false);
        assertEquals(Arrays.asList(ButtonAction.LIBERAR, ButtonAction.SIGUIENTE_CANAL, ButtonAction.REINTENTAR), state.actions);
        assertEquals("Conexiones en uso: 2 de 2", state.extra);
        assertEquals(SecureStore.errorTitle(context, EventType.LIMITE), state.title);
    }

    @Test
    public void everyEventHasItsTitle() {
        for (EventType event : EventType.values()) {
            assertFalse(event.name(), SecureStore.errorTitleDefault(context, event, null, null, null, 0).isEmpty());
        }
        assertEquals(context.getString(R.string.error_r001_titulo), SecureStore.errorTitle(context, EventType.SIN_RED));
        assertEquals(context.getString(R.string.error_r005_titulo), SecureStore.errorTitle(context, EventType.LENTA));
    }
}
