/*
 * Draws a one-color speech bubble: a rounded body with a triangular arrow rising from its top
 * edge. draw rebuilds both paths from the current bounds and arrowPosition on every call, so
 * moving the arrow only needs a field write followed by invalidateSelf.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

final public class BubbleArrowDrawable extends Drawable {

    public final Paint fillPaint;
    public final Path bodyPath;
    public final Path arrowPath;
    public final RectF bodyRect;

    /**
     * Posición horizontal hacia donde apunta la flecha; al dibujar se limita al ancho útil del cuerpo.
     */
    public float arrowPosition;

    /** Radio de las esquinas del cuerpo. */
    public final float cornerRadius;

    /** Media base y altura de la flecha, en px. */
    public final float arrowHalfWidth;

    /**
     * arrowHalfWidthPx is both half the arrow's base and its full height, so the body starts that
     * far below the top of the bounds.
     */
    public BubbleArrowDrawable(int fillColor, float cornerRadiusPx, float arrowHalfWidthPx) {
        cornerRadius = cornerRadiusPx;
        arrowHalfWidth = arrowHalfWidthPx;
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(fillColor);
        bodyPath = new Path();
        arrowPath = new Path();
        bodyRect = new RectF();
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter both go to the shared paint, so they affect the body and the
        // arrow alike.
        fillPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, because the rounded corners leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float left = bounds.left;
        float top = bounds.top;
        float right = bounds.right;
        float bottom = bounds.bottom;

        // El cuerpo empieza debajo de la flecha, que ocupa la franja superior de los bounds.
        bodyRect.set(left, top + arrowHalfWidth, right, bottom);

        // La punta se limita a la parte recta del borde superior (sin el radio de las esquinas
        // ni la media base de la flecha).
        float minArrow = bodyRect.left + cornerRadius + arrowHalfWidth;
        float maxArrow = bodyRect.right - cornerRadius - arrowHalfWidth;
        // When the bubble is too narrow, the range collapses to minArrow. For example, width 40,
        // radius 12 and half width 10 give a minimum of 22 and a maximum of 18, so the arrow sits
        // at 22.
        if (maxArrow < minArrow) maxArrow = minArrow;
        float arrowCenterX = RangeUtils.coerceIn(arrowPosition, minArrow, maxArrow);

        // Cuerpo: rectángulo redondeado que ocupa el ancho completo.
        bodyPath.reset();
        bodyPath.addRoundRect(bodyRect, cornerRadius, cornerRadius, Path.Direction.CW);

        // Flecha: de bounds.top al borde superior del cuerpo; la base pisa 1px dentro del cuerpo
        // para que no se vea una línea entre ambos.
        float bodyTop = bodyRect.top;
        arrowPath.reset();
        arrowPath.moveTo(arrowCenterX - arrowHalfWidth, bodyTop + 1f);
        arrowPath.lineTo(arrowCenterX, top);
        arrowPath.lineTo(arrowCenterX + arrowHalfWidth, bodyTop + 1f);
        arrowPath.close();

        // The body is drawn first, then the arrow over it with the same paint.
        canvas.drawPath(bodyPath, fillPaint);
        canvas.drawPath(arrowPath, fillPaint);
    }
}
