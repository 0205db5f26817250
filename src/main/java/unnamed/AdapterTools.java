/*
 * Teardown of the search screen's adapters: each one drops its items, so the cards let go of
 * their images.
 */
package unnamed;

public final class AdapterTools {
    private AdapterTools() {
    }

    public static void release(Object adapter) {
        if (adapter instanceof ResultsAdapter) {
            ((ResultsAdapter) adapter).items = EmptyItems.EMPTY;
            ((ResultsAdapter) adapter).notifyDataSetChanged();
        } else if (adapter instanceof AdaptadorTira) {
            ((AdaptadorTira) adapter).setItems(EmptyItems.EMPTY);
        }
    }
}
