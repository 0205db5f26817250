/*
 * Pieces of a detail meta line: plain text, a gap with a dot between two parts, and styled text.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public final class Lang {
    private Lang() {
    }

    public static void append(SpannableStringBuilder builder, String text) {
        builder.append(text);
    }

    /** A middle dot between two parts, in color, with gap pixels on each side; nothing before the first part. */
    public static void appendSeparator(SpannableStringBuilder builder, int gap, int color) {
        if (builder.length() == 0) {
            return;
        }
        int start = builder.length();
        builder.append(" \u00b7 ");
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new GapSpan(gap), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new GapSpan(gap), builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void appendStyled(SpannableStringBuilder builder, String text, Object span) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
