/*
 * Changes the opacity of a fixed group of views together. show hands a value to a DetailController
 * built around this instance. cancel clears that controller's pending work, stops any running
 * animator, then restores every view to full opacity.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import java.io.Serializable;

public final class ViewFadeAnimator
{
    public final View[] views;
    public final DetailController controller;
    public ValueAnimator animator;

    public ViewFadeAnimator(View ... views)
    {
        super();
        this.views = views;
        DetailController tv = new DetailController(new LineConsumer(this, (byte) 15));
        this.controller = tv;
    }

    public final void setAlpha(float alpha)
    {
        View[] targets = this.views;
        for (View view : targets)
        {
            view.setAlpha(alpha);
        }
    }

    public final void show(Serializable src)
    {
        this.controller.publish(String.valueOf(src), true);
    }

    public final void cancel()
    {
        this.controller.cancel();
        ValueAnimator running = this.animator;
        if (running != null)
        {
            this.animator = null;
            running.cancel();
        }

        // This runs even when nothing was animating, so after cancel every view is always fully
        // opaque.
        this.setAlpha(1.0F);
    }

    /** The content arrived (LLEGA: the views fade in over 250 ms) or is simply there (at once). */
    public final void onState(Object state)
    {
        ValueAnimator running = this.animator;
        if (running != null)
        {
            this.animator = null;
            running.cancel();
        }
        if (state != ContentState.LLEGA)
        {
            this.setAlpha(1.0F);
            return;
        }
        ValueAnimator fade = ValueAnimator.ofFloat(0.0F, 1.0F);
        fade.setDuration(250L);
        fade.addUpdateListener(animation -> this.setAlpha((Float) animation.getAnimatedValue()));
        this.animator = fade;
        fade.start();
    }
}
