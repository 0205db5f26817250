/*
 * Typefaces and typeface spans by weight, read from FontLoader's cache.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public final class TypefaceCache {
    public static final Typeface[] typefaces = FontLoader.typefaces;

    private TypefaceCache() {
    }

    public static Typeface getTypeface(Context context, FontWeight weight) {
        return FontLoader.load(context, weight);
    }

    public static TypefaceSpan fontSpan(Context context, FontWeight weight) {
        return FontLoader.createFontSpan(context, weight);
    }
}
