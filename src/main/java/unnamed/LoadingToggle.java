/*
 * Whether the count of a settings menu item has loaded. Until it has, the item's placeholder
 * count pulses; set(key, true) stops it. dispose drops the callback when the screen goes away.
 */
package unnamed;

public final class LoadingToggle {
    public ObjectTransformer callback;
    public Boolean loaded;

    public LoadingToggle(ObjectTransformer callback) {
        this.callback = callback;
    }

    public final void set(Object key, boolean loaded) {
        if (Boolean.valueOf(loaded).equals(this.loaded)) {
            return;
        }
        this.loaded = loaded;
        ObjectTransformer callback = this.callback;
        if (callback != null) {
            callback.apply2(loaded);
        }
    }

    public final void dispose() {
        callback = null;
    }
}
