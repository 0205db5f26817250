/*
 * Dialog bar controller that BaseDialog picks from API level 30 on; the served controller it hands
 * to takes that level's path.
 */
package unnamed;

import android.view.Window;

public class BarsController30 extends BarsControllerBase {
    public BarsController30(Window window, Object keyboard) {
        super(window, keyboard);
    }
}
