/*
 * Posted work of the search screen: kind 0 fits the results grid's columns to its new width.
 */
package unnamed;

public final class SearchRunnable implements Runnable {
    public final SearchScreen screen;
    public final byte kind;

    public SearchRunnable(SearchScreen screen, byte kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void run() {
        screen.updateGridColumns();
    }
}
