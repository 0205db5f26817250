/*
 * Color helpers: a color state list resource read through the platform, which applies the
 * context's theme (API 23 and up). The served ContextCompat inflates it again with androidx's own
 * inflater, whose R field for android:lStar the build's framework resources lack.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;

public abstract class ColorsCompat {
    public static ColorStateList getColorStateList(Context context, int id) {
        return Build.VERSION.SDK_INT >= 23 ? context.getColorStateList(id) : context.getResources().getColorStateList(id);
    }
}
