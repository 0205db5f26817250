/*
 * What a list's rows ask of the screen: a row was added or removed, a row wants its menu (long
 * press), or a row was chosen (click).
 */
package unnamed;

public interface ItemCallbacks {
    void onItemAdded(Object item);

    void onItemRemoved(Object item);

    void onItemRequestFocus(int index, Object item);

    void onItemRequestDelete(int index, Object item);
}
