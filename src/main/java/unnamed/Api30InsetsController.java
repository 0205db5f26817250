/*
 * System bar controller that BaseActivity picks from API level 30 on; the served controller it
 * hands to takes that level's path.
 */
package unnamed;

import android.view.Window;

public class Api30InsetsController extends BaseInsetsController {
    public Api30InsetsController(Window window, MediaHolder host) {
        super(window, host);
    }
}
