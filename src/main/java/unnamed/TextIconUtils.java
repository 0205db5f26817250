/*
 * Helpers that decorate TextViews with icons and spacing. Inline helpers append one placeholder
 * character to a SpannableStringBuilder and cover it with a span using flag 33,
 * SPAN_EXCLUSIVE_EXCLUSIVE. Compound helpers attach a tinted drawable beside the text. Sizes are
 * given in dp and turned into pixels through the view's display density and
 * DimensionUtils.roundToPx.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.HashMap;

public abstract class TextIconUtils {

    public static final RectF ARROW_BOUNDS;
    /**
     * Cache of inline icon drawables keyed by resource id, pixel size and tint color; each key
     * maps to one drawable instance shared by every span built with that key.
     */
    public static final HashMap drawableCache = new HashMap();
    public static final int[] EMPTY_STATE = new int[0];

    static {
        ARROW_BOUNDS = new RectF(0.35104167f, 0.26770833f, 0.625f, 0.73229164f);
    }

    public static final void appendSizedSpace(SpannableStringBuilder spannableStringBuilder, TextView textView, float f) {
        textView.getClass();
        int length = spannableStringBuilder.length();
        spannableStringBuilder.append('\u2009');
        // Example: f = 4 on a density-2.0 screen passes 8.0 to roundToPx, and the span fixes the
        // thin space's width to that result.
        spannableStringBuilder.setSpan(new FixedWidthSpan(DimensionUtils.roundToPx(textView.getResources().getDisplayMetrics().density * f), (byte) 1), length, spannableStringBuilder.length(), 33);
    }

    public static final ScaledDrawable createArrowSpan(Context context, float height) {
        Drawable mutate = context.getDrawable(R.drawable.ic_flecha).mutate();
        mutate.getClass();
        RectF rectF = TextIconUtils.ARROW_BOUNDS;
        // The drawable keeps ARROW_BOUNDS' aspect ratio, width = bounds width / bounds height ×
        // height, about 0.59 × height, so a height of 20 gives a width near 11.8.
        ScaledDrawable drawable = new ScaledDrawable(mutate, rectF, (rectF.width() * height) / rectF.height(), height, 0.0f);
        drawable.setTint(context.getColor(R.color.acento));
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), DimensionUtils.roundToPx(drawable.contentHeight));
        return drawable;
    }

    public static final Drawable createTintedDrawable(TextView textView, int i, int i2, boolean z) {
        textView.getClass();
        // mutate() gives this drawable its own state, so the bounds and tint set below do not
        // change other users of the same resource.
        Drawable mutate = textView.getContext().getDrawable(i).mutate();
        mutate.getClass();
        int roundToPx = DimensionUtils.roundToPx(i2 * textView.getResources().getDisplayMetrics().density);
        mutate.setBounds(0, 0, roundToPx, roundToPx);
        // With z the icon follows the text's ColorStateList, so it changes color with the view's
        // pressed, focused or disabled state.
        if (z) mutate.setTintList(textView.getTextColors());
        return mutate;
    }

    public static void appendIconSpan(SpannableStringBuilder spannableStringBuilder, TextView textView, int i, int i2) {
        textView.getClass();
        int length = spannableStringBuilder.length();
        spannableStringBuilder.append('\ufffc');
        int roundToPx = DimensionUtils.roundToPx(i2 * textView.getResources().getDisplayMetrics().density);
        ColorStateList textColors = textView.getTextColors();
        int[] iArr = TextIconUtils.EMPTY_STATE;
        int defaultColor = textView.getTextColors().getDefaultColor();
        // The tint is the text color for an empty state set, falling back to the default color, so
        // cached icons do not follow later state changes.
        Integer color = textColors.getColorForState(iArr, defaultColor);
        // Example: resource i at 16 dp on density 2.0 yields the key "i/<px>/<color>", with px
        // from roundToPx(32.0).
        String name = i + "/" + roundToPx + "/" + color;
        HashMap hashMap = TextIconUtils.drawableCache;
        Object obj = hashMap.get(name);
        if (obj == null) {
            // On a cache miss the drawable is loaded through the application context, then
            // mutated, sized and tinted once and stored.
            Drawable drawable = textView.getContext().getApplicationContext().getDrawable(i);
            drawable.getClass();
            Drawable obj2 = drawable.mutate();
            obj2.setBounds(0, 0, roundToPx, roundToPx);
            obj2.setTint(color);
            hashMap.put(name, obj2);
            obj = obj2;
        }
        spannableStringBuilder.setSpan(new DrawableSpan2((Drawable) obj), length, spannableStringBuilder.length(), 33);
    }

    public static final void setCompoundIcon(TextView textView, int i, int i2, boolean z, int i3) {
        Drawable createTintedDrawable;
        textView.getClass();
        createTintedDrawable = createTintedDrawable(textView, i, i2, true);
        if (z) {
            // z puts the icon after the text, otherwise before it; i3 is the gap in dp.
            textView.setCompoundDrawablesRelative(null, null, createTintedDrawable, null);
        } else {
            textView.setCompoundDrawablesRelative(createTintedDrawable, null, null, null);
        }
        textView.setCompoundDrawablePadding(DimensionUtils.roundToPx(textView.getResources().getDisplayMetrics().density * i3));
    }

    public static final void setTildeIcon(TextView textView) {
        Drawable createTintedDrawable = createTintedDrawable(textView, R.drawable.ic_tilde, 16, true);
        textView.setCompoundDrawablesRelative(null, null, createTintedDrawable, null);
        textView.setCompoundDrawablePadding(DimensionUtils.roundToPx(textView.getResources().getDisplayMetrics().density * 8.0f));
    }

    public static final void appendSpaceSpan(SpannableStringBuilder spannableStringBuilder, TextView textView) {
        textView.getClass();
        int length = spannableStringBuilder.length();
        spannableStringBuilder.append('\u2009');
        spannableStringBuilder.setSpan(new MarkerSpan(textView.getResources().getDisplayMetrics().density), length, spannableStringBuilder.length(), 33);
    }

    public static SpannableStringBuilder buildIconText(TextView textView, Object[] objArr) {
        textView.getClass();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Integers are taken as drawable resource ids and shown as 16 dp tinted icons. Anything
        // else is appended via toString(), so a null element throws NullPointerException.
        for (Object obj : objArr) {
            if (obj instanceof Integer) {
                Drawable createTintedDrawable = createTintedDrawable(textView, ((Number) obj).intValue(), 16, true);
                int length = spannableStringBuilder.length();
                spannableStringBuilder.append('\ufffc');
                spannableStringBuilder.setSpan(new DrawableSpan2(createTintedDrawable), length, spannableStringBuilder.length(), 33);
            } else {
                spannableStringBuilder.append(obj.toString());
            }
        }
        return spannableStringBuilder;
    }
}
