/*
 * The backdrop a detail screen draws: a software copy of the bitmap when it lives in graphics
 * memory, so the backdrop drawable can paint it with its own shader.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static Bitmap prepareBackdrop(Bitmap bitmap) {
        if (bitmap.getConfig() == Bitmap.Config.HARDWARE) {
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            return copy != null ? copy : bitmap;
        }
        return bitmap;
    }
}
