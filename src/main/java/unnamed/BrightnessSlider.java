/*
 * A vertical slider view that turns finger drags into screen brightness. The value lives on the
 * shared BrightnessController, together with the drag flag and the callbacks.
 * onSizeChanged lays out a thumb area above a track. A drag writes a clamped value into the
 * controller and the window's screenBrightness, then invalidates the controller's view. onDraw
 * reads that value to fill the track and size the rays around the thumb. Until a size is set, both
 * track ends are 0 and updateBrightness does nothing.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.WindowManager;

import app.nucleo.ui.ReproductorActivity;

public final class BrightnessSlider extends View {
    public final float density = getResources().getDisplayMetrics().density;
    public final BrightnessController controller;
    /**
     * Where the press started. Drag distances and brightness deltas are measured from here.
     */
    public float downX;
    public float downY;
    /**
     * True from ACTION_DOWN until up or cancel. controller.isDragging becomes true only after the
     * touch slop is exceeded.
     */
    public boolean dragging;
    public final Paint paint;
    /**
     * The brightness at press time. Every move is applied relative to this value, not to the
     * previous move.
     */
    public float startValue;
    public float thumbY;
    public final int touchSlop;
    public float trackBottom;
    public float trackTop;

    public BrightnessSlider(BrightnessController controller, ReproductorActivity activity) {
        super(activity);
        this.controller = controller;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(false);
    }

    /**
     * Moving up raises brightness by the fraction of the track travelled. For example, with a 200
     * px track, startValue 0.5 and downY 300, a finger at y 250 gives 0.5 + 50/200 = 0.75. The
     * result is clamped to 0.02–1.0.
     */
    public final void updateBrightness(float f) {
        float a = this.trackBottom;
        float f2 = this.trackTop;
        float f3 = a - f2;
        // An unlaid-out or collapsed track would divide by zero, so the update is skipped.
        if (f3 <= 0.0f) {
            return;
        }
        BrightnessController controller = this.controller;
        float o = RangeUtils.clamp(this.startValue + ((this.downY - f) / f3), 0.02f, 1.0f);
        controller.brightness = o;
        // Window attributes are written only when the value differs from the last one applied.
        // This avoids redundant setAttributes calls on every move.
        if (controller.brightness != controller.previousY) {
            Activity activity = controller.activity;
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.screenBrightness = controller.brightness;
            activity.getWindow().setAttributes(attributes);
            controller.previousY = controller.brightness;
        }
        controller.brightnessView.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        super.onDraw(canvas);
        // All strokes are drawn on the horizontal centre line.
        float width = getWidth() / 2.0f;
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(1426063360);
        float f = this.density;
        // A wider stroke is drawn first, and a narrower one is painted over the same line.
        paint.setStrokeWidth(9.0f * f);
        canvas.drawLine(width, this.trackTop, width, this.trackBottom, paint);
        paint.setColor(1727198453);
        paint.setStrokeWidth(5.0f * f);
        canvas.drawLine(width, this.trackTop, width, this.trackBottom, paint);
        BrightnessController controller = this.controller;
        // The filled segment grows up from trackBottom by the brightness fraction. At 0.75 on a
        // 200 px track it starts 150 px above the bottom.
        if (controller.brightness > 0.001f) {
            float f2 = this.trackBottom;
            float f3 = f2 - (controller.brightness * (f2 - this.trackTop));
            paint.setColor(-218103809);
            canvas.drawLine(width, f3, width, this.trackBottom, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-218958603);
        // The thumb sits at a fixed thumbY above the track and does not move with the value.
        canvas.drawCircle(width, this.thumbY, 5.5f * f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f * f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float f4 = f * 8.5f;
        // The rays start 8.5 dp from the thumb centre, and their length grows with brightness. At
        // brightness 1 they reach 8.5 + 6.5 = 15 dp; at 0.02 they reach about 9.8 dp.
        float f5 = ((controller.brightness * 5.3f) + 1.2f) * f;
        float f6 = f5 + f4;
        // One ray is drawn for each of the 8 entries in the trig tables.
        for (int i = 0; i < 8; i++) {
            float f7 = TrigTables.COS_TABLE[i];
            float f8 = TrigTables.SIN_TABLE[i];
            float f9 = this.thumbY;
            canvas.drawLine((f7 * f4) + width, (f8 * f4) + f9, (f7 * f6) + width, (f8 * f6) + f9, paint);
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        float f = this.density;
        // Asks for 48 × 264 dp, letting the parent's measure specs override either side.
        setMeasuredDimension(View.resolveSize((int) (48.0f * f), i), View.resolveSize((int) (264.0f * f), i2));
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        float f = this.density;
        // The layout reserves 30 dp for the thumb area, an 8 dp gap, 10 dp minimum margins and a
        // track of 70 to 200 dp. At density 1 with a height of 264 the track is 200, the margin is
        // 13, thumbY is 28, trackTop is 51 and trackBottom is 251.
        float f2 = 30.0f * f;
        float f3 = 8.0f * f;
        float f4 = 10.0f * f;
        float f5 = 200.0f * f;
        float f6 = 70.0f * f;
        float f7 = i2;
        float a = Math.min(f5, Math.max(f6, f7 - f2 - f3 - f4 * 2.0f));
        // Whatever height remains is split equally above and below, so the group is centred. The
        // margin is never below 10 dp.
        float b = Math.max(f4, (f7 - (f2 + f3 + a)) / 2.0f);
        this.thumbY = f2 / 2.0f + b;
        this.trackTop = b + f2 + f3;
        this.trackBottom = this.trackTop + a;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        motionEvent.getClass();
        int actionMasked = motionEvent.getActionMasked();
        BrightnessController controller = this.controller;
        // ACTION_DOWN. The parent is stopped from stealing the gesture, and the value at press
        // time is recorded. Returning true keeps the move events coming to this view.
        if (actionMasked == 0) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            this.dragging = true;
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
            this.startValue = controller.brightness;
            return true;
        } else if (actionMasked == 1) {
            if (controller.isDragging) {
                updateBrightness(motionEvent.getY());
                if (controller.isDragging) {
                    controller.isDragging = false;
                    Task endCallback = controller.touchUpHandler;
                    if (endCallback != null) {
                        endCallback.execute();
                    }
                }
            } else if (this.dragging) {
                Task tapCallback = controller.gestureController;
                if (tapCallback != null) {
                    tapCallback.execute();
                }
            }
            this.dragging = false;
            ViewParent parent2 = getParent();
            if (parent2 != null) {
                parent2.requestDisallowInterceptTouchEvent(false);
            }
            performClick();
            return true;
        } else if (actionMasked == 2) {
            if (this.dragging) {
                if (!controller.isDragging) {
                    float hypot = (float) Math.hypot(motionEvent.getX() - this.downX, motionEvent.getY() - this.downY);
                    boolean z = hypot > this.touchSlop;
                    if (z) {
                        controller.isDragging = z;
                        Task startCallback = controller.touchDownHandler;
                        if (startCallback != null) {
                            startCallback.execute();
                        }
                    }
                }
                if (controller.isDragging) {
                    updateBrightness(motionEvent.getY());
                }
            }
            return true;
        } else if (actionMasked == 3) {
            if (controller.isDragging) {
                controller.isDragging = false;
                Task cancelCallback = controller.touchUpHandler;
                if (cancelCallback != null) {
                    cancelCallback.execute();
                }
            }
            this.dragging = false;
            ViewParent parent3 = getParent();
            if (parent3 != null) {
                parent3.requestDisallowInterceptTouchEvent(false);
                return true;
            }
            return true;
        } else {
            return super.onTouchEvent(motionEvent);
        }
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        return true;
    }
}
