/*
 * A card of a home row that holds a title (ClickHandler kind 16 opens its detail screen).
 */
package unnamed;

public interface RowItem {
    StreamItem getItem();
}
