/*
 * Takes a key event for a KeyHandler of kind 0; true when it used the event.
 */
package unnamed;

import android.view.KeyEvent;

public interface EventConsumer {
    boolean consume(KeyEvent event);
}
