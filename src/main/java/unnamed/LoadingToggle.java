/*
 * Whether the count of a settings menu item has loaded. Until it has, the item's placeholder
 * count pulses; set(key, true) stops it. The callback gets the state to show (ESQUELETO while
 * loading, CONTENIDO once loaded). dispose drops the callback when the screen goes away.
 */
package unnamed;

public final class LoadingToggle {
    public Object callback;
    public Boolean loaded;

    public LoadingToggle(Object callback) {
        this.callback = callback;
    }

    public final void set(Object key, boolean loaded) {
        if (Boolean.valueOf(loaded).equals(this.loaded)) {
            return;
        }
        this.loaded = loaded;
        Object callback = this.callback;
        if (callback != null) {
            ((ObjectTransformer) callback).apply2(loaded ? ContentState.CONTENIDO : ContentState.ESQUELETO);
        }
    }

    public final void dispose() {
        callback = null;
    }
}
