/*
 * The phone player's taps (TapGestureListener, as ReproductorActivity installs it on the video):
 * a tap on the left 40% seeks back, on the right 40% seeks forward and in the middle toggles the
 * controls; a finger that moves past the touch slop, or a second finger, is no tap.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayerGesturesTest {
    private final List<TapZone> taps = new ArrayList<>();
    private final View video = new View(RuntimeEnvironment.getApplication());
    private final TapGestureListener listener = new TapGestureListener(new FloatBox(), new FloatBox(), new BooleanBox(), 10,
            new TapCallback() {
                @Override
                public void onTap(TapZone zone) {
                    taps.add(zone);
                }
            });

    private void send(int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 100f, 0);
        listener.onTouch(video, event);
        event.recycle();
    }

    private void tap(float x) {
        send(MotionEvent.ACTION_DOWN, x);
        send(MotionEvent.ACTION_UP, x);
    }

    @Test
    public void tapsFallInTheirThirds() {
        video.layout(0, 0, 1000, 500);
        tap(350f);
        tap(500f);
        tap(650f);
        assertEquals(List.of(TapZone.ATRAS, TapZone.MEDIO, TapZone.ADELANTE), taps);
    }

    @Test
    public void aDragOrASecondFingerIsNoTap() {
        video.layout(0, 0, 1000, 500);
        send(MotionEvent.ACTION_DOWN, 100f);
        send(MotionEvent.ACTION_MOVE, 111f);
        send(MotionEvent.ACTION_UP, 111f);
        send(MotionEvent.ACTION_DOWN, 100f);
        send(MotionEvent.ACTION_POINTER_DOWN, 100f);
        send(MotionEvent.ACTION_UP, 100f);
        // Within the slop the finger still taps.
        send(MotionEvent.ACTION_DOWN, 100f);
        send(MotionEvent.ACTION_MOVE, 110f);
        send(MotionEvent.ACTION_UP, 110f);
        assertEquals(List.of(TapZone.ATRAS), taps);
    }
}
