/*
 * The player's options panel as the screen drives it, whichever form it takes (the phone sheet,
 * the TV side menu or the TV options overlay): it is open or not, and it closes.
 */
package unnamed;

public interface MenuPanel {
    boolean isVisible();

    void hide();
}
