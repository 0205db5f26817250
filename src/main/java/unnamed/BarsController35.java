/*
 * Dialog bar controller that BaseDialog picks from API level 35 on; the served controller it hands
 * to takes that level's path.
 */
package unnamed;

import android.view.Window;

public class BarsController35 extends BarsControllerBase {
    public BarsController35(Window window, Object keyboard) {
        super(window, keyboard);
    }
}
