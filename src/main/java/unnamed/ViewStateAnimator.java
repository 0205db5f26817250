/*
 * Drives a set of views and an AnimationChain scrim through four content states. setState is the
 * only entry point. It filters the requested state, cancels any running fade, records the new
 * state, then applies that state's alpha, visibility and scrim settings. Ordinal 1 also starts a
 * 150 ms fade-in, kept in visibilityAnimator so the next call can cancel it.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewStateAnimator {

    public final AnimationChain contentState;
    public final View[] views;
    public ValueAnimator visibilityAnimator;
    public ContentState state;

    /**
     * The initial state is recorded without touching the views or the scrim; they change only on a
     * later setState that asks for a different state.
     */
    public ViewStateAnimator(AnimationChain contentState, View... views) {
        this.contentState = contentState;
        this.views = views;
        this.state = ContentState.CONTENIDO;
    }

    public static void setViewVisible(View view, boolean visible) {
        // 0 and 4 are View.VISIBLE and View.INVISIBLE; the check skips setVisibility when nothing
        // would change.
        int visibility = visible ? 0 : 4;
        if (view.getVisibility() != visibility) view.setVisibility(visibility);
    }

    public final void setState(ContentState contentState) {
        contentState.getClass();
        ContentState state = contentState;
        // LLEGA requested while already in CONTENIDO collapses to CONTENIDO. LLEGA passes the next
        // check even when unchanged, so a repeated LLEGA is handled again.
        if (state == ContentState.LLEGA && this.state == ContentState.CONTENIDO) state = ContentState.CONTENIDO;
        ContentState prev = this.state;
        if (state != prev || state == ContentState.LLEGA) {
            AnimationChain animationChain = this.contentState;
            ValueAnimator animator = this.visibilityAnimator;
            // The field is cleared before cancel(), so cancel's listener callbacks run with no
            // animator recorded as current.
            this.visibilityAnimator = null;
            if (animator != null) animator.cancel();
            this.state = state;
            int ordinal = state.ordinal();
            if (ordinal == 0) {
                animationChain.setScrimVisible(false);
                animationChain.setScrimAlpha(255);
                for (View view : this.views) {
                    view.setAlpha(1.0f);
                    // Views that are GONE (8) stay GONE in ordinals 0 and 1, while ordinals 2 and
                    // 3 set every view INVISIBLE, GONE ones included.
                    if (view.getVisibility() != 8) setViewVisible(view, true);
                }
                return;
            } else if (ordinal == 1) {
                for (View view : this.views) {
                    view.setAlpha(0.0f);
                    if (view.getVisibility() != 8) setViewVisible(view, true);
                }
                final boolean reduceMotion = animationChain.reduceMotion;
                final ValueAnimator fadeIn = ValueAnimator.ofFloat(0.0f, 1.0f);
                fadeIn.setDuration(150);
                fadeIn.addUpdateListener(new FadeUpdateListener(this, reduceMotion));
                fadeIn.addListener(new AnimatorEnd(this, (byte) 5));
                fadeIn.start();
                this.visibilityAnimator = fadeIn;
                return;
            } else if (ordinal == 2) {
                animationChain.setScrimVisible(false);
                for (View view : this.views) setViewVisible(view, false);
                return;
            } else if (ordinal == 3) {
                animationChain.setScrimAlpha(255);
                animationChain.setScrimVisible(true);
                for (View view : this.views) setViewVisible(view, false);
                return;
            }
            // Any ordinal outside 0 to 3 ends in Diagnostics.throwAssertion.
            Diagnostics.throwAssertion();
        }
    }
}
