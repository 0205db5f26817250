/*
 * Keeps a comma-separated list of registered module names. register appends a name only the first
 * time, so registering "x" twice leaves "media3.common, x".
 */
package unnamed;

import java.util.HashSet;

public abstract class ModuleRegistry {
    public static final HashSet registered = new HashSet();
    public static String modules = "media3.common";

    public static synchronized void register(String moduleName) {
        if (registered.add(moduleName)) {
            modules = modules + ", " + moduleName;
        }
    }
}
