/*
 * A bar filled from the left to fraction (0 to 1) of its width in its colour; an animator sets
 * fraction through AnimationUpdateDispatcher kind 7 and redraws it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class FractionView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float fraction;

    public FractionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0f, 0f, getWidth() * Math.max(0f, Math.min(1f, fraction)), getHeight(), paint);
    }
}
