/*
 * Small shared helpers reached under this name: null-safe equality and the QR picture of a text
 * (the address a phone opens to send a playlist), square and sizePx wide.
 */
package unnamed;

import android.graphics.Bitmap;

public final class SharedUtils {
    private SharedUtils() {
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return AppUtils.equalsNullSafe(a, b);
    }

    public static Bitmap encodeQrBitmap(String text, int sizePx, EncodeOption level) {
        return AppUtils.encodeQr(text, sizePx, level);
    }
}
