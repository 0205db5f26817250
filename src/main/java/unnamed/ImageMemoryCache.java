/*
 * Decoded images kept in memory, up to a size in kilobytes (App gives it an eighth of the app's
 * memory); each bitmap counts its byte size.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class ImageMemoryCache extends LruCache<String, Bitmap> {
    public ImageMemoryCache(int maxKilobytes) {
        super(maxKilobytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return Math.max(1, value.getByteCount() / 1024);
    }
}
