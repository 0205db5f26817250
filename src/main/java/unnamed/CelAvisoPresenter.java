/*
 * Shows a transient notice at the bottom of an activity's content frame. Any notice already tagged
 * "cel_aviso" is removed first, so at most one is shown. The new view gets text, an optional icon
 * and an optional action, and positionAviso places it above a visible bottom bar or the bottom
 * inset. A layout watcher and an attach-state listener are hooked to the frame. The view then
 * fades and slides in, and a dismiss task is posted after a timeout that depends on whether there
 * is an action.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.xenoplayer.tv.R;

import java.lang.reflect.Field;

public final class CelAvisoPresenter {
    public static void showAviso(Activity activity, String str, int i, String str2, Task task, int i2) {
        // Bits of i2 swap in defaults: 4 uses the check-circle icon, 8 drops the action text and
        // 16 drops the task.
        if ((i2 & 4) != 0) {
            i = R.drawable.ico_check_circle;
        }
        if ((i2 & 8) != 0) {
            str2 = null;
        }
        if ((i2 & 16) != 0) {
            task = null;
        }
        activity.getClass();
        FrameLayout frameLayout = (FrameLayout) activity.findViewById(android.R.id.content);
        frameLayout.getClass();
        // The old notice loses its tag and any running animation before removal, so lookups by tag
        // find only the new one.
        View findViewWithTag = frameLayout.findViewWithTag("cel_aviso");
        if (findViewWithTag != null) {
            findViewWithTag.setTag(null);
            findViewWithTag.animate().cancel();
            frameLayout.removeView(findViewWithTag);
        }
        View inflate = LayoutInflater.from(activity).inflate(R.layout.cel_aviso, frameLayout, false);
        inflate.setTag("cel_aviso");
        ((TextView) inflate.findViewById(R.id.cel_aviso_texto)).setText(str);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.cel_aviso_icono);
        // Icon id 0 hides the icon instead of loading a resource.
        if (i == 0) {
            imageView.setVisibility(8);
        } else {
            imageView.setImageResource(i);
        }
        TextView textView = (TextView) inflate.findViewById(R.id.cel_aviso_accion);
        // The action view is made visible only when action text is given; its click handler
        // receives the task and the activity.
        if (str2 != null) {
            textView.setText(str2);
            textView.setVisibility(0);
            textView.setOnClickListener(new ClickHandler(task, activity, (byte) 6));
        }
        Resources resources = activity.getResources();
        // Full width and wrap-content height; positionAviso may still cap the width.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2, 81);
        positionAviso(activity, frameLayout, layoutParams);
        inflate.setElevation(resources.getDimension(R.dimen.cel_aviso_sombra));
        frameLayout.addView(inflate, layoutParams);
        LayoutParamsWatcher layoutParamsWatcher = new LayoutParamsWatcher(inflate, activity, frameLayout);
        // The watcher receives the notice, the activity and the frame and listens to every global
        // layout pass of the frame.
        frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutParamsWatcher);
        inflate.addOnAttachStateChangeListener(new AttachStateListener(frameLayout, layoutParamsWatcher, (byte) 0));
        int i3 = Build.VERSION.SDK_INT;
        if (i3 >= 28) {
            inflate.setOutlineSpotShadowColor(1711276032);
            inflate.setOutlineAmbientShadowColor(1711276032);
        }
        inflate.setAlpha(0.0f);
        Context context = inflate.getContext();
        context.getClass();
        // The slide starts 16 dp below its place, rounded to pixels: at density 2.0 this is (int)
        // (32 + 0.5) = 32 px.
        inflate.setTranslationY((int) ((16.0f * context.getResources().getDisplayMetrics().density) + 0.5f));
        inflate.animate().alpha(1.0f).translationY(0.0f).setDuration(150L).start();
        // Base timeout is 8 s with an action and 4 s without.
        long j = str2 != null ? 8000L : 4000L;
        boolean z = str2 != null;
        // On API 29 and later the accessibility service may return a longer timeout from the
        // user's settings, with a different flag set depending on whether there is an action.
        if (i3 >= 29) {
            Object systemService = activity.getSystemService("accessibility");
            AccessibilityManager accessibilityManager = systemService instanceof AccessibilityManager ? (AccessibilityManager) systemService : null;
            if (accessibilityManager != null) {
                j = accessibilityManager.getRecommendedTimeoutMillis((int) j, z ? 7 : 3);
            }
        }
        // Dismissal is posted on the notice view itself together with the frame it sits in.
        inflate.postDelayed(new AvisoDismissTask(inflate, frameLayout), j);
    }

    /**
     * Sets width and margins of the notice's layout params from the container view's size and what
     * sits at the bottom of the window.
     */
    public static void positionAviso(Activity activity, View view, FrameLayout.LayoutParams layoutParams) {
        int i;
        Resources resources = activity.getResources();
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.cel_aviso_afuera);
        int dimensionPixelSize2 = resources.getDimensionPixelSize(R.dimen.cel_aviso_max);
        int width = view.getWidth();
        // Before the first layout the view has no width, so the screen width stands in.
        if (width <= 0) {
            width = resources.getDisplayMetrics().widthPixels;
        }
        // The width is capped only when the container minus both side margins exceeds the max:
        // 1920 px wide with 24 px margins and a 600 px max gives 1872 > 600, so 600; a 400 px
        // container gives 352, so match parent.
        layoutParams.width = width - (dimensionPixelSize * 2) <= dimensionPixelSize2 ? -1 : dimensionPixelSize2;
        View findViewById = activity.findViewById(R.id.cel_barra_abajo);
        int i2 = 0;
        if (findViewById != null && findViewById.isShown() && findViewById.getHeight() > 0) {
            // Keep the notice above the bottom bar
            int[] iArr = new int[2];
            int[] iArr2 = new int[2];
            findViewById.getLocationInWindow(iArr);
            view.getLocationInWindow(iArr2);
            // Lift equals how far the container's bottom reaches below the bar's top: a container
            // from 0 to 1080 and a bar starting at 1000 give 80 px; it is never negative.
            i = Math.max(0, (iArr2[1] + view.getHeight()) - iArr[1]);
        } else {
            Field field = ReflectCache.field;
            WindowInsetsCompat findInsets = ViewCompat.getRootWindowInsets(view);
            if (findInsets != null) {
                // Without a visible bar the bottom inset of the view's window insets is used, or 0
                // when there are none.
                i2 = findInsets.getInsets(527).bottom;
            }
            i = i2;
        }
        // Bottom margin adds the outer margin on top of the lift, so the notice never touches the
        // bar or the inset edge.
        layoutParams.setMargins(dimensionPixelSize, 0, dimensionPixelSize, i + dimensionPixelSize);
    }
}
