/*
 * A FrameLayout that reports no overlapping rendering, so when alpha is applied Android draws its
 * children directly with that alpha instead of through an offscreen layer.
 */
package app.nucleo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class CajaSinCapa extends FrameLayout {
    public CajaSinCapa(Context contexto) {
        this(contexto, null);
    }

    public CajaSinCapa(Context contexto, AttributeSet adj) {
        super(contexto, adj);
    }

    /**
     * Sin capa intermedia al dibujar con transparencia.
     */
    @Override
    public final boolean hasOverlappingRendering() {
        return false;
    }
}
