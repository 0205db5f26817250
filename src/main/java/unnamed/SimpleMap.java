/*
 * Array-backed map of the app: the served androidx.collection ArrayMap, read by index.
 */
package unnamed;

import androidx.collection.ArrayMap;

public class SimpleMap extends ArrayMap<Object, Object> {
}
