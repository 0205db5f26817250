/*
 * Builds the side brightness bar: it works out a starting brightness, creates the BrightnessSlider
 * view and adds it to the container with params suited to the container type. The start prefers
 * the window's own brightness, falls back to the system setting and is finally held within 0.02 to
 * 1. The drag fields and handlers are not set here, and previousY starts as NaN.
 */
package unnamed;

import android.content.ContentResolver;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.nucleo.ui.ReproductorActivity;

import com.xenoplayer.tv.R;

/**
 * LA BARRA DE DESLIZAR BRILLO, a un costado del contenedor.
 */
public final class BrightnessController {
    public final ReproductorActivity activity;
    public final BrightnessSlider brightnessView;
    /**
     * Current level as a fraction of full brightness, kept between 0.02 and 1 at construction.
     */
    public float brightness;
    public boolean isDragging;
    /**
     * NaN until a vertical touch position has been recorded.
     */
    public float previousY;
    public Task touchDownHandler;
    public Task touchUpHandler;
    public Task gestureController;

    public BrightnessController(@NonNull final ReproductorActivity activity, @NonNull final View container) {
        this.activity = activity;

        final ViewGroup actualContainer = (container instanceof ViewGroup) ? ((ViewGroup) container) : null;
        // Logs and then throws; throw null raises a NullPointerException, so the bar is never
        // built without a ViewGroup.
        if (actualContainer == null) {
            Logger2.fail("La barra de brillo necesita un contenedor (un ViewGroup)");
            throw null;
        }

        float startValue;

        // 1. la ventana ya tiene un brillo propio (entre 0 y 1)?
        final float screenBrightness = activity.getWindow().getAttributes().screenBrightness;
        Float windowBrightness = null;
        // A negative value such as -1 means the window has no brightness of its own, so the system
        // setting is read instead.
        if (0f <= screenBrightness && screenBrightness <= 1f) {
            windowBrightness = screenBrightness;
        }
        if (windowBrightness != null) {
            startValue = windowBrightness;
        } else {
            // 2. si no, leemos el brillo del sistema
            final ContentResolver resolver = activity.getContentResolver();

            int systemBright = 128;
            try {
                systemBright = android.provider.Settings.System.getInt(resolver, android.provider.Settings.System.SCREEN_BRIGHTNESS, 128);
            } catch (Exception e) {
                // si no se puede leer, queda el valor por defecto
            }

            boolean isAuto = false;
            try {
                final int mode = android.provider.Settings.System.getInt(resolver, android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                isAuto = (mode == android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            } catch (Exception e) {
                // si no se puede leer, se toma como manual
            }

            // The system setting uses a 0 to 255 scale; the default 128 gives about 0.502.
            startValue = (float) (systemBright / 255.0f);
            startValue = MathUtils.clamp(startValue, 0f, 1f);

            // con brillo automatico, como mucho 0.4f
            if (isAuto) {
                final float AUTO_SAFE_BRIGHTNESS = 0.4f;
                // In automatic mode the start is capped: 0.8 becomes 0.4, while 0.3 stays 0.3.
                startValue = Math.min(startValue, AUTO_SAFE_BRIGHTNESS);
            }
        }

        // The lower bound keeps the start from being fully dark: a window value of 0 becomes 0.02.
        this.brightness = MathUtils.clamp(startValue, 0.02f, 1f);

        final int barWidth = activity.getResources().getDimensionPixelSize(R.dimen.brillo_ancho);

        this.brightnessView = new BrightnessSlider(this, activity);
        this.brightnessView.setContentDescription(activity.getString(R.string.brillo));

        // los LayoutParams segun el tipo de contenedor
        final ViewGroup.LayoutParams params;
        // Height -1 is MATCH_PARENT; FrameLayout gets vertical centering on the start edge,
        // LinearLayout only vertical centering, and any other ViewGroup plain size.
        if (actualContainer instanceof android.widget.FrameLayout) {
            params = new android.widget.FrameLayout.LayoutParams(barWidth, -1, android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.START);
        } else if (actualContainer instanceof android.widget.LinearLayout) {
            final android.widget.LinearLayout.LayoutParams layParams = new android.widget.LinearLayout.LayoutParams(barWidth, -1);
            layParams.gravity = android.view.Gravity.CENTER_VERTICAL;
            params = layParams;
        } else {
            params = new ViewGroup.LayoutParams(barWidth, -1);
        }

        actualContainer.addView(this.brightnessView, params);

        this.previousY = Float.NaN;
    }
}
