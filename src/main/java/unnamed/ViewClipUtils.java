/*
 * Computes, for a view tree, the screen-space area hidden by content that cannot be redrawn from
 * drawables, along with the draw entries that must respect it. collectClipRegions walks the tree
 * in draw order. It adds outline Paths for surfaces, texture views, editable text, indeterminate
 * progress bars and clip-to-outline views, and adds ViewDrawEntry records for other backgrounds,
 * leaves and foregrounds. getMatrixToRoot places each item on screen, and computeClipRegions then
 * gives each entry the union of paths drawn after it. yieldCoroutine is an unrelated coroutine
 * helper.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class ViewClipUtils {

    // Product of the alphas from view up to and including stopAt
    public static float getCumulativeAlpha(View view, View stopAt) {
        // The loop stops at stopAt, including its alpha, or at the top of the hierarchy. For
        // example, a view with alpha 0.5 inside a stopAt parent with alpha 0.5 gives 0.25.
        float alpha = 1.0F;
        while (view != null) {
            alpha *= view.getAlpha();
            if (view == stopAt) {
                break;
            }
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                view = (View) parent;
                continue;
            }
            view = null;
        }
        return alpha;
    }

    public static Path createOutlinePath(View view, Matrix matrix, boolean useOutline) {
        float radius;
        // With useOutline false the path is a plain rectangle. With it true, the outline
        // provider's corner radius is used.
        if (useOutline) {
            Drawable background = view.getBackground();
            if (background != null && (background.getBounds().width() != view.getWidth()
                    || background.getBounds().height() != view.getHeight())) {
                // Background bounds are resized to the view first, so an outline derived from the
                // background matches the view's current size.
                background.setBounds(0, 0, view.getWidth(), view.getHeight());
            }
            Outline outline = new Outline();
            ViewOutlineProvider outlineProvider = view.getOutlineProvider();
            if (outlineProvider != null) {
                outlineProvider.getOutline(view, outline);
            }
            radius = outline.getRadius();
            // A negative radius is clamped to 0 so the path stays a valid rectangle.
            if (radius < 0.0F) {
                radius = 0.0F;
            }
        } else {
            radius = 0.0F;
        }
        Path path = new Path();
        path.addRoundRect(new RectF(0.0F, 0.0F, view.getWidth(), view.getHeight()), radius, radius, Path.Direction.CW);
        // The path is built in view-local coordinates and then mapped to screen space by the
        // caller's matrix.
        path.transform(matrix);
        return path;
    }

    // Matrix from view's coordinates to screen coordinates, given the root view's screen location
    public static Matrix getMatrixToRoot(View view, View rootView, int[] rootLocation) {
        Matrix matrix = new Matrix();
        View parentView;
        // The view's own transform is applied before its offset into the parent, which is its
        // left/top minus the parent's scroll. The rootView's own transform is never included. For
        // example, a direct child of the root at left 10, top 20, with the root on screen at
        // (0,50), maps its origin to (10,70).
        for (; view != rootView; view = parentView) {
            if (!view.getMatrix().isIdentity()) {
                matrix.postConcat(view.getMatrix());
            }
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                parentView = (View) parent;
            } else {
                parentView = null;
            }
            if (parentView == null) {
                break;
            }
            matrix.postTranslate(view.getLeft() - parentView.getScrollX(), view.getTop() - parentView.getScrollY());
        }
        matrix.postTranslate(rootLocation[0], rootLocation[1]);
        return matrix;
    }

    public static ClipRegions computeClipRegions(View view) {
        ClipRegions regions = new ClipRegions((byte) 9);
        // A detached or zero-size view returns the regions object with nothing collected.
        if (view.isAttachedToWindow() && view.getWidth() > 0 && view.getHeight() > 0) {
            View rootView = view.getRootView();
            int[] rootLocation = new int[2];
            rootView.getLocationOnScreen(rootLocation);
            ArrayList<Object> list = new ArrayList<>();
            int visibility = view.getVisibility();
            int i = 0;
            // A view that is not VISIBLE contributes only its full rectangle, because
            // collectClipRegions would skip it entirely.
            if (visibility != 0) {
                list.add(createOutlinePath(view, getMatrixToRoot(view, rootView, rootLocation), false));
            } else {
                collectClipRegions(list, view, rootView, rootLocation);
            }
            // Walk from front to back so each draw entry gets the union of the opaque paths above it
            Path path = new Path();
            int index = list.size() - 1;
            if (index >= 0) {
                while (true) {
                    int nextIndex = index - 1;
                    Object item = list.get(index);
                    if (item instanceof Path) {
                        path.op((Path) item, Path.Op.UNION);
                    } else if (item instanceof ViewDrawEntry && !path.isEmpty()) {
                        ((ViewDrawEntry) item).clipPath = new Path(path);
                    }
                    if (nextIndex < 0) {
                        break;
                    }
                    index = nextIndex;
                }
            }
            ((Path) regions.path).set(path);
            ArrayList entries = (ArrayList) regions.entries;
            int size = list.size();
            // Entries are copied in draw order, because i still starts at 0.
            while (i < size) {
                Object item = list.get(i);
                i++;
                if (item instanceof ViewDrawEntry) {
                    entries.add(item);
                }
            }
        }
        return regions;
    }

    // Adds an outline path for views whose content cannot be captured as drawables,
    // otherwise draw entries for backgrounds, children and foregrounds.
    public static void collectClipRegions(ArrayList<Object> list, View view, View rootView, int[] rootLocation) {
        // Invisible, fully transparent or zero-size views add nothing, and their children are
        // skipped too.
        if (view.getVisibility() == 0 && !(view.getAlpha() <= 0.0F) && view.getWidth() > 0 && view.getHeight() > 0) {
            Matrix matrix = getMatrixToRoot(view, rootView, rootLocation);
            outline: {
                if (!view.getClipToOutline() && !(view instanceof SurfaceView) && !(view instanceof TextureView)
                        && (!(view instanceof ProgressBar) || !((ProgressBar) view).isIndeterminate())) {
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        if (textView.onCheckIsTextEditor() || textView.isTextSelectable()) {
                            break outline;
                        }
                    }
                    boolean isGroup = view instanceof ViewGroup;
                    int i = 0;
                    if (isGroup) {
                        ViewGroup group = (ViewGroup) view;
                        if (group.getBackground() != null) {
                            // The background entry is added before the children and the foreground
                            // entry after them, so list order follows drawing order.
                            list.add(new ViewDrawEntry(view, 1, matrix, getCumulativeAlpha(view, rootView)));
                        }
                        int childCount = group.getChildCount();
                        for (; i < childCount; i++) {
                            View childAt = group.getChildAt(i);
                            collectClipRegions(list, childAt, rootView, rootLocation);
                        }
                        if (group.getForeground() != null) {
                            list.add(new ViewDrawEntry(view, 2, matrix, getCumulativeAlpha(view, rootView)));
                            return;
                        }
                        return;
                    }
                    list.add(new ViewDrawEntry(view, 0, matrix, getCumulativeAlpha(view, rootView)));
                    return;
                }
            }
            // Clip-to-outline views use their real outline radius; the other cases use a plain
            // rectangle.
            list.add(createOutlinePath(view, matrix, view.getClipToOutline()));
        }
    }

    // Re-dispatches the continuation so other coroutines can run; returns COROUTINE_SUSPENDED when dispatched
    public static final Object yieldCoroutine(Continuation continuation) {
        CoroutineContext context = continuation.getContext();
        kotlinx.coroutines.JobKt.ensureActive(context);
        InterceptedContinuation intercepted = ContinuationUtils.intercepted(continuation);
        DispatchedContinuation dispatched;
        if (intercepted instanceof DispatchedContinuation) {
            dispatched = (DispatchedContinuation) intercepted;
        } else {
            dispatched = null;
        }
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object result;
        // Without a dispatched continuation it returns Unit at once and does not suspend.
        if (dispatched == null) {
            result = unit;
        } else {
            CoroutineDispatcher dispatcher = dispatched.dispatcher;
            // Both branches dispatch the continuation. When the dispatcher reports that no
            // dispatch is needed, a YieldContext is added to the context it is given.
            if (DispatchUtils.safeIsDispatchNeeded(dispatcher, context)) {
                // State and resume mode are set before dispatch so the resumed continuation
                // receives Unit.
                dispatched.state = unit;
                dispatched.resumeMode = 1;
                dispatcher.dispatch(context, dispatched);
            } else {
                CoroutineContext yieldContext = context.plus(new YieldContext(YieldContext.KEY));
                dispatched.state = unit;
                dispatched.resumeMode = 1;
                dispatcher.dispatch(yieldContext, dispatched);
            }
            result = suspended;
        }
        if (result == suspended) {
            return result;
        }
        return unit;
    }
}
