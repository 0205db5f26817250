/*
 * A ListaTv's scroll window: while moving vertically, the focused item is kept between one and
 * rows item heights from the list's top.
 */
package unnamed;

public final class ScrollWindow {
    public final int rows;

    public ScrollWindow(int rows) {
        this.rows = rows;
    }
}
