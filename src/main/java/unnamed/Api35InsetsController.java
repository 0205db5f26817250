/*
 * System bar controller that BaseActivity picks from API level 35 on; the served controller it
 * hands to takes that level's path.
 */
package unnamed;

import android.view.Window;

public class Api35InsetsController extends BaseInsetsController {
    public Api35InsetsController(Window window, MediaHolder host) {
        super(window, host);
    }
}
