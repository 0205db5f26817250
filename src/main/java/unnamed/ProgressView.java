/*
 * A player progress bar whose scrubber grows and shrinks: progressValue is the scrubber's scale
 * (0 hidden, 1 full), moved by valueAnimator, which redraws only the bar's bounds; hidden marks
 * the scrubber as switched off while the controls are away.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    public final ValueAnimator valueAnimator = new ValueAnimator();
    public final Rect bounds = new Rect();
    public float progressValue = 1.0F;
    public boolean hidden;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.valueAnimator.addUpdateListener(new AnimationUpdateDispatcher(this, (byte) 2));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.bounds.set(0, 0, width, height);
    }
}
