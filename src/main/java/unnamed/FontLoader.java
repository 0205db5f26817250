/*
 * The app's fonts. The bundled family (assets letra/400.ttf and letra/600.ttf) covers Latin and
 * Cyrillic; medium and bold are derived from those two files, and other scripts get the system
 * family at the same weight. Typefaces are cached per weight. Also builds text views and spans in
 * a given weight, sets line heights, and holds the layout inflater factory and the attribute sets
 * it reads.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class FontLoader {
    /** Bundled typefaces by FontWeight ordinal, filled on first use. */
    public static final Typeface[] typefaces = new Typeface[FontWeight.values().length];
    public static final Typeface[] TYPEFACES = typefaces;
    public static final Typeface[] FONTS = typefaces;
    public static final Typeface[] fonts = typefaces;
    public static final Typeface[] FUENTES = typefaces;
    public static final Typeface[] fuentes = typefaces;
    public static final Typeface[] CACHE = typefaces;

    /** System typefaces by FontWeight ordinal, for scripts the bundled family lacks. */
    public static final Typeface[] systemTypefaces = new Typeface[FontWeight.values().length];

    public static final LayoutInflater.Factory2 factory = new FontTextViewFactory();

    public static final String TAG_TEXTO_SIN_MEDIR = "app.nucleo.ui.TextoSinMedir";
    public static final String TAG_TITULO_AJUSTABLE = "app.nucleo.ui.TituloAjustable";
    public static final String TAG_TEXTO_DESPLAZABLE = "app.nucleo.ui.TextoDesplazable";
    public static final String TAG_LETRERO = "app.nucleo.ui.Letrero";
    public static final String TAG_TEXTO_RENGLONES = "app.nucleo.ui.TextoRenglones";
    public static final String TAG_TEXTO_QUE_SE_APAGA = "app.nucleo.ui.TextoQueSeApaga";

    /** textStyle (bold bit) and fontFamily (a "-medium" family means medium). */
    public static final int[] FONT_ATTRS = {android.R.attr.textStyle, android.R.attr.fontFamily};
    /** The line height a layout asks for; 0 keeps the widget's own spacing. */
    public static final int[] SIZE_ATTRS = {R.attr.alto_renglon};
    /** Whether that line height is applied tight, without the font's extra top and bottom room. */
    public static final int[] TIGHT_ATTRS = {R.attr.renglon_justo};

    /** Languages whose scripts are drawn without letter spacing. */
    public static final Set<String> CONDENSED_LANGUAGES = new HashSet<>(Arrays.asList(
            "ar", "fa", "ur", "he", "iw", "hi", "mr", "ne", "bn", "th", "zh", "ja", "ko"));

    private FontLoader() {
    }

    private static Typeface bundled(Context context, FontWeight weight) {
        Typeface cached = typefaces[weight.ordinal()];
        if (cached != null) {
            return cached;
        }
        Typeface base;
        // 400 and 500 come from the regular file, 600 and 700 from the semi-bold one.
        String file = weight.weight < 600 ? "letra/400.ttf" : "letra/600.ttf";
        try {
            base = Typeface.createFromAsset(context.getApplicationContext().getAssets(), file);
        } catch (RuntimeException e) {
            base = Typeface.DEFAULT;
        }
        Typeface typeface = Typeface.create(base, weight.weight, false);
        typefaces[weight.ordinal()] = typeface;
        return typeface;
    }

    private static Typeface system(FontWeight weight) {
        Typeface cached = systemTypefaces[weight.ordinal()];
        if (cached == null) {
            cached = Typeface.create(Typeface.DEFAULT, weight.weight, false);
            systemTypefaces[weight.ordinal()] = cached;
        }
        return cached;
    }

    /** The typeface for a weight; ownFont false gives the system family (scripts the app font lacks). */
    public static Typeface load(Context context, FontWeight weight, boolean ownFont) {
        return ownFont ? bundled(context, weight) : system(weight);
    }

    public static Typeface load(Context context, FontWeight weight) {
        return bundled(context, weight);
    }

    public static Typeface invoke(Context context, FontWeight weight) {
        return load(context, weight);
    }

    public static Typeface typeface(Context context, FontWeight weight) {
        return load(context, weight);
    }

    public static Typeface typeface(Context context, FontWeight weight, boolean ownFont) {
        return load(context, weight, ownFont);
    }

    public static Typeface cargar(Context context, FontWeight weight) {
        return load(context, weight);
    }

    public static Typeface get(Context context, FontWeight weight) {
        return load(context, weight);
    }

    /** Sets the weight's typeface on a text view, keeping the view's other settings. */
    public static void apply(TextView view, FontWeight weight) {
        view.setTypeface(load(view.getContext(), weight));
    }

    public static void applyWeight(TextView view, FontWeight weight) {
        apply(view, weight);
    }

    public static void applyFontWeight(TextView view, FontWeight weight) {
        apply(view, weight);
    }

    public static void setFontWeight(TextView view, FontWeight weight) {
        apply(view, weight);
    }

    public static void aplicar(TextView view, FontWeight weight) {
        apply(view, weight);
    }

    public static void aplicarFuente(TextView view, FontWeight weight) {
        apply(view, weight);
    }

    /** A new text view in the weight. */
    public static TextView createTextView(Context context, FontWeight weight) {
        TextView view = new TextView(context);
        apply(view, weight);
        return view;
    }

    public static TextView newTextView(Context context, FontWeight weight) {
        return createTextView(context, weight);
    }

    public static TextView crearTexto(Context context, FontWeight weight) {
        return createTextView(context, weight);
    }

    public static TextView createLabel(Context context, FontWeight weight) {
        return createTextView(context, weight);
    }

    /** A span that draws its text in the weight. */
    public static TypefaceSpan createFontSpan(Context context, FontWeight weight) {
        return new TypefaceSpan(load(context, weight));
    }

    public static TypefaceSpan fontSpan(Context context, FontWeight weight) {
        return createFontSpan(context, weight);
    }

    /** Sets the distance between baselines to the given pixels. */
    public static void applyDefaultSpacing(TextView view, int lineHeight) {
        if (lineHeight > 0) {
            view.setLineHeight(lineHeight);
        }
    }

    /** The same line height without the font's extra room above the first and below the last line. */
    public static void applyTightSpacing(TextView view, int lineHeight) {
        view.setIncludeFontPadding(false);
        applyDefaultSpacing(view, lineHeight);
    }

    public static void applyLineHeight(TextView view, int lineHeight) {
        applyDefaultSpacing(view, lineHeight);
    }

    public static void setLineSpacing(TextView view, int lineHeight) {
        applyDefaultSpacing(view, lineHeight);
    }

    public static void setAltoRenglon(TextView view, int lineHeight) {
        applyDefaultSpacing(view, lineHeight);
    }

    public static void applyTextSize(TextView view, int lineHeight) {
        applyDefaultSpacing(view, lineHeight);
    }
}
