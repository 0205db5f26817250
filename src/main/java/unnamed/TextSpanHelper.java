/*
 * Static helpers that fill in TextViews for a detail screen: a play or start-over button with a
 * sized icon and a progress background, an info line that falls back to a dimmed "no information"
 * string, a plot dialog, remaining-time text and a spanned summary line. buildSummary drives
 * appendText, appendBadge and appendSeparator, which share one BooleanBox. Each append sets or
 * clears that box so the next separator knows whether the item before it was a BadgeSpan tag.
 * applyDimmedColor keeps the view's first colors in the R.id.trama tag, so a later call with z
 * false can restore them after dimming.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import app.nucleo.ui.CajaLimitada;

import com.xenoplayer.tv.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class TextSpanHelper {

    /**
     * Icons listed here get their own ScaledBounds; any other drawable id takes the generic
     * TextIconUtils.setCompoundIcon path in setIconDrawable.
     */
    public static final Map SIZE_BY_ICON = MapUtils.mapOf(new ValuePair[]{
            new ValuePair(R.drawable.ic_boton_reproducir, new ScaledBounds(320, 233, 725, 727, 14f)),
            new ValuePair(R.drawable.ic_boton_desde_principio, new ScaledBounds(120, 70, 840, 880, 14.5f))
    });

    public static void setIconDrawable(TextView textView, int i) {
        // The int is boxed to an Integer for the lookup, which matches the autoboxed keys in
        // SIZE_BY_ICON.
        ScaledBounds scaledBounds = (ScaledBounds) SIZE_BY_ICON.get(i);
        if (scaledBounds == null) {
            TextIconUtils.setCompoundIcon(textView, i, 18, false, 7);
            return;
        }
        RectF bounds = scaledBounds.bounds;
        float scaleWidth = scaledBounds.ratio;
        float scaleHeight = scaledBounds.factor;
        // mutate() keeps the tint set below from reaching other drawables that share this
        // resource's constant state.
        Drawable drawable = textView.getContext().getDrawable(i).mutate();
        float density = textView.getResources().getDisplayMetrics().density;
        // Every ScaledBounds value is multiplied by density, so the last argument becomes 3 px on
        // a density-2.0 screen.
        ScaledIconDrawable iconDrawable = new ScaledIconDrawable(drawable, bounds, scaleWidth * density,
                scaleHeight * density, 1.5f * density);
        // The tint follows the text's ColorStateList, so the icon changes color with the view's
        // state, like the text.
        iconDrawable.setTintList(textView.getTextColors());
        // Bounds must be set here because setCompoundDrawablesRelative uses the drawable's current
        // bounds and does not apply its intrinsic size.
        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), ArgumentChecks.X(iconDrawable.height));
        textView.setCompoundDrawablesRelative(iconDrawable, null, null, null);
        textView.setCompoundDrawablePadding(ArgumentChecks.X(7f * density));
    }

    /**
     * Inflates with a null parent, so layout params from the root of dialogo_trama are not
     * applied. The plot text and the close button both call the same onClick action, through
     * ClickHandler modes 4 and 5.
     */
    public static View inflateDialog(LayoutInflater layoutInflater, CharSequence title, CharSequence plot, Consumer onClick) {
        View view = layoutInflater.inflate(R.layout.dialogo_trama, null);
        CajaLimitada cajaLimitada = (CajaLimitada) view.findViewById(R.id.trama_caja);
        cajaLimitada.setAnchoMaximo(720);
        cajaLimitada.setAltoMaximo(0.92f);
        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        TextView plotView = (TextView) view.findViewById(R.id.trama_entera);
        plotView.setText(plot);
        plotView.setOnClickListener(new ConsumerClickListener(onClick, (byte) 4));
        view.findViewById(R.id.cerrar).setOnClickListener(new ConsumerClickListener(onClick, (byte) 5));
        return view;
    }

    /**
     * Sums getTop() from textView up to root. If root is not an ancestor, the walk goes on until a
     * parent is not a View. The offsets ignore scrolling. The centre line sits halfway between
     * ascent and descent around the first line's baseline. The marker size is 60% of the text
     * size: text size 30 gives size 18 and half 9. The returned height is f3, or size if f3 is
     * smaller.
     */
    public static final HighlightRect computeHighlightRect(View root, float f, DisplayMetrics displayMetrics, TextView textView, float f2, float f3) {
        // Sum the top offsets from the text view up to the given root
        float top = 0f;
        View current = textView;
        while (current != root) {
            top += (float) current.getTop();
            ViewParent parent = current.getParent();
            if (parent instanceof View) {
                current = (View) parent;
            } else {
                current = null;
            }
            if (current == null) {
                break;
            }
        }
        Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
        float baseline = top + textView.getLineBounds(0, null);
        float centerY = (fontMetrics.ascent + fontMetrics.descent) / 2f + baseline;
        float size = textView.getTextSize() * 0.6f;
        float halfSize = size / 2f;
        return new HighlightRect(0f, f, f2 + centerY - halfSize, f3 < size ? size : f3, size,
                10f * displayMetrics.density, halfSize, 2);
    }

    /**
     * With z true the view shows texto_3. With z false it shows the colors saved on the first
     * call.
     */
    public static void applyDimmedColor(TextView textView, boolean z) {
        // The original colors are remembered in a tag so they can be restored later
        Object tag = textView.getTag(R.id.trama);
        ColorStateList colors;
        if (tag instanceof ColorStateList) {
            colors = (ColorStateList) tag;
        } else {
            colors = null;
        }
        // Only the first call saves the colors, so a view that has already been dimmed never
        // overwrites the tag with its dimmed colors.
        if (colors == null) {
            colors = textView.getTextColors();
            textView.setTag(R.id.trama, colors);
        }
        if (z) {
            colors = ColorStateList.valueOf(textView.getContext().getColor(R.color.texto_3));
        }
        // Only the default color is compared, which skips a redundant setTextColor and the
        // invalidation that comes with it.
        if (textView.getCurrentTextColor() != colors.getDefaultColor()) {
            textView.setTextColor(colors);
        }
    }

    /**
     * z picks the start-over icon instead of the play icon. f is the progress shown by the
     * background, and null is a value in its own right.
     */
    public static void bindButton(TextView textView, String str, boolean z, Float f) {
        textView.setText(str);
        setIconDrawable(textView, z ? R.drawable.ic_boton_desde_principio : R.drawable.ic_boton_reproducir);
        Drawable background = textView.getBackground();
        ProgressBackground progressBackground;
        if (background instanceof ProgressBackground) {
            progressBackground = (ProgressBackground) background;
        } else {
            progressBackground = null;
        }
        // An existing ProgressBackground is reused. A new one is installed only when the
        // background is something else.
        if (progressBackground == null) {
            progressBackground = new ProgressBackground(Objects.requireNonNull(textView.getContext()));
            textView.setBackground(progressBackground);
        }
        Float current = progressBackground.progress;
        // The values count as equal when both are null or both hold the same float. In that case
        // it returns early and skips the redraw.
        if (current == null ? f == null : f != null && current.floatValue() == f.floatValue()) {
            return;
        }
        progressBackground.progress = f;
        progressBackground.invalidateSelf();
    }

    /**
     * j is subtracted from j2. A negative difference counts as zero, and any started minute counts
     * as a whole one.
     */
    public static String formatRemainingTime(Context context, long j, long j2) {
        long diff = j2 - j;
        // Remaining minutes, rounded up
        long minutes = ((diff < 0L ? 0L : diff) + 59999L) / 60000L;
        // 120 minutes uses the exact-hours string with 2. 125 minutes uses the hours-and-minutes
        // string with 2 and 5. 45 minutes uses the minutes-only string.
        if (minutes >= 60L && minutes % 60L == 0L) {
            return ResourceFormatter.formatString(context, R.string.detalle_quedan_horas_justas, (int) (minutes / 60L));
        }
        if (minutes >= 60L) {
            return ResourceFormatter.formatString(context, R.string.detalle_quedan_horas, (int) (minutes / 60L),
                    (int) (minutes % 60L));
        }
        return ResourceFormatter.formatString(context, R.string.detalle_quedan, (int) minutes);
    }

    public static boolean isNoInfo(TextView textView) {
        // Object-replacement characters are turned into thin spaces before the text is compared
        // with sin_informacion_vod.
        return ObjectUtils.areEqual(TextUtils2.replace(textView.getText().toString(), '\ufffc', '\u2009'),
                textView.getContext().getString(R.string.sin_informacion_vod));
    }

    public static String getNoInfoText(TextView textView) {
        return textView.getContext().getString(R.string.sin_informacion_vod);
    }

    /**
     * Blank input shows the dimmed placeholder, and real text restores the saved colors. z also
     * fixes the minimum height at three lines.
     */
    public static void setInfoText(TextView textView, String str, boolean z) {
        boolean isBlank = TextUtils2.isBlank(str);
        applyDimmedColor(textView, isBlank);
        textView.setText(isBlank ? getNoInfoText(textView) : str);
        textView.setMaxLines(3);
        if (z) {
            textView.setMinLines(3);
        }
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Items are added in a fixed order: primaryText, the optional z badges, str, the formatted
     * duration, secondaryText, the star rating, then tag and extraTag as BadgeSpans. Blank texts
     * are skipped, so no stray separators appear.
     */
    public static SpannableStringBuilder buildSummary(
            TextView textView, MovieInfo movieInfo, String str,
            boolean z, boolean z2) {

        Context context = textView.getContext();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int currentTextColor = textView.getCurrentTextColor();
        float f = context.getResources().getDisplayMetrics().density;
        // Holds true only right after a BadgeSpan tag has been appended.
        BooleanBox booleanBox = new BooleanBox();

        appendText(f, booleanBox, spannableStringBuilder, textView, movieInfo.primaryText);
        if (z) {
            if (z2== true) {
                String quantityStringFromResources = ResourceFormatter.getQuantityStringFromResources(context.getResources(), R.plurals.temporadas, 2, 2);
                appendBadge(f, booleanBox, spannableStringBuilder, textView, quantityStringFromResources);
            } else {
                Resources resources = context.getResources();
                appendBadge(f, booleanBox, spannableStringBuilder, textView, DateTimeFormatUtils.formatDuration(resources, 102));
            }

            String genreList = "Drama, Science Fiction";
            Resources resources = context.getResources();
            appendBadge(f, booleanBox, spannableStringBuilder, textView, GenreFormatter.formatGenres(resources, genreList));
        }
        appendText(f, booleanBox, spannableStringBuilder, textView, str);
        appendText(f, booleanBox, spannableStringBuilder, textView, DateTimeFormatUtils.formatDuration(context.getResources(), movieInfo.duration));
        appendText(f, booleanBox, spannableStringBuilder, textView, movieInfo.secondaryText);

        Number d = movieInfo.rating;
        if (d != null) {
            double doubleValue = d.doubleValue();
            appendSeparator(spannableStringBuilder, booleanBox, textView, f, false);
            // The size argument is 72% of the text size divided by density. For example, text size
            // 32 px at density 2 gives 11.52 before ArgumentChecks.X.
            Drawable createTintedDrawable = TextIconUtils.createTintedDrawable(
                    textView,
                    R.drawable.ic_estrella,
                    ArgumentChecks.X(textView.getTextSize() * 0.72f / f),
                    false);
            createTintedDrawable.setTint(currentTextColor);
            int length = spannableStringBuilder.length();
            // The U+FFFC character is a placeholder that carries the DrawableSpan. Flag 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE, so text added later does not join the span.
            spannableStringBuilder.append('\ufffc');
            spannableStringBuilder.setSpan(new DrawableSpan2(createTintedDrawable), length, spannableStringBuilder.length(), 33);
            TextIconUtils.appendSizedSpace(spannableStringBuilder, textView, 4f);
            spannableStringBuilder.append(TextReader.formatOneDecimal(doubleValue));
            // The rating counts as a plain item, so a tag after it gets the thin-space marker, not
            // the wider space.
            booleanBox.value = false;
        }

        // Only tag is trimmed. Blank entries are skipped and add no separator.
        for (String str2 : (List<String>) ListsFromArrays.s0(new String[]{TextUtils2.trim(movieInfo.tag).toString(), movieInfo.extraTag})) {
            if (!TextUtils2.isBlank(str2)) {
                appendSeparator(spannableStringBuilder, booleanBox, textView, f, true);
                int length2 = spannableStringBuilder.length();
                spannableStringBuilder.append('\ufffc');
                spannableStringBuilder.setSpan(new BadgeSpan(str2, TypefaceCache.getTypeface(context, FontWeight.MEDIO), currentTextColor, f), length2, spannableStringBuilder.length(), 33);
                // Setting this makes a following tag use the 6-unit sized space between badges.
                booleanBox.value = true;
            }
        }
        return spannableStringBuilder;
    }


    /**
     * Only the measured width of str reaches InlineViewSpan, together with a height of 60% of the
     * text size. The string itself is never put into the builder; a U+FFFC stands in for it.
     */
    public static final void appendBadge(float f, BooleanBox booleanBox, SpannableStringBuilder spannableStringBuilder, TextView textView, String str) {
        appendSeparator(spannableStringBuilder, booleanBox, textView, f, false);
        int length = spannableStringBuilder.length();
        spannableStringBuilder.append('\ufffc');
        spannableStringBuilder.setSpan(new InlineViewSpan(textView, textView.getPaint().measureText(str), textView.getTextSize() * 0.6f), length, spannableStringBuilder.length(), 33);
        booleanBox.value = false;
    }


    public static final void appendText(float f, BooleanBox booleanBox, SpannableStringBuilder spannableStringBuilder, TextView textView, String str) {
        // Blank text adds nothing, not even a separator, and leaves the BooleanBox as it was.
        if (TextUtils2.isBlank(str)) {
            return;
        }
        appendSeparator(spannableStringBuilder, booleanBox, textView, f, false);
        spannableStringBuilder.append((CharSequence) str);
        booleanBox.value = false;
    }


    /**
     * No separator is added at the start. Two badges in a row get a 6-unit space. Every other pair
     * gets a thin space with a MarkerSpan.
     */
    public static final void appendSeparator(SpannableStringBuilder spannableStringBuilder, BooleanBox booleanBox, TextView textView, float f, boolean z) {
        if (spannableStringBuilder.length() == 0) {
            return;
        }
        if (z && booleanBox.value) {
            TextIconUtils.appendSizedSpace(spannableStringBuilder, textView, 6f);
        } else {
            int length = spannableStringBuilder.length();
            spannableStringBuilder.append('\u2009');
            spannableStringBuilder.setSpan(new MarkerSpan(f), length, spannableStringBuilder.length(), 33);
        }
    }
}
