/*
 * Elements that can be walked in order and each give a key by which they are grouped.
 */
package unnamed;

public interface KeyedTimeline extends Iterable {
    Object getKey(Object element);
}
