/*
 * A poster image that can be shown faded: while the continue-watching row shows its text panel
 * beside the poster, the poster is dimmed so the text reads as the focus.
 */
package app.nucleo.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

public final class PosterFundido extends ImageView {
    public boolean fundido;

    public PosterFundido(Context context) {
        this(context, null);
    }

    public PosterFundido(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setFundido(boolean fundido) {
        if (this.fundido == fundido) {
            return;
        }
        this.fundido = fundido;
        // A translucent black over the image: 40 % darker while faded.
        if (fundido) {
            setColorFilter(0x66000000, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
