/*
 * Clears flag bits on the given Window and its decor view's system UI visibility. host is used
 * only to reach a FocusRequester. syncFlags walks a fixed set of bit positions and clears the
 * matching state for each one.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public class FullscreenController extends InsetsController {
    public final Window window;
    public final MediaHolder host;

    public FullscreenController(Window window, MediaHolder host) {
        this.window = window;
        this.host = host;
    }

    @Override
    public final void clearLightStatusBar() {
        clearSystemUiFlags(8192);
    }

    @Override
    public final void syncFlags() {
        // Visits each power of two from 1 to 512. The mask 519 decides which of these bits reach
        // the switch.
        for (int flag = 1; flag <= 512; flag <<= 1) {
            if ((flag & 519) != 0) {
                switch (flag) {
                    case 1:
                        clearSystemUiFlags(4);
                        window.clearFlags(1024);
                        break;
                    case 2:
                        clearSystemUiFlags(2);
                        break;
                    case 8:
                        ((FocusRequester) host.target).requestFocusIfNeeded();
                        break;
                }
            }
        }
    }

    /**
     * Reads the current visibility and writes it back with the given bits cleared, leaving every
     * other bit as it was. Passing 0 changes nothing.
     */
    public final void clearSystemUiFlags(int flags) {
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
    }
}
