/*
 * Draws the wrapped drawable flipped left to right around the center of its bounds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public final class MirroredDrawable extends DrawableWrapper {
    public MirroredDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.getClass();
        // Save and restore limit the flip to this draw, so later drawing on the canvas is not
        // mirrored.
        canvas.save();
        canvas.scale(-1.0f, 1.0f, getBounds().exactCenterX(), getBounds().exactCenterY());
        super.draw(canvas);
        canvas.restore();
    }
}
