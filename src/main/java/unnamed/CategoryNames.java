/*
 * The user's custom names of categories, keyed by the category's own name; lookup gives the custom
 * name, or "" when there is none.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CategoryNames {
    public static final Map<String, String> customNames = new ConcurrentHashMap<>();

    private CategoryNames() {
    }

    public static String lookup(String name, Map<String, String> names) {
        String custom = name != null ? names.get(name) : null;
        return custom != null ? custom : "";
    }
}
