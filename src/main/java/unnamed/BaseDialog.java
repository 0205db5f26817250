/*
 * Base for full-window dialogs whose content slides by a progress value while a scrim view fades
 * behind it. Subclasses supply the content view, the progress getter and setter, the styling and
 * the transition. onCreate sets up the window and finds the scrim. onStart resets to progress 1
 * with alpha 0 and posts the entry animation. dismiss animates progress from its current value up
 * to 1 and hides the dialog at once when animations are off or the activity is going away. Both
 * paths share one animator and the dismissing flag, so a new animation first cancels the running
 * one.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import androidx.core.graphics.Insets;

import com.xenoplayer.tv.R;

public abstract class BaseDialog extends Dialog {
    /**
     * The single running show or hide animation, or null.
     */
    public ValueAnimator animator;
    public boolean cancelable = true;
    /**
     * Set while the hide animation runs, so a second dismiss call does nothing.
     */
    public boolean dismissing;
    public boolean started;
    /**
     * Last scrim alpha, kept within 0 to 1.
     */
    public float alpha = 1f;
    public View scrim;
    public Insets transition = Insets.NONE;

    public BaseDialog(Context context) {
        super(context, R.style.CelCapa);
    }

    public abstract float currentProgress();
    public abstract void setProgress(float p);
    public abstract void updateStyle();
    public abstract void setTransition(Insets transition);

    public int layoutResId() {
        return R.layout.cel_dialogo;
    }
    public abstract View contentView();

    /**
     * Hides at once with no animation and resets the animation state, so a later dismiss can run
     * again.
     */
    public final void cancelAndHide() {
        if (animator != null) animator.cancel();
        
        animator = null; 
        dismissing = false;
        if (super.isShowing()) super.dismiss();
    }

    @Override
    public final void dismiss() {
        if (dismissing) return;

        Activity act = null;
        Context ctx = getContext();
        // Unwraps the context until an Activity is found; act stays null if none is found.
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) { act = (Activity) ctx; break; }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }

        // Skips the animation when there is nothing to animate or no live window to run it in.
        if (!isShowing() || !TextFactory.animationsEnabled(getContext()) || act == null || act.isFinishing() || act.isDestroyed() || !getScrim().isAttachedToWindow()) {
            cancelAndHide();
            return;
        }

        dismissing = true;
        if (animator != null) animator.cancel();

        final float currentProgress = currentProgress();
        final float startAlpha = alpha;

        ValueAnimator anim = ValueAnimator.ofFloat(currentProgress, 1f);
        // Scales the time by the distance left: at progress 0.5 the hide takes 100 ms, and at 0.8
        // it would take 40 ms but is raised to 60 ms.
        long dur = (long) (200f * (1f - currentProgress)); 
        if (dur < 60) dur = 60;
        anim.setDuration(dur);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.addUpdateListener(new DismissUpdateListener(this, startAlpha, currentProgress));
        anim.addListener(new DialogAnimatorListener(this, (byte) 0));

        anim.start();
        animator = anim;
    }

    public final View getScrim() {
        // The scrim exists only after onCreate has found it.
        if (scrim == null) throw new IllegalStateException("velo");
        return scrim;
    }

    public final void setScrimAlpha(float a) {
        // A value such as 1.3 is clamped to 1, which becomes a drawable alpha of 255.
        alpha = RangeUtils.clamp(a, 0f, 1f);
        Drawable d = getScrim().getBackground();
        if (d != null) d.setAlpha((int) (alpha * 255f));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId());

        Window win = getWindow();

        // The dialog window covers the whole screen.
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT); 
        PlayerHandle.configureWindow(win);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = win.getAttributes();
            // From API 28 on, content may extend into the display cutout on the short edges.
            attributes.layoutInDisplayCutoutMode =  
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            win.setAttributes(attributes);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { 
            win.setStatusBarContrastEnforced(false); 
            win.setNavigationBarContrastEnforced(false); 
        } 

        final View deco = win.getDecorView();
        KeyboardController keyboard = new KeyboardController(deco);
        BarsController bars;
        // Picks the bars controller for the running API level, checking the newest level first.
        if (Build.VERSION.SDK_INT >= 35) {
            bars = new BarsController35(win, keyboard);
        } else if (Build.VERSION.SDK_INT >= 30) {
            bars = new BarsController30(win, keyboard);
        } else if (Build.VERSION.SDK_INT >= 26) {
            bars = new BarsController26(win, keyboard);
        } else {
            bars = new BarsControllerBase(win, keyboard);
        }
        bars.applyStatusBarStyle();
        bars.applyNavigationBarStyle();

        // Refs
        View scrim = findViewById(R.id.cel_capa_velo);
        this.scrim = scrim;
        
        // Se muta el fondo para cambiar su alpha sin afectar a otras vistas que lo compartan
        getScrim().setBackground(getScrim().getBackground() != null ? getScrim().getBackground().mutate() : null);
        getScrim().setOnClickListener(new ClickDispatcher(this, (byte) 3)); 

        // Runs after the scrim is set, so the styling can use getScrim.
        updateStyle();
        
        WindowInsetsHelper.setInsetsListener(getScrim(), new TypedCallbackWrapper(this, (byte) 1));
    }

    // Animación al aparecer (ON START)
    @Override public final void onStart() {
        super.onStart();
        dismissing = false;
        
        if (animator != null) animator.cancel();
        // Starts hidden: a clear scrim and progress 1, the same end point that dismiss animates
        // to.
        setScrimAlpha(0f);
        setProgress(1f);
        if (!TextFactory.animationsEnabled(getContext())) {
            // Without animations the dialog jumps straight to fully shown.
            setScrimAlpha(1f);
            setProgress(0f);
            return;
        }

        // Posted so the entry animation starts once the content view has been laid out.
        contentView().post(new ListenerTask(this, (byte) 8));
    }

    @Override
    public final void setCancelable(boolean flag) {
        super.setCancelable(flag);
        // Keeps its own copy of the flag in cancelable, next to the Dialog setting.
        this.cancelable = flag;
    }
}
