/*
 * Horizontal strip of poster views that can be dragged sideways by at most one slot, then reports
 * a swipe direction or a tapped poster to alGirar. Views are placed only by translation:
 * applyOffset puts item i at scrollOffset + i × itemSpacing. Touches are handled only while
 * alGirar is set. A release after a drag passes +1 or -1 to it, a tap passes a one-based slot, and
 * any other end stores releaseOffset and starts snapAnimator. The width is always forced to the
 * screen width.
 */
package app.nucleo.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.xenoplayer.tv.R;

import java.util.ArrayList;

import unnamed.AnimationUpdateDispatcher;
import unnamed.ArrayUtils;
import unnamed.MathUtils;
import unnamed.ObjectTransformer;
import unnamed.PosterCell;

public final class TiraPosteres extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public final int screenWidth;
    public final int itemSpacing;
    public final int touchSlop;
    /**
     * PosterCell entries. Their order gives each view's slot.
     */
    public final ArrayList items;
    public ObjectTransformer alGirar;
    /**
     * True once the gesture is recognised as a horizontal drag.
     */
    public boolean dragging;
    /**
     * True once the finger has left the slop in any direction, which rules out a tap.
     */
    public boolean moved;
    public float scrollOffset;
    public float downX;
    public float downY;
    /**
     * Offset at the moment the drag was recognised. Drag deltas are added to it.
     */
    public float dragStartOffset;
    public final ValueAnimator snapAnimator;
    /**
     * Offset at the moment snapBack started the animator.
     */
    public float releaseOffset;
    public int currentIndex;
    public TiraPosteres(Context context) {
        this(context, null);
    }

    public TiraPosteres(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Distance between the left edges of neighbouring posters: poster width plus gap.
        this.itemSpacing = getResources().getDimensionPixelSize(R.dimen.seguir_poster_ancho) + getResources().getDimensionPixelSize(R.dimen.seguir_hueco);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.items = new ArrayList();
        // Runs from 0 to 1 over 170 ms, decelerating. Updates go to an AnimationUpdateDispatcher.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        ofFloat.setDuration(170);
        ofFloat.setInterpolator(new DecelerateInterpolator(1.5f));
        ofFloat.addUpdateListener(new AnimationUpdateDispatcher(this, (byte) 10));
        this.snapAnimator = ofFloat;
    }

    public final void applyOffset(float f) {
        View view;
        this.scrollOffset = f;
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            view = ((PosterCell) this.items.get(i)).view;
            // With offset -50 and spacing 200, item 2 sits at -50 + 400 = 350.
            view.setTranslationX(f + ((float) (((float) i) * ((float) this.itemSpacing))));
        }
    }

    // Turns a one-based position into an index clamped to the number of poster slots across the screen.
    public final int clampIndex(int i) {
        // With a 1920 screen and spacing 200, ceil(9.6) = 10, plus 3 while a callback is set,
        // giving indices 0 to 13. A position of 0 or less gives 0.
        return MathUtils.clampInt(i - 1, 0, (int) (float) Math.ceil((float) this.screenWidth / this.itemSpacing) + (this.alGirar != null ? 3 : 1));
    }

    public final void snapBack() {
        // Already at rest, so no animation is started.
        if (this.scrollOffset != 0.0f) {
            this.releaseOffset = this.scrollOffset;
            this.snapAnimator.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // The strip is reset to rest on detach, so a reattached view does not keep a partial drag.
        this.snapAnimator.cancel();
        applyOffset(0.0f);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // The width ignores the parent's spec and is always exactly the screen width.
        super.onMeasure(MeasureSpec.makeMeasureSpec(this.screenWidth, 1073741824), i2);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        ObjectTransformer alGirar = getAlGirar();
        // Without a callback, touches are not consumed and go elsewhere.
        if (alGirar == null) {
            return false;
        }
        switch (motionEvent.getActionMasked()) {
            case 0:
                // Stopping the snap makes the new gesture start from the current offset.
                this.snapAnimator.cancel();
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                this.dragging = false;
                this.moved = false;
                this.dragStartOffset = this.scrollOffset;
                break;
            case 1:
                int size;
                if (this.dragging) {
                    handleRelease(motionEvent, alGirar);
                } else {
                    // A tap selects the poster under the finger, if it is visible.
                    int x = (int) ((motionEvent.getX() - this.scrollOffset) / ((float) this.itemSpacing));
                    // Requiring x at or past the offset keeps a negative slot from truncating to
                    // 0.
                    if (!this.moved && motionEvent.getX() >= this.scrollOffset) {
                        ArrayList arrayList = this.items;
                        int i = 0;
                        // Counts the visible views. The slot must be below this count.
                        if (arrayList != null && !arrayList.isEmpty()) {
                            int size2 = arrayList.size();
                            size = 0;
                            while (i < size2) {
                                Object obj;
                                if (((PosterCell) arrayList.get(i)).view.getVisibility() == 0) {
                                    obj = 1;
                                } else {
                                    obj = null;
                                }
                                if (obj != null) {
                                    size++;
                                    if (size < 0) {
                                        ArrayUtils.throwCountOverflow();
                                        throw null;
                                    }
                                }
                                i++;
                            }
                            i = size;
                        }
                        if (x < i) {
                            // Slots are passed one-based.
                            alGirar.apply(x + 1);
                            return true;
                        }
                    }
                    // A small move that never became a drag, or a tap beyond the visible posters,
                    // springs back.
                    snapBack();
                }
                break;
            case 2:
                handleDrag(motionEvent);
                break;
            // A cancelled gesture springs back.
            case 3:
                snapBack();
                break;
            default:
                // Other actions are consumed without effect.
                return true;
        }
        return true;
    }

    public final void handleDrag(MotionEvent motionEvent) {
        float f = (motionEvent.getX() - this.downX);
        float f2 = (motionEvent.getY() - this.downY);
        // Leaving the slop on either axis marks the gesture as moved, so a release is no longer a
        // tap.
        if (Math.abs(f) > ((float) this.touchSlop) || Math.abs(f2) > ((float) this.touchSlop)) {
            this.moved = true;
        }
        float f3;
        // A drag starts only when horizontal motion passes the slop and exceeds the vertical
        // motion. Mostly vertical gestures stay with the parent.
        if (!this.dragging && Math.abs(f) > ((float) this.touchSlop) && Math.abs(f) > Math.abs(f2)) {
            this.dragging = true;
            this.snapAnimator.cancel();
            this.dragStartOffset = this.scrollOffset;
            ViewParent parent = getParent();
            if (parent != null) {
                // Stops the parent from taking over the rest of this gesture.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        if (this.dragging) {
            // The delta from the down point still includes the slop distance. With spacing 200,
            // base 0 and dx -260, the offset is clamped to -200.
            f3 = (this.dragStartOffset + f);
            float f4 = (float) this.itemSpacing;
            applyOffset(MathUtils.clampFloat(f3, -f4, f4));
        }
    }

    public final void handleRelease(MotionEvent motionEvent, ObjectTransformer objectTransformer) {
        float f = (motionEvent.getX() - this.downX);
        // The finger ended back within the slop of where it went down, so no swipe is reported.
        if (Math.abs(f) <= ((float) this.touchSlop)) {
            snapBack();
            return;
        }
        // A leftward swipe gives +1, a rightward one -1.
        int i = f < 0.0f ? 1 : -1;
        objectTransformer.apply(i);
    }

    public final ObjectTransformer getAlGirar() {
        return this.alGirar;
    }

    public final void setAlGirar(ObjectTransformer objectTransformer) {
        this.alGirar = objectTransformer;
    }

}
