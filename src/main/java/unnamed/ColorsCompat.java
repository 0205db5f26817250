/*
 * Color helpers: a color state list resource read through the served ContextCompat, which applies
 * the context's theme.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

public abstract class ColorsCompat {
    public static ColorStateList getColorStateList(Context context, int id) {
        return ContextCompat.getColorStateList(context, id);
    }
}
