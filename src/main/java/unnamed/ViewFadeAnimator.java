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
        this.controller.schedule(src, true);
    }

    public final void cancel()
    {
        this.controller.clear();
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
}
