/*
 * The phone layout's detail helpers: a button's icon and text, the synopsis (with its placeholder
 * while it is loading), the meta line (release, rating, seasons or length, genres) and a skeleton
 * bar that sits over a text view of a measured sample row.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

public final class PhoneUi {
    private PhoneUi() {
    }

    public static void setIcon(TextView view, int iconRes) {
        TextIconUtils.setCompoundIcon(view, iconRes, 20, false, 6);
    }

    public static void setButtonText(TextView view, CharSequence text, boolean retry, Object unused) {
        CommonUtils.setButtonText(view, text, retry);
    }

    /** Shows the synopsis; an empty one keeps its space (INVISIBLE) when reserve is set, else it goes away. */
    public static void setSynopsis(TextView view, String text, boolean reserve) {
        String trimmed = text == null ? "" : text.trim();
        view.setText(trimmed);
        view.setTag(trimmed.length() == 0 ? Boolean.TRUE : null);
        view.setVisibility(trimmed.length() > 0 ? View.VISIBLE : reserve ? View.INVISIBLE : View.GONE);
    }

    /** Whether the synopsis shows no text of its own yet. */
    public static boolean showsPlaceholder(TextView view) {
        return view.getTag() == Boolean.TRUE || view.getText().length() == 0;
    }

    public static SpannableStringBuilder buildMeta(TextView view, MovieInfo info, String seasons, boolean provisional,
            boolean series) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int color = view.getContext().getColor(com.xenoplayer.tv.R.color.texto_3);
        int gap = DimensionUtils.roundToPx(view.getResources().getDisplayMetrics().density * 6.0F);
        part(builder, info.releaseDate, gap, color);
        if (provisional) {
            return builder;
        }
        if (info.rating != null && info.rating > 0) {
            part(builder, String.format(Locale.getDefault(), "\u2605 %.1f", info.rating), gap, color);
        }
        if (series) {
            part(builder, seasons, gap, color);
        } else if (info.durationMinutes > 0) {
            part(builder, DateTimeFormatUtils.formatDuration(view.getResources(), info.durationMinutes), gap, color);
        }
        part(builder, info.genre, gap, color);
        return builder;
    }

    private static void part(SpannableStringBuilder builder, String text, int gap, int color) {
        if (text != null && text.trim().length() > 0) {
            Lang.appendSeparator(builder, gap, color);
            Lang.append(builder, text.trim());
        }
    }

    /** A bar over text's place in row (laid out at the top of the skeleton), width wide at most. */
    public static ElementoTexto skeletonBar(View row, float margin, DisplayMetrics metrics, TextView text, float top, float width) {
        float height = text.getTextSize() * 0.6F;
        float y = top + text.getTop() + (text.getHeight() - height) / 2.0F;
        return new ElementoTexto(1.0F, margin + text.getLeft(), y, Math.min(width, text.getWidth()), height, 0.0F,
                height / 2.0F, 0);
    }
}
