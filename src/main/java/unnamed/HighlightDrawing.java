/*
 * Draws translucent highlight fills (rectangles, rounded rectangles and pills) behind views,
 * replacing the flat fill with a moving gradient band while a shared shimmer sweep is running.
 * drawHighlight does the core work. On its first call with a view it builds screen-sized gradient
 * paints in ShimmerState, and it starts the Choreographer frame callback unless the device is
 * low-RAM, an overlay is active or animations are disabled. It then records how far each view has
 * been drawn horizontally, and when the current sweep position overlaps the rectangle it paints
 * with the gradient moved to that position. The static paints, tempRect and ShimmerState are all
 * mutated without locking.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.Choreographer;
import android.view.View;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.Arrays;

public final class HighlightDrawing {
    /**
     * Flat-fill paint used when no shimmer applies; drawHighlight changes its alpha for each draw
     * and then restores its color.
     */
    public static final Paint lightPaint = new Paint(1);
    /**
     * Flat-fill counterpart of lightPaint, chosen when adaptiveTint is true.
     */
    public static final Paint darkPaint = new Paint(1);
    /**
     * Scratch rectangle reused by the shimmer path of drawHighlight so that no RectF is allocated
     * per frame; it is not reentrant.
     */
    public static final RectF tempRect = new RectF();

    static {
        lightPaint.setColor(536870911);
        darkPaint.setColor(520817424);
    }

    /**
     * Writes into out the leading segment of rect, whose width is the larger of the rect's height
     * and widthFactor of its width. For example, a 300x40 rect with factor 0.1 gives max(40, 30) =
     * 40.
     */
    public static void computeLeadingRect(RectF rect, float widthFactor, View view, RectF out) {
        RectF leftSeg;
        float segmentWidth = Math.max(rect.height(), rect.width() * widthFactor);
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL, so the segment is anchored at the right
        // edge instead of the left.
        if (view.getLayoutDirection() == 1) {
            float f2 = rect.right;
            leftSeg = new RectF(f2 - segmentWidth, rect.top, f2, rect.bottom);
        } else {
            float f3 = rect.left;
            leftSeg = new RectF(f3, rect.top, f3 + segmentWidth, rect.bottom);
        }
        out.set(leftSeg); // Copy to output rect
    }

    public static void drawPill(Canvas canvas, RectF rect, View view, int intensity, boolean adaptiveTint) {
        // Half the shorter side gives fully rounded ends; a 100x40 rect gets radius 20.
        float cornerRadius = Math.min(rect.width(), rect.height()) / 2.0f;
        drawHighlight(canvas, rect, cornerRadius, intensity, view, adaptiveTint);
    }

    public static void drawPillWithDefaultAlpha(Canvas canvas, RectF rect, View view, int intensity, int flags) {
        // When bit 8 of flags is set the pill is drawn at full intensity 255; otherwise the given
        // intensity is used. The light tint is always used here.
        int resolvedIntensity = (flags & 8) != 0 ? 255 : intensity;
        drawPill(canvas, rect, view, resolvedIntensity, false);
    }

    /**
     * Returns the x where a line of width width starts inside rect, right-aligned for
     * right-to-left paragraphs.
     */
    public static float getLineStartX(TextView textView, int line, Rect rect, float width) {
        Layout layout = textView.getLayout();
        // -1 is Layout.DIR_RIGHT_TO_LEFT; a TextView with no layout yet is treated as
        // left-to-right.
        if (layout != null && layout.getParagraphDirection(line) == -1) {
            return rect.right - width;
        }
        return rect.left;
    }

    public static void drawHighlight(Canvas canvas, RectF rect, float radius, int intensity, View view, boolean adaptiveTint) {
        Paint activePaint;
        int baseColor;
        // NaN means no shimmer offset applies, and the method falls through to the flat fill.
        float shimmerOffset = Float.NaN;

        computeOffset:
        if (view != null && !ShimmerState.lowRamDevice && OverlayState.active == null) {
            if (!ShimmerState.running) {
                Context context = view.getContext();
                // One-time setup of the gradient paints sized to the screen
                if (!ShimmerState.initialized) {
                    ShimmerState.initialized = true;
                    Object systemService = context.getSystemService("activity");
                    ActivityManager manager;
                    if (systemService instanceof ActivityManager) {
                        manager = (ActivityManager) systemService;
                    } else {
                        manager = null;
                    }
                    if (manager != null && manager.isLowRamDevice()) {
                        ShimmerState.lowRamDevice = true;
                    }
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    // Band width is 35% of the longer screen side; a 1920x1080 display gives 1920
                    // * 0.35 = 672 px.
                    ShimmerState.bandWidth = (ShimmerState.screenSize = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels))
                            * 0.35F;
                    Paint lightShimmer = new Paint(1);
                    float lightWidth = ShimmerState.bandWidth;
                    int[] lightColors = {536870911, 1040187391, 536870911};
                    float[] positions = {0.0F, 0.5F, 1.0F};
                    Shader.TileMode mode = Shader.TileMode.CLAMP;
                    // The gradient runs from x = 0 to bandWidth in the canvas's local coordinates
                    // and is clamped beyond that, so placing the band means translating the
                    // canvas.
                    lightShimmer.setShader(new LinearGradient(0.0F, 0.0F, lightWidth, 0.0F, lightColors, positions, mode));
                    ShimmerState.shimmerPaint = lightShimmer;
                    Paint darkShimmer = new Paint(1);
                    float darkWidth = ShimmerState.bandWidth;
                    int[] darkColors = {520817424, 1024133904, 520817424};
                    darkShimmer.setShader(new LinearGradient(0.0F, 0.0F, darkWidth, 0.0F, darkColors,
                            new float[]{0.0F, 0.5F, 1.0F}, mode));
                    ShimmerState.shimmerFocusPaint = darkShimmer;
                    int color = context.getColor(R.color.cel_sup);
                    Paint skeletonShimmer = new Paint(1);
                    int[] skeletonColors = new int[3];
                    skeletonColors[0] = color;
                    float skeletonWidth = ShimmerState.bandWidth;
                    skeletonColors[1] = context.getColor(R.color.cel_esqueleto_luz);
                    skeletonColors[2] = color;
                    skeletonShimmer.setShader(new LinearGradient(0.0F, 0.0F, skeletonWidth, 0.0F, skeletonColors,
                            new float[]{0.0F, 0.5F, 1.0F}, mode));
                }
                // A low-RAM result found during setup stops the shimmer on this and every later
                // call.
                if (ShimmerState.lowRamDevice) {
                    break computeOffset;
                }
                long uptimeMillis = SystemClock.uptimeMillis();
                // After animations were found disabled, the settings lookup is skipped until
                // retryAfterMillis passes.
                if (uptimeMillis < ShimmerState.retryAfterMillis) {
                    break computeOffset;
                }
                // Animations disabled system-wide: check again later
                if (Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale",
                        1.0F) == 0.0F) {
                    // Waits 2000 ms before checking the animator scale again, so the setting is
                    // not read on every draw.
                    ShimmerState.retryAfterMillis = uptimeMillis + 2000L;
                    break computeOffset;
                }
                // Marks the sweep as running and resets the timing fields to -1 and the frame
                // counters to 0 before posting, so the frame callback starts from a clean state.
                ShimmerState.running = true;
                ShimmerState.firstFrameTime = -1L;
                ShimmerState.lastFrameTime = -1L;
                ShimmerState.sweepStartTime = -1L;
                ShimmerState.sweepEndTime = -1L;
                FrameStats stats = ShimmerState.frameStats;
                stats.frameCount = 0;
                stats.skippedFrames = 0;
                Choreographer.getInstance().postFrameCallback(ShimmerState.INSTANCE);
            }
            // Track the horizontal extent drawn for this view
            int count = ShimmerState.viewCount;
            int index = 0;
            // A linear search for this view; if found, its recorded span only grows (minimum left,
            // maximum right); if not, it is appended.
            while (true) {
                if (index >= count) {
                    int size = ShimmerState.viewCount;
                    View[] views = ShimmerState.views;
                    // When the arrays are full, all three are doubled together so their indices
                    // stay aligned.
                    if (size == views.length) {
                        ShimmerState.views = Arrays.copyOf(views, size * 2);
                        ShimmerState.lefts = Arrays.copyOf(ShimmerState.lefts, ShimmerState.viewCount * 2);
                        ShimmerState.rights = Arrays.copyOf(ShimmerState.rights, ShimmerState.viewCount * 2);
                    }
                    View[] grown = ShimmerState.views;
                    int slot = ShimmerState.viewCount;
                    grown[slot] = view;
                    ShimmerState.lefts[slot] = rect.left;
                    ShimmerState.rights[slot] = rect.right;
                    ShimmerState.viewCount = slot + 1;
                    break;
                }
                if (ShimmerState.views[index] != view) {
                    index++;
                    continue;
                }
                float left = rect.left;
                float[] lefts = ShimmerState.lefts;
                if (left < lefts[index]) {
                    lefts[index] = left;
                }
                float right = rect.right;
                float[] rights = ShimmerState.rights;
                if (right > rights[index]) {
                    rights[index] = right;
                }
                break;
            }
            float sweep = ShimmerState.sweepPosition;
            if (!Float.isNaN(sweep)) {
                int[] location = ShimmerState.locationBuffer;
                view.getLocationInWindow(location);
                float viewX = location[0];
                // Skips views whose rect, in window coordinates, ends at or before the band or
                // starts at or after its end. Example: viewX 100, rect 0..200 becomes 100..300;
                // with sweep 250 it overlaps and shimmerOffset = 150.
                if (!(rect.right + viewX <= sweep) && !(rect.left + viewX >= ShimmerState.bandWidth + sweep)) {
                    shimmerOffset = sweep - viewX;
                }
            }
        }

        if (Float.isNaN(shimmerOffset)) {
            Paint paint;
            if (adaptiveTint) {
                paint = darkPaint;
            } else {
                paint = lightPaint;
            }
            if (adaptiveTint) {
                baseColor = 520817424;
            } else {
                baseColor = 536870911;
            }

            // Scales intensity into 0..31; 255 gives 31 and 128 gives 3968 / 255 = 15.
            paint.setAlpha((intensity * 31) / 255);

            if (radius > 0.0f) {
                canvas.drawRoundRect(rect, radius, radius, paint);
            } else {
                canvas.drawRect(rect, paint);
            }
            // setAlpha altered the shared paint, so resetting it to the static block's color keeps
            // the next caller independent of this intensity.
            paint.setColor(baseColor);
        } else {
            if (adaptiveTint) {
                Paint temp = ShimmerState.shimmerFocusPaint;
                if (temp == null) {
                    AppUtils.throwUninitializedProperty("pinturaSobreFoco");
                    throw null;
                }
                activePaint = temp;
            } else {
                Paint temp = ShimmerState.shimmerPaint;
                if (temp == null) {
                    AppUtils.throwUninitializedProperty("pintura");
                    throw null;
                }
                activePaint = temp;
            }

            activePaint.setAlpha(intensity);
            RectF shaderRect = tempRect;
            shaderRect.set(rect);
            // Offsetting the rect by -offset and translating the canvas by +offset cancel out for
            // the shape, while the shader origin lands at the sweep position.
            shaderRect.offset(-shimmerOffset, 0.0f);

            int saveCount = canvas.save();
            canvas.translate(shimmerOffset, 0.0f);

            if (radius > 0.0f) {
                canvas.drawRoundRect(shaderRect, radius, radius, activePaint);
            } else {
                canvas.drawRect(shaderRect, activePaint);
            }
            // Restores the translation so later drawing on this canvas is not shifted.
            canvas.restoreToCount(saveCount);
        }
    }
}
