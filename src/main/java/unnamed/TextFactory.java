/*
 * Phone dialog pieces made in code: a text in a text style, a button in a card button look
 * (tonal, violet or plain text) with an optional icon, and whether the system plays animations.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.TextView;

import com.xenoplayer.tv.R;

public final class TextFactory {
    private TextFactory() {
    }

    public static TextView createText(Context context, int styleRes) {
        return new TextView(context, null, 0, styleRes);
    }

    /**
     * A card button: the look picks its background and text colour; icon 0 means none. mask
     * marks the defaulted arguments of the callers (8: no icon).
     */
    public static TextView createButton(Context context, ContactStyle style, String text, int icon, int mask) {
        TextView button = new TextView(context, null, 0, R.style.CelLetra_Boton);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setFocusable(true);
        button.setClickable(true);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.e3);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        switch (style) {
            case TONAL:
                button.setBackgroundResource(R.drawable.cel_boton_tonal);
                button.setTextColor(context.getColor(R.color.cel_texto));
                break;
            case VIOLETA:
                button.setBackgroundResource(R.drawable.cel_boton_violeta);
                button.setTextColor(context.getColor(android.R.color.white));
                break;
            default:
                button.setBackground(null);
                button.setTextColor(context.getColor(R.color.acento));
                break;
        }
        if ((mask & 8) == 0 && icon != 0) {
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
            button.setCompoundDrawablePadding(padding / 2);
        }
        return button;
    }

    /** False when the user turned animations off (animator duration scale 0). */
    public static boolean animationsEnabled(Context context) {
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
    }
}
