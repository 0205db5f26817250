/*
 * A settings row (the root of ajustes_opcion): a horizontal layout whose title, detail, value,
 * switch, check mark and arrow follow its focused and activated states. The row builder tells its
 * rows apart from other children by this class when it spaces them.
 */
package app.nucleo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class RenglonAjuste extends LinearLayout {
    public RenglonAjuste(Context context) {
        this(context, null);
    }

    public RenglonAjuste(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
