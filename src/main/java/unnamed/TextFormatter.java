/*
 * Texts that name remote keys as "{OK}": on a TV each such token is drawn as a key badge in the
 * text's line (format, formatear, formatHint), and preparar / aplicarEstilo redraw a view's own
 * text that way. INSTANCE.format replaces each token with what a transform makes of its match
 * (for example the key's bare name, where no badge can be drawn).
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextFormatter {
    public static final TextFormatter INSTANCE = new TextFormatter();
    /** A key token: the key's name in braces. */
    public static final Pattern KEY = Pattern.compile("\\{(\\w+)\\}");

    private TextFormatter() {
    }

    /** The text with each key token replaced by transform applied to its match. */
    public final String format(CharSequence text, ObjectTransformer transform) {
        Matcher matcher = KEY.matcher(text);
        StringBuilder out = new StringBuilder();
        int last = 0;
        while (matcher.find()) {
            out.append(text, last, matcher.start());
            out.append((CharSequence) transform.apply2(new RegexMatch(matcher, text)));
            last = matcher.end();
        }
        out.append(text, last, text.length());
        return out.toString();
    }

    /** The text with each key token drawn as a badge in the given colour (-1 is white). */
    public static CharSequence format(Context context, String text, int color) {
        Matcher matcher = KEY.matcher(text);
        SpannableStringBuilder out = new SpannableStringBuilder();
        float stroke = context.getResources().getDisplayMetrics().density;
        int last = 0;
        while (matcher.find()) {
            out.append(text, last, matcher.start());
            int start = out.length();
            out.append('\ufffc');
            out.setSpan(new BadgeSpan(matcher.group(1), FontLoader.load(context, FontWeight.MEDIO), color, stroke),
                    start, out.length(), 33);
            last = matcher.end();
        }
        out.append(text, last, text.length());
        return out;
    }

    public static CharSequence formatear(Context context, String text, int color) {
        return format(context, text, color);
    }

    public static CharSequence formatHint(Context context, String text, int color) {
        return format(context, text, color);
    }

    /** Redraws the view's own text with its key tokens as badges in its text colour. */
    public static void preparar(TextView view) {
        CharSequence text = view.getText();
        if (text != null && KEY.matcher(text).find()) {
            view.setText(format(view.getContext(), text.toString(), view.getCurrentTextColor()));
        }
    }

    public static void aplicarEstilo(TextView view) {
        preparar(view);
    }
}
