/*
 * System bar controller that BaseActivity picks from API level 26 on; the served controller it
 * hands to takes that level's path.
 */
package unnamed;

import android.view.Window;

public class Api26InsetsController extends BaseInsetsController {
    public Api26InsetsController(Window window, MediaHolder host) {
        super(window, host);
    }
}
