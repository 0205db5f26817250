/*
 * Hears a popup list: an item event, a cancel, an item shown at a position, and an item chosen
 * (which dismisses the popup and hands the item on).
 */
package unnamed;

public interface ItemListener {
    void onEvent(Object event);

    void onCancel(Object event);

    void onItem(int index, Object item);

    void dismissAndNotify(int index, Object item);
}
