/*
 * Drives the end-of-playback overlay, which shows credits, close, exit and a "next" button with a
 * countdown. The constructor looks up every child view of the container once, installs the pill
 * progress drawable as the next button's background, and wires the click and focus listeners.
 * applyFocusMode restyles the buttons, the count badge and the progress colors for one of two
 * modes kept in focusState, and it ends by calling updateIconTints. The countdown works like a
 * stopwatch: updateElapsed starts tickRunnable and records startTime, or adds the running span to
 * elapsedMillis and stops it, and reset sets both back to zero. hide sets state back to NADA,
 * changes focusability inside the container and fades it out.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.nucleo.ui.ReproductorActivity;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Pantalla final del reproductor: créditos, cerrar, salir y "siguiente" con cuenta regresiva.
 */
final public class EndScreenController {

    public final int photoWidth;
    public final int posterWidth;
    public final Context context;
    public final float density;
    public final float shadowRadius;
    /** The corner radius of the next episode's image. */
    public final float cornerRadius;
    public final int lightTextColor;
    public final int textColor;
    public final int whiteColor;

    public final Resources resources;
    public final android.view.ViewGroup container;
    public final ClipResult host;

    /**
     * NADA means hidden, and isShowing tests only this value. EPISODIO is the only state in which
     * updateElapsed runs the clock and animateInfo acts.
     */
    public EndState state;
    /**
     * Null until applyFocusMode first runs. updateIconTints does nothing while it is null.
     */
    public Boolean focusState;
    public boolean outroShown;

    /**
     * startTime is the uptime at which the current run began, or -1 while paused. elapsedMillis
     * holds the total of earlier runs, so while running the total is elapsedMillis plus now minus
     * startTime.
     */
    public long startTime, elapsedMillis;
    public int savedIndex;
    /**
     * updateElapsed starts the clock only while this is set.
     */
    public boolean countdownEnabled;

    public final View relatedView;
    public final LinearLayout row;
    public final View infoPanel;
    public final TextView topLabel;
    public final TextView titleView;
    public final TextView durationView;
    public final TextView plotView;
    public final ImageView posterView;
    public final View bottomBar;
    public final TextView creditsButton;
    /** Its icon and word follow its state (@color/xeno_letra_boton in reproductor_final). */
    public final View closeButton;
    public final View exitBox;
    public final View exitButton;
    public final View nextButton;
    public final TextView nextText;
    public final TextView countView;

    /**
     * Background of nextButton. applyFocusMode sets its three colors, and reset clears its
     * progress.
     */
    public final PillProgressDrawable progressDrawable;

    /**
     * Starts as EmptyList.INSTANCE rather than null.
     */
    public List similarItems;
    /**
     * Row element views. applyFocusMode updates their touch focusability together with the
     * buttons.
     */
    public final ArrayList rowItems;

    public String countText;
    public int lastSecond;

    /**
     * Each post is preceded by removeCallbacks, so at most one copy is queued at a time.
     */
    public final ControlsTask tickRunnable;

    /**
     * Requires the container to hold every view id looked up below, because the next, credits,
     * close and exit buttons are dereferenced at once. The controller starts hidden (NADA), and a
     * startTime of -1 means no countdown run is in progress.
     */
    public EndScreenController(android.view.ViewGroup andWerApp, ClipResult reality) {
        container = (android.view.ViewGroup) andWerApp;
        host = reality;
        state = EndState.NADA;
        Context ctx = container.getContext();
        context = ctx;
        resources = context.getResources();
        density = resources.getDisplayMetrics().density;
        relatedView = container.findViewById(R.id.final_parecidas);
        row = container.findViewById(R.id.final_fila);
        infoPanel = container.findViewById(R.id.final_info);
        topLabel = container.findViewById(R.id.final_arriba);
        titleView = container.findViewById(R.id.final_titulo);
        durationView = container.findViewById(R.id.final_duracion);
        plotView = container.findViewById(R.id.final_trama);
        posterView = container.findViewById(R.id.final_foto);
        bottomBar = container.findViewById(R.id.final_abajo);
        creditsButton = container.findViewById(R.id.final_creditos);
        closeButton = container.findViewById(R.id.final_cerrar);
        exitBox = container.findViewById(R.id.final_salir_caja);
        exitButton = container.findViewById(R.id.final_salir);
        nextButton = container.findViewById(R.id.final_siguiente);
        nextText = container.findViewById(R.id.final_siguiente_texto);
        countView = container.findViewById(R.id.final_cuenta);
        progressDrawable = new PillProgressDrawable();
        lightTextColor = context.getColor(R.color.final_sobre_blanco);
        textColor = context.getColor(R.color.texto);
        whiteColor = context.getColor(android.R.color.white);
        photoWidth = resources.getDimensionPixelSize(R.dimen.final_foto_ancho);
        // 5 dp converted to pixels.
        shadowRadius = 5.0f * density;
        cornerRadius = resources.getDimension(R.dimen.radio_imagen);
        posterWidth = ctx.getResources().getDimensionPixelSize(R.dimen.final_poster_ancho);
        countText = "";
        similarItems = EmptyList.INSTANCE;
        rowItems = new ArrayList();
        startTime = -1L;
        lastSecond = -1;
        // This uses the same ControlsTask class as the fade-out end action in hide; the byte tag
        // tells the two apart.
        tickRunnable = new ControlsTask(this, (byte) 1);
        nextButton.setBackground(progressDrawable);
        // A single listener class serves all buttons, and the byte tag names which one: 0 credits,
        // 1 close, 2 exit, 3 next.
        creditsButton.setOnClickListener(new ClickListener2(this, (byte) 0));
        closeButton.setOnClickListener(new ClickListener2(this, (byte) 1));
        exitButton.setOnClickListener(new ClickListener2(this, (byte) 2));
        nextButton.setOnClickListener(new ClickListener2(this, (byte) 3));
        nextButton.setOnFocusChangeListener(new FocusListener(this, (byte) 0));
        creditsButton.setOnFocusChangeListener(new FocusListener(this, (byte) 1));
        closeButton.setOnFocusChangeListener(new FocusListener(this, (byte) 2));
    }

    /**
     * Focused and pressed both map to focusedColor2, and every other state maps to normalColor2.
     * ColorStateList uses the first state set that matches, so the empty set must come last.
     */
    public static ColorStateList buildTextColors(int focusedColor2, int normalColor2) {
        return new ColorStateList(new int[][]{new int[]{android.R.attr.state_focused}, new int[]{android.R.attr.state_pressed}, new int[0]}, new int[]{focusedColor2, focusedColor2, normalColor2});
    }

    /**
     * The radius is 100 dp. For example, at density 2 it is 200 px, well over half of a 96 px tall
     * button, so the ends are fully rounded.
     */
    public static final GradientDrawable roundedBackground(EndScreenController endScreenController, int i) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(i);
        gradientDrawable.setCornerRadius(100.0f * endScreenController.density);
        return gradientDrawable;
    }

    /** Arranca el tick de la cuenta regresiva o lo pausa acumulando el tiempo transcurrido. */
    public final void updateElapsed() {
        long managed = SystemClock.uptimeMillis();
        // The clock runs only on the episode screen with the countdown enabled, and only in focus
        // mode or while the next button has focus. Any other call pauses it.
        if (state == EndState.EPISODIO && countdownEnabled && (AppUtils.equalsNullSafe(focusState, true) || nextButton.isFocused())) {
            // If the clock is already running, repeat calls keep the original start time.
            if (startTime < 0) {
                startTime = managed;
                nextButton.removeCallbacks(tickRunnable);
                // The first tick is scheduled 33 ms later.
                nextButton.postDelayed(tickRunnable, 33L);
                return;
            }
            return;
        }
        if (startTime >= 0) {
            // Worked example: started at 10000 ms and paused at 13500 ms, elapsedMillis grows by
            // 3500. A later run continues from that total instead of starting over.
            elapsedMillis += managed - startTime;
            startTime = -1L;
            nextButton.removeCallbacks(tickRunnable);
        }
    }

    public final void animateInfo(boolean show) {
        // Acts only when focusState is false and the state is EPISODIO. Hiding also resets the
        // countdown to 10, and the final updateElapsed then decides whether the clock runs or
        // pauses.
        if (AppUtils.equalsNullSafe(focusState, false) && state == EndState.EPISODIO) {
            countView.setVisibility(show ? 0 : View.GONE);
            updateIconTints();
            // Cancelling first means a quick show and hide starts from the current alpha instead
            // of finishing the old fade.
            infoPanel.animate().cancel();
            infoPanel.animate().alpha(show ? 1.0f : 0.0f).setDuration(220L).withLayer().start();
            if (!show) {
                reset();
            }
            updateElapsed();
        }
    }

    public final void show() {
        container.animate().cancel();
        container.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Alpha is set to 0 only when the overlay was not visible, so calling show during a
        // fade-out resumes from the current alpha. state is not changed here.
        if (container.getVisibility() != View.VISIBLE) {
            container.setAlpha(0.0f);
            container.setVisibility(View.VISIBLE);
        }
        container.animate().alpha(1.0f).setDuration(250L).start();
    }

    public final void applyFocusMode(boolean z) {
        // Returns early when the mode is unchanged, so repeated calls do not rebuild drawables.
        if (AppUtils.equalsNullSafe(focusState, z)) {
            return;
        }
        focusState = z;
        Context context2 = context;
        int color = context2.getColor(android.R.color.white);
        int color2 = context2.getColor(R.color.texto);
        int color3 = context2.getColor(R.color.final_sobre_blanco);
        Resources resources2 = resources;
        int integer = resources2.getInteger(R.integer.final_boton_icono);
        for (View view : (List<View>) ArrayUtils.asList(new View[]{creditsButton, closeButton, nextButton})) {
            // In focus mode the buttons cannot take focus by touch, and the same rule is applied
            // to every row item below.
            view.setFocusableInTouchMode(!z);
        }
        exitBox.setVisibility(z ? 0 : View.GONE);
        // Focus mode uses a fixed drawable. The other mode builds a new pill state list from
        // final_boton and white.
        closeButton.setBackground(z ? context2.getDrawable(R.drawable.final_salir_fondo) : buildStateBackground(context2.getColor(R.color.final_boton), color));
        if (z) {
            creditsButton.setBackground(null);
            creditsButton.setTextColor(color);
            TextView textView = creditsButton;
            float f = density;
            // The shadow blur is 6 dp with a 1 dp downward offset.
            textView.setShadowLayer(6.0f * f, 0.0f, f, -872415232);
            nextText.setTextColor(color3);
            int color4 = context2.getColor(R.color.final_relleno_celular);
            // In focus mode the pill is white whether active or not, with final_relleno_celular as
            // the progress fill.
            progressDrawable.normalColor = color;
            progressDrawable.activeColor = color;
            progressDrawable.progressColor = color4;
            progressDrawable.invalidateSelf();
        } else {
            creditsButton.setBackground(buildStateBackground(context2.getColor(R.color.final_boton), color));
            creditsButton.setTextColor(buildTextColors(color3, color2));
            creditsButton.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            nextText.setTextColor(buildTextColors(color3, color2));
            countView.setTextColor(buildTextColors(color3, color2));
            int color5 = context2.getColor(R.color.acento_boton);
            int color6 = context2.getColor(R.color.final_relleno);
            progressDrawable.normalColor = color5;
            progressDrawable.activeColor = color;
            progressDrawable.progressColor = color6;
            progressDrawable.invalidateSelf();
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(context2.getColor(R.color.final_cuenta));
        // The radius is half of final_cuenta_lado, so a badge of that size on each side is drawn
        // as a circle.
        gradientDrawable.setCornerRadius(resources2.getDimension(R.dimen.final_cuenta_lado) / 2.0f);
        countView.setBackground(gradientDrawable);
        // The icons are attached here because updateIconTints, called at the end, reads and tints
        // these compound drawables.
        TextIconUtils.setCompoundIcon(creditsButton, R.drawable.ic_creditos, integer, false, 8);
        TextIconUtils.setCompoundIcon(nextText, R.drawable.ic_siguiente, integer, false, 8);
        Iterator arrayIterator = rowItems.iterator();
        while (arrayIterator.hasNext()) {
            ((ElementoLista) arrayIterator.next()).view.setFocusableInTouchMode(!z);
        }
        updateIconTints();
    }

    public final boolean isShowing() {
        return state != EndState.NADA;
    }

    public final void hide() {
        // Does nothing when already hidden, so the fade and refocus run only once per showing.
        if (isShowing()) {
            state = EndState.NADA;
            outroShown = false;
            reset();
            // Descendant focusability is changed before focus is cleared. show sets it back to
            // FOCUS_AFTER_DESCENDANTS.
            container.setDescendantFocusability(393216);
            android.view.View findFocus = container.findFocus();
            if (findFocus != null) {
                findFocus.clearFocus();
            }
            container.animate().cancel();
            container.animate().alpha(0.0f).setDuration(250L).withEndAction(new ControlsTask(this, (byte) 0)).start();
            // host.activity must be a ReproductorActivity. Player focus is restored only outside
            // modoCelular, and only when the VOD info view's visibility is not 0.
            ReproductorActivity activity = (ReproductorActivity) host.activity;
            if (!activity.modoCelular && activity.getInfoVod().getVisibility() != 0) {
                activity.enfocarReproductor();
            }
        }
    }

    /**
     * Each state gets its own roundedBackground instance. Focused and pressed use i2, and
     * everything else uses i, checked in that order.
     */
    public final StateListDrawable buildStateBackground(int i, int i2) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, roundedBackground(this, i2));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, roundedBackground(this, i2));
        stateListDrawable.addState(new int[0], roundedBackground(this, i));
        return stateListDrawable;
    }

    /**
     * In focus mode the credits icon is white and the next icon uses lightTextColor. Otherwise
     * each icon uses lightTextColor while focused and textColor when not. Only the start compound
     * drawable is tinted; the close button's icon follows its own state.
     */
    public final void updateIconTints() {
        Boolean bool = focusState;
        if (bool != null) {
            boolean zBooleanValue = bool;
            Drawable drawable = creditsButton.getCompoundDrawablesRelative()[0];
            if (drawable != null) {
                drawable.setTint(zBooleanValue ? whiteColor : creditsButton.isFocused() ? lightTextColor : textColor);
            }
            Drawable drawable2 = nextText.getCompoundDrawablesRelative()[0];
            if (drawable2 != null) {
                drawable2.setTint((zBooleanValue || nextButton.isFocused()) ? lightTextColor : textColor);
            }
        }
    }

    /**
     * Hides close, shows credits and clears outroShown. Gravity is written only when it differs,
     * which avoids a needless layout pass.
     */
    public final void alignButtons(boolean z) {
        outroShown = false;
        closeButton.setVisibility(8);
        creditsButton.setVisibility(0);
        ViewGroup.LayoutParams layoutParams = bottomBar.getLayoutParams();
        // Throws NullPointerException if the bar has no layout params, and the cast below requires
        // a FrameLayout parent.
        layoutParams.getClass();
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) layoutParams;
        int iOrInt = (z ? 1 : 8388613) | 80;
        if (layoutParams2.gravity != iOrInt) {
            layoutParams2.gravity = iOrInt;
            bottomBar.setLayoutParams(layoutParams2);
        }
    }

    public final void setCountdown(int i) {
        String string = String.valueOf(i);
        // The text is replaced only when the number changes, but the content description is
        // rebuilt on every call. For example, 7 selects the plural form for 7 and fills in 7.
        if (!AppUtils.equalsNullSafe(countView.getText().toString(), string)) {
            countView.setText(string);
        }
        nextButton.setContentDescription(ResourceFormatter.getQuantityStringFromResources(resources, R.plurals.final_siguiente_en, i, new Object[]{Integer.valueOf(i)}));
    }

    public final void reset() {
        // Stops the tick and sets both clock fields to zero, so the next run counts from zero. The
        // shown count goes back to 10.
        nextButton.removeCallbacks(tickRunnable);
        elapsedMillis = 0L;
        startTime = -1L;
        PillProgressDrawable pillProgressDrawable = progressDrawable;
        pillProgressDrawable.progressFraction = 0.0f;
        // Bounds width times 0 is always 0, so the drawable is redrawn only if its stored width
        // was not already 0.
        int iWidth = (int) (pillProgressDrawable.getBounds().width() * 0.0f);
        if (iWidth != pillProgressDrawable.progressWidth) {
            pillProgressDrawable.progressWidth = iWidth;
            pillProgressDrawable.invalidateSelf();
        }
        setCountdown(10);
    }

}
