/*
 * View helpers kept together: the reflective field caches of the view compat layer, which stay
 * null until a lookup fills them, and setDelegate, which installs an accessibility delegate on a
 * view through the served ViewCompat.
 */
package unnamed;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;

public abstract class ReflectCache {
    public static Field cachedField;
    public static Field viewInfoField;
    public static Field field;

    public static void setDelegate(View view, AccessibilityDelegateCompat delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }
}
