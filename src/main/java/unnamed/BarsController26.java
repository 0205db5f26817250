/*
 * Dialog bar controller that BaseDialog picks from API level 26 on; the served controller it hands
 * to takes that level's path.
 */
package unnamed;

import android.view.Window;

public class BarsController26 extends BarsControllerBase {
    public BarsController26(Window window, Object keyboard) {
        super(window, keyboard);
    }
}
