/*
 * Holder of one value. The kind constructor makes the holder's own value: kind 20 is the HLS
 * chunk source's cache of encryption keys by key URI.
 */
package unnamed;

public final class AccessibilityNodeProviderCompat {
    public final Object value;

    public AccessibilityNodeProviderCompat(Object value) {
        this.value = value;
    }

    public AccessibilityNodeProviderCompat(byte kind) {
        this.value = new LruCache2();
    }
}
