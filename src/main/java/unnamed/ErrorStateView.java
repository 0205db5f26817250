/*
 * Drives an error panel built from an existing view tree. The constructor finds the title, detail,
 * code, icon, spinner and two button views. bindState fills them from an ErrorState, while
 * setItems shows only buttons and hides the icon and code. Both paths store a ButtonAction list in
 * items and call updateButtons, which styles retryButton from the first entry and actionButton
 * from the second. Clicks reach onButtonClicked, which forwards the action to callback, and
 * REINTENTAR is also gated by retryThrottle, whose pending state changes the retry label and icon.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.List;

public final class ErrorStateView {
    public final View rootView;
    public final ObjectTransformer callback;
    public final Context context;
    public final TextView titleText;
    public final TextView detailText;
    public final TextView codeText;
    public final TextView retryButton;
    public final TextView actionButton;
    public final View spinnerView;
    public final ImageView iconView;
    public final View buttonsView;
    public final PositionTracker retryThrottle;
    /**
     * Read only by bindState, which passes it to applyTopOffset; setItems ignores it and always
     * uses a zero offset.
     */
    public int topPadding;
    /**
     * Index 0 feeds retryButton and index 1 feeds actionButton, and onButtonClicked resolves a
     * click by position in this same list, so entries past the second are never shown or
     * reachable.
     */
    public List items = EmptyList.INSTANCE;

    public ErrorStateView(View rootView, ObjectTransformer callback) {
        this.rootView = rootView;
        this.callback = callback;
        Context ctx = rootView.getContext();
        this.context = ctx;

        // Each getClass call acts as a null check, so a layout missing any of these IDs fails in
        // the constructor with NullPointerException instead of on first use.
        View v = rootView.findViewById(R.id.estado_texto);
        v.getClass();
        titleText = (TextView) v;

        View v2 = rootView.findViewById(R.id.estado_detalle);
        v2.getClass();
        detailText = (TextView) v2;

        View v3 = rootView.findViewById(R.id.estado_codigo);
        v3.getClass();
        codeText = (TextView) v3;

        View v4 = rootView.findViewById(R.id.estado_reintentar);
        v4.getClass();
        retryButton = (TextView) v4;

        View v5 = rootView.findViewById(R.id.estado_accion);
        v5.getClass();
        actionButton = (TextView) v5;

        View v6 = rootView.findViewById(R.id.estado_girando);
        v6.getClass();
        spinnerView = v6;

        View v7 = rootView.findViewById(R.id.estado_icono);
        v7.getClass();
        iconView = (ImageView) v7;

        View v8 = rootView.findViewById(R.id.estado_botones);
        v8.getClass();
        buttonsView = v8;

        PositionTracker tracker = new PositionTracker(new TaskRunner2(this, (byte)10));
        this.retryThrottle = tracker;

        retryButton.setOnClickListener(new ErrorButtonClickListener(this, (byte)0));
        actionButton.setOnClickListener(new ErrorButtonClickListener(this, (byte)1));
    }

    /**
     * Does nothing unless rootView is a LinearLayout. Each property is compared before it is set,
     * so repeated calls with the same offset cause no layout request.
     */
    public final void applyTopOffset(int top) {
        View rv = rootView;
        LinearLayout linear = (rv instanceof LinearLayout) ? (LinearLayout)rv : null;
        if (linear == null) return;

        // 49 is Gravity.TOP combined with CENTER_HORIZONTAL and 17 is Gravity.CENTER, so a
        // positive offset pins the content to the top under that padding and zero or less centers
        // it.
        int gravity = (top > 0) ? 49 : 17;
        if (linear.getGravity() != gravity) {
            linear.setGravity(gravity);
        }
        if (linear.getPaddingTop() != top) {
            linear.setPaddingRelative(linear.getPaddingStart(), top, linear.getPaddingEnd(), linear.getPaddingBottom());
        }
    }

    public final void bindState(ErrorState state) {
        // 8 is View.GONE and 0 is View.VISIBLE; the spinner is always hidden once a state is
        // bound.
        spinnerView.setVisibility(8);
        iconView.setImageResource(state.iconRes);
        iconView.setVisibility(0);

        titleText.setText(state.title);

        final String d = state.detail;
        String temp = d;
        // A null detail clears the text and hides the view, while an empty but non-null detail
        // stays visible.
        if (d == null) temp = "";

        detailText.setText(temp);
        if (d == null) detailText.setVisibility(8); else detailText.setVisibility(0);

        codeText.setText(state.code);
        codeText.setVisibility(0);

        // Must come after codeText is made visible, because updateMargin picks its dimension from
        // codeText's current visibility.
        applyTopOffset(topPadding);
        updateMargin();

        // Every AHORA_NO entry is dropped and the order of the rest is kept, e.g. [REINTENTAR,
        // AHORA_NO, X] becomes [REINTENTAR, X].
        Iterable coll = state.actions;
        ArrayList filtered = new ArrayList();
        for (Object obj : coll) {
            ButtonAction action = (ButtonAction)obj;
            if (action != ButtonAction.AHORA_NO) {
                filtered.add(action);
            }
        }
        this.items = filtered;
        updateButtons();
    }

    public final void updateButtons() {
        ButtonAction first = (ButtonAction) ListUtils.getOrNull(0, this.items);

        ButtonAction idx0 = (ButtonAction) ListUtils.getOrNull(0, this.items);
        // The first slot gets the primary style unless it holds REINTENTAR, and the second slot
        // never does. For [REINTENTAR, X] both buttons are plain; for [X] the retry button is
        // primary and actionButton is GONE.
        boolean isPrimary = (idx0 != null) && (idx0 != ButtonAction.REINTENTAR);

        styleButton(retryButton, first, isPrimary);

        ButtonAction idx1 = (ButtonAction) ListUtils.getOrNull(1, this.items);
        styleButton(actionButton, idx1, false);
    }

    public final void styleButton(TextView b, ButtonAction action, boolean primary) {
        b.setVisibility((action != null) ? 0 : 8);
        if (action == null) return;

        // The primary flag is cached as a tag under R.id.estado_reintentar, so background and text
        // color are only reloaded when the flag differs from the last one applied to this button.
        boolean currentTag = AppUtils.equalsNullSafe(b.getTag(R.id.estado_reintentar), primary);
        if (!currentTag) {
            b.setTag(R.id.estado_reintentar, primary);

            int bgRes = primary ? R.drawable.xeno_boton_principal : R.drawable.xeno_boton;
            b.setBackgroundResource(bgRes);

            int colorRes = primary ? R.color.xeno_letra_principal : R.color.xeno_letra_boton;
            b.setTextColor(context.getColorStateList(colorRes));
        }

        // While retryThrottle reports pending, a REINTENTAR button shows error_probando and the
        // ic_girando icon instead of its normal label.
        boolean isProbando = (action == ButtonAction.REINTENTAR) && retryThrottle.isPending();
        String labelStr;
        if (isProbando) {
            labelStr = context.getString(R.string.error_probando);
        } else {
            int resId;
            // The label depends on the ordinal, so reordering ButtonAction constants changes which
            // string each button shows. If the default branch returns, the text and icon are left
            // as they were.
            switch (action.ordinal()) {
                case 0: resId = R.string.reintentar; break;
                case 1: resId = R.string.ajustes_red; break;
                case 2: resId = R.string.error_boton_ajustes_fecha; break;
                case 3: resId = R.string.error_boton_revisar_lista; break;
                case 4: resId = R.string.inicio_sus_listas; break;
                case 5: resId = R.string.error_boton_siguiente_canal; break;
                case 6: resId = R.string.error_boton_otra_lista; break;
                case 7: resId = R.string.error_boton_ver_igual; break;
                case 8: resId = R.string.error_boton_liberar; break;
                case 9: resId = R.string.error_boton_ahora_no; break;
                case 10: resId = R.string.guia_ver_canal_ahora; break;
                default:
                    Diagnostics.noWhenBranchMatched();
                    return;
            }
            labelStr = context.getString(resId);
        }
        b.setText(labelStr);

        int iconRes = 0;
        if (isProbando) {
            iconRes = R.drawable.ic_girando;
        } else if (action == ButtonAction.REINTENTAR) {
            iconRes = R.drawable.ic_actualizar;
        }

        // Clearing the compound drawables stops a button that once showed REINTENTAR from keeping
        // its icon after it is rebound to another action.
        if (iconRes != 0) {
            TextIconUtils.setCompoundIcon(b, iconRes, 16, false, 8);
        } else {
            b.setCompoundDrawablesRelative(null, null, null, null);
        }
    }

    public final void updateMargin() {
        View view = buttonsView;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.getClass();
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;

        // The gap above the buttons is e5 while codeText is visible and e6 when it is hidden. The
        // layout params are only reassigned when the margin changes, which avoids a relayout. The
        // parent must supply MarginLayoutParams, or the cast fails.
        int resId = ((codeText.getVisibility() == 0) ? R.dimen.e5 : R.dimen.e6);
        Resources res = context.getResources();
        int margin = res.getDimensionPixelSize(resId);

        if (mp.topMargin != margin) {
            mp.topMargin = margin;
            view.setLayoutParams(mp);
        }
    }

    public final void setItems(List items) {
        items.getClass();
        // Unlike bindState, this path keeps AHORA_NO entries and does not touch the spinner, title
        // or detail views.
        iconView.setVisibility(8);
        codeText.setVisibility(8);
        applyTopOffset(0);
        updateMargin();
        this.items = items;
        updateButtons();
    }

    public final void onButtonClicked(int index) {
        // An index with no entry yields null and the click is ignored, e.g. index 1 when items
        // holds one action.
        ButtonAction action = (ButtonAction) ListUtils.getOrNull(index, items);
        if (action == null) return;

        if (action == ButtonAction.REINTENTAR) {
            PositionTracker t = retryThrottle;
            ListenerTask task = t.task;
            Handler handler = t.handler;

            // Retry is ignored while a previous attempt is still within its ten-second window
            if (!t.isPending()) {
                // timeSource supplies the current time in milliseconds. A value of 5000 gives a
                // deadline of 15000, and the deadline is written before the callback and source
                // run.
                long l = ((Number) t.timeSource.invoke()).longValue();
                t.deadline = 10000L + l;

                callback.apply2(action);

                t.source.invoke();

                // Removing the task before posting it keeps at most one delayed copy queued, so
                // the task runs 10000 ms after the most recent accepted retry.
                handler.removeCallbacks(task);
                handler.postDelayed(task, 10000L);
            }
        } else {
            callback.apply2(action);
        }
    }
}
