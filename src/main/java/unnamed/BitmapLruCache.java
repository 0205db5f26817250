/*
 * LRU cache of bitmaps keyed by string and sized in KiB. When an entry leaves without a
 * replacement, it also drops the matching entry in TmdbImageLoader.urlKeys.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.HashMap;

public final class BitmapLruCache extends LruCache {

    public BitmapLruCache(int i) {
        super(i);
    }

    @Override
    public final void entryRemoved(boolean z, Object obj, Object obj2, Object obj3) {
        String str = (String) obj;
        Bitmap bitmap = (Bitmap) obj2;
        Bitmap newValue = (Bitmap) obj3;
        str.getClass();
        bitmap.getClass();
        // A non-null newValue means put overwrote the key, so the URL mapping stays.
        if (newValue != null) return;
        String originalKey = StringUtils.substringBefore(str, '@');
        HashMap map = TmdbImageLoader.urlKeys;
        synchronized (map) {
            // The mapping is removed only if it still names this exact key, so a newer key with
            // the same prefix survives.
            if (AppUtils.equalsNullSafe(map.get(originalKey), str)) {
                map.remove(originalKey);
            }
        }
    }

    @Override
    public final int sizeOf(Object key, Object bitmap) {
        String str = (String) key;
        Bitmap value = (Bitmap) bitmap;
        str.getClass();
        value.getClass();
        // A 1,048,576-byte bitmap costs 1024; bitmaps under 1024 bytes cost 0.
        return value.getByteCount() / 1024;
    }
}
