/*
 * The speed test page of the settings screen. Before any test it shows a prompt and a start
 * button; while measuring and afterwards it shows a status icon, the speed and time lines, the
 * live value with a spinner and a cancel button (only while measuring), the chart of the measured
 * speeds, the network it ran on and a button to measure again.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.nucleo.ui.AjustesActivity;
import app.nucleo.ui.GraficoVelocidad;

import com.xenoplayer.tv.R;

import java.util.Locale;

public final class SpeedTestView {
    public final Context context;
    public final LinearLayout root;
    public final View idleView;
    public final TextView startButton;
    public final View resultView;
    public final ImageView statusIcon;
    public final TextView speedText;
    public final TextView durationText;
    /** The row shown only while measuring: spinner, live value and cancel button. */
    public final View progress;
    public final TextView valueText;
    public final TextView cancelButton;
    public final GraficoVelocidad chart;
    public final TextView networkText;
    public final TextView retryButton;

    public SpeedTestView(AjustesActivity activity, Task onStart) {
        this.context = activity;
        SettingsUiBuilder ui = activity.ui();
        root = SettingsUiBuilder.newEmptyColumn(ui);
        int margin = ui.margin;

        LinearLayout idle = new LinearLayout(activity);
        idle.setOrientation(LinearLayout.VERTICAL);
        idle.setPadding(margin, 0, margin, 0);
        TextView prompt = SettingsUiBuilder.newNormalText(ui);
        prompt.setText(R.string.velocidad_detalle);
        idle.addView(prompt);
        startButton = ui.newButton(idle, activity.getString(R.string.velocidad_medir), onStart);
        idle.addView(startButton, spaced(ui));
        idleView = idle;
        root.addView(idle, new LinearLayout.LayoutParams(-1, -2));

        LinearLayout result = new LinearLayout(activity);
        result.setOrientation(LinearLayout.VERTICAL);
        result.setPadding(margin, 0, margin, 0);
        LinearLayout head = new LinearLayout(activity);
        head.setOrientation(LinearLayout.HORIZONTAL);
        head.setGravity(Gravity.CENTER_VERTICAL);
        statusIcon = new ImageView(activity);
        statusIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ui.dpToPx(32.0F), ui.dpToPx(32.0F));
        iconParams.setMarginEnd(ui.dpToPx(12.0F));
        head.addView(statusIcon, iconParams);
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        speedText = ui.newTitleText();
        texts.addView(speedText);
        durationText = SettingsUiBuilder.newNormalText(ui);
        texts.addView(durationText);
        head.addView(texts, new LinearLayout.LayoutParams(0, -2, 1.0F));
        result.addView(head);

        LinearLayout measuring = new LinearLayout(activity);
        measuring.setOrientation(LinearLayout.HORIZONTAL);
        measuring.setGravity(Gravity.CENTER_VERTICAL);
        ProgressBar spinner = new ProgressBar(activity);
        spinner.setIndeterminate(true);
        measuring.addView(spinner, new LinearLayout.LayoutParams(ui.dpToPx(24.0F), ui.dpToPx(24.0F)));
        valueText = ui.newTitleText();
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
        valueParams.setMarginStart(ui.dpToPx(12.0F));
        measuring.addView(valueText, valueParams);
        cancelButton = ui.newButton(measuring, activity.getString(R.string.velocidad_cancelar), new SpeedCancel(activity));
        measuring.addView(cancelButton);
        progress = measuring;
        result.addView(measuring, spaced(ui));

        chart = new GraficoVelocidad(activity, null);
        result.addView(chart, new LinearLayout.LayoutParams(-1, ui.dpToPx(180.0F)));
        networkText = SettingsUiBuilder.newNormalText(ui);
        result.addView(networkText, spaced(ui));
        retryButton = ui.newButton(result, activity.getString(R.string.velocidad_repetir), onStart);
        result.addView(retryButton, spaced(ui));
        resultView = result;
        result.setVisibility(View.GONE);
        root.addView(result, new LinearLayout.LayoutParams(-1, -2));
    }

    /** Sets the status icon and its tint. */
    public final void setStatusIcon(int iconRes, int colorRes) {
        statusIcon.setImageResource(iconRes);
        statusIcon.setColorFilter(context.getColor(colorRes));
    }

    /** A speed as the page shows it: one decimal under 10 Mbps, none above ("8,4 Mbps", "23 Mbps"). */
    public final String formatSpeed(double mbps) {
        return context.getString(R.string.velocidad_mbps, decimal(mbps, mbps < 10.0 ? 1 : 0));
    }

    public static String decimal(double value, int digits) {
        return String.format(Locale.getDefault(), "%." + digits + "f", value);
    }

    private static LinearLayout.LayoutParams spaced(SettingsUiBuilder ui) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.topMargin = ui.dpToPx(12.0F);
        return params;
    }

    /** The cancel button: ends the running test as back does. */
    static final class SpeedCancel implements Task {
        final AjustesActivity activity;

        SpeedCancel(AjustesActivity activity) {
            this.activity = activity;
        }

        @Override
        public Object invoke() {
            ChannelLoader job = activity.speedJob;
            if (job != null && job.isActive()) {
                job.cancel(null);
                activity.speedJob = null;
                activity.refreshSpeed();
            }
            return UnitValue.INSTANCE;
        }
    }
}
