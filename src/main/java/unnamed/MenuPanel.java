/*
 * The player's options panel as the screen drives it, whichever form it takes (the phone sheet,
 * the TV side menu or the TV options overlay): it is open or not, takes the keys while open,
 * goes back a level, opens at its top or at a given entry, shows the current choices again, and
 * closes.
 */
package unnamed;

import android.view.KeyEvent;

public interface MenuPanel {
    boolean isVisible();

    void hide();

    boolean onKeyEvent(KeyEvent event);

    void reset();

    void goBack();

    void selectIndex(int index);

    void refreshIfVisible();
}
