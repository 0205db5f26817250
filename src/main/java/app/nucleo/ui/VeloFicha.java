/*
 * Overlay view that draws three gradients in the background colour: one fading across from the
 * start edge, one rising from the bottom, and a lighter one from the top. updateShaders rebuilds
 * them for a given size. It runs on size change and, once sized, when the layout direction
 * changes. onDraw only fills the view with each paint in turn.
 */
package app.nucleo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.xenoplayer.tv.R;

import unnamed.Logger2;

public final class VeloFicha extends View {
    public final int fadeColor;
    public final Paint horizontalFadePaint;
    public final Paint bottomFadePaint;
    public final Paint topFadePaint;
    public VeloFicha(Context context) {
        this(context, null);
    }

    public VeloFicha(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.fadeColor = context.getColor(R.color.fondo);
        this.horizontalFadePaint = new Paint();
        this.bottomFadePaint = new Paint();
        this.topFadePaint = new Paint();
    }

    public final void updateShaders(float f, float f2) {
        Object obj = null;
        // In right-to-left layout the start edge is on the right, so the gradient runs from the
        // width back to 0.
        if (getLayoutDirection() == 1) {
            obj = 1;
        }
        float f3 = obj != null ? f : 0;
        float f4 = obj != null ? 0 : f;
        // Opaque at the start edge, 85% at a fifth of the width, 40% at 46%, and clear from 70% on
        // because of CLAMP.
        LinearGradient linearGradient = new LinearGradient(f3, 0.0f, f4, 0.0f,
                new int[]{alphaColor(1.0f), alphaColor(0.85f), alphaColor(0.4f), alphaColor(0.0f)},
                new float[]{0.0f, 0.2f, 0.46f, 0.7f}, Shader.TileMode.CLAMP);
        Paint paint = this.horizontalFadePaint;
        paint.setShader(linearGradient);
        // Runs upward: opaque at the bottom and clear from 48% of the height up.
        LinearGradient linearGradient2 = new LinearGradient(0.0f, f2, 0.0f, 0.0f,
                new int[]{alphaColor(1.0f), alphaColor(0.7f), alphaColor(0.0f)},
                new float[]{0.0f, 0.18f, 0.48f}, Shader.TileMode.CLAMP);
        paint = this.bottomFadePaint;
        paint.setShader(linearGradient2);
        // Half opacity at the top and clear from a fifth of the height down.
        Shader linearGradient3 = new LinearGradient(0.0f, 0.0f, 0.0f, f2,
                new int[]{alphaColor(0.5f), alphaColor(0.0f)},
                new float[]{0.0f, 0.2f}, Shader.TileMode.CLAMP);
        paint = this.topFadePaint;
        paint.setShader(linearGradient3);
    }

    @Override
    public final void onRtlPropertiesChanged(int i) {
        super.onRtlPropertiesChanged(i);
        // Before the first size there is nothing to rebuild; onSizeChanged does it then.
        if (getWidth() > 0) {
            updateShaders((float) getWidth(), (float) getHeight());
        }
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        updateShaders((float) i, (float) i2);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float width = (float) getWidth();
        float height = (float) getHeight();
        canvas.drawRect(0, 0, width, height, this.horizontalFadePaint);
        canvas.drawRect(0, 0, width, height, this.bottomFadePaint);
        canvas.drawRect(0, 0, width, height, this.topFadePaint);
    }

    // The background colour with the given opacity (0 to 1).
    public final int alphaColor(float f) {
        // 0.85 gives 216.75, truncated to 216. That byte replaces the colour's own alpha and keeps
        // its RGB.
        int i = (int) ((f * 255.0f));
        if (i >= 0 && i < 256) {
            return (i << 24) | (this.fadeColor & 16777215);
        }
        String str = "alpha must be between 0 and 255.";
        // Out-of-range values are reported through Logger2.fail. If that call returns, 0 (fully
        // transparent) is used.
        Logger2.fail(str);
        return 0;
    }

}
