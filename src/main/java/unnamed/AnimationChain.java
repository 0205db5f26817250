/*
 * The loading placeholders ("skeleton") of a group of views: an overlay drawable on their parent
 * that, while visible, draws a rounded bar for each line a view will hold (the widths are the
 * fractions in its ViewMetrics), with the shared shimmer. The owner shows or hides it as content
 * loads, fades it with setAlpha, and completes it once content is in place.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AnimationChain extends Drawable implements View.OnLayoutChangeListener {
    /** Line widths of a two-line placeholder. */
    public static final float[] DEFAULT_OFFSETS = {1.0f, 0.6f};
    /** Line widths of the update notice's placeholders. */
    public static final float[] ALPHAS_INICIALES = {0.8f, 0.5f};

    public final View view;
    public final ViewMetrics[] metrics;
    public final boolean reduceMotion;
    /** Whether the placeholders are drawn (content is loading). */
    public boolean animating;
    /** Whether content already arrived once (a later load fades it in again). */
    public boolean running;
    /** The placeholders being drawn, or null while hidden. */
    public Object current;
    public int scrimAlpha = 255;
    public int index;
    private final Rect bounds = new Rect();
    private final RectF line = new RectF();

    public AnimationChain(View view, ViewMetrics[] metrics) {
        this.view = view;
        this.metrics = metrics;
        this.reduceMotion = Settings.Global.getFloat(view.getContext().getContentResolver(),
                "animator_duration_scale", 1.0f) == 0.0f;
    }

    /**
     * Puts placeholders for the given views on their parent; they start hidden, as content
     * (ViewStateAnimator's first state), until the owner shows them.
     */
    public static AnimationChain attach(View parent, ViewMetrics[] metrics) {
        AnimationChain chain = new AnimationChain(parent, metrics);
        chain.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        parent.getOverlay().add(chain);
        parent.addOnLayoutChangeListener(chain);
        return chain;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        setBounds(0, 0, right - left, bottom - top);
    }

    public final void setScrimVisible(boolean visible) {
        this.animating = visible;
        this.current = visible ? this.metrics : null;
        invalidateSelf();
        this.view.invalidate();
    }

    public final void setActive(boolean active) {
        setScrimVisible(active);
    }

    public final void setRunning(boolean running) {
        this.running = running;
        setScrimVisible(running);
    }

    public final void setScrimAlpha(int alpha) {
        this.scrimAlpha = Math.max(0, Math.min(255, alpha));
        invalidateSelf();
        this.view.invalidate();
    }

    /** Offsets the row's placeholders in a list so rows do not shimmer in step. */
    public final void setIndex(int index) {
        this.index = index;
        invalidateSelf();
    }

    /** The content is in place: the placeholders go away, and a later load counts as a reload. */
    public final void complete(boolean loaded) {
        this.running = loaded;
        setScrimVisible(false);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (!this.animating || this.scrimAlpha == 0 || !(this.view instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) this.view;
        for (ViewMetrics metric : this.metrics) {
            View child = metric.view;
            if (child.getWidth() == 0 || child.getParent() == null) {
                continue;
            }
            this.bounds.set(0, 0, child.getWidth(), child.getHeight());
            try {
                parent.offsetDescendantRectToMyCoords(child, this.bounds);
            } catch (IllegalArgumentException notDescendant) {
                continue;
            }
            float[] widths = metric.alphas;
            int lines = Math.max(1, widths.length);
            float lineHeight = child instanceof TextView
                    ? ((TextView) child).getLineHeight() : this.bounds.height() / (float) lines;
            float barHeight = lineHeight * 0.6f;
            for (int i = 0; i < widths.length; i++) {
                float top = this.bounds.top + i * lineHeight + (lineHeight - barHeight) / 2f;
                float width = this.bounds.width() * widths[i];
                boolean rtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                float left = rtl ? this.bounds.right - width : this.bounds.left;
                this.line.set(left, top, left + width, top + barHeight);
                HighlightDrawing.drawPill(canvas, this.line, parent, this.scrimAlpha, false);
            }
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        setScrimAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
