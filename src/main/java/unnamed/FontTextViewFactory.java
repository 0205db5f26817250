/*
 * Serves as an inflater factory that builds the platform text widgets and the app's own text views
 * for their tag names, then styles each view from its XML attributes. For unknown tags it returns
 * null, so the inflater creates those views its usual way. Each created view gets a font weight
 * from the first two FONT_ATTRS values. It gets a line spacing rule only when SIZE_ATTRS gives a
 * positive size. It loses any letter spacing when the first locale's language is in
 * CONDENSED_LANGUAGES.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.nucleo.ui.Letrero;
import app.nucleo.ui.TextoDesplazable;
import app.nucleo.ui.TextoQueSeApaga;
import app.nucleo.ui.TextoRenglones;
import app.nucleo.ui.TextoSinMedir;
import app.nucleo.ui.TituloAjustable;

public final class FontTextViewFactory implements LayoutInflater.Factory2 {
    @Override
    public final View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        TextView textView;
        // The getClass() calls throw NullPointerException on a null argument, so they act as
        // non-null checks; only the parent view may be null.
        str.getClass();
        context.getClass();
        attributeSet.getClass();
        if (str.equals("TextView")) {
            textView = new TextView(context, attributeSet);
        } else if (str.equals("EditText")) {
            textView = new EditText(context, attributeSet);
        } else if (str.equals("Button")) {
            textView = new Button(context, attributeSet);
        } else if (str.equals(FontLoader.TAG_TEXTO_SIN_MEDIR)) {
            textView = new TextoSinMedir(context, attributeSet);
        } else if (str.equals(FontLoader.TAG_TITULO_AJUSTABLE)) {
            textView = new TituloAjustable(context, attributeSet);
        } else if (str.equals(FontLoader.TAG_TEXTO_DESPLAZABLE)) {
            textView = new TextoDesplazable(context, attributeSet);
        } else if (str.equals(FontLoader.TAG_LETRERO)) {
            textView = new Letrero(context, attributeSet);
        } else if (str.equals(FontLoader.TAG_TEXTO_RENGLONES)) {
            textView = new TextoRenglones(context, attributeSet);
        } else if (str.equals(FontLoader.TAG_TEXTO_QUE_SE_APAGA)) {
            textView = new TextoQueSeApaga(context, attributeSet);
        } else {
            return null;
        }
        Typeface[] typefaces = FontLoader.typefaces;
        TypedArray fontAttrs = context.obtainStyledAttributes(attributeSet, FontLoader.FONT_ATTRS);
        fontAttrs.getClass();
        FontWeight fontWeight;
        try {
            // Bold is the lowest bit of the first attribute. Bold together with a second value
            // ending in "-medium" gives SEMI, bold alone gives NEGRITA, medium alone gives MEDIO,
            // and neither gives NORMAL.
            boolean bold = (fontAttrs.getInt(0, 0) & 1) != 0;
            String string = fontAttrs.getString(1);
            boolean medium = string != null && Strings.endsWith(string, "-medium", false);
            fontWeight = bold ? medium ? FontWeight.SEMI : FontWeight.NEGRITA : medium ? FontWeight.MEDIO : FontWeight.NORMAL;
        } finally {
            fontAttrs.recycle();
        }
        FontLoader.applyFontWeight(textView, fontWeight);
        TypedArray sizeAttrs = context.obtainStyledAttributes(attributeSet, FontLoader.SIZE_ATTRS);
        sizeAttrs.getClass();
        int dimensionPixelSize;
        try {
            dimensionPixelSize = sizeAttrs.getDimensionPixelSize(0, 0);
        } finally {
            sizeAttrs.recycle();
        }
        // Zero is the default read above and means no size is set, so the widget's own spacing is
        // kept.
        if (dimensionPixelSize > 0) {
            TypedArray tightAttrs = context.obtainStyledAttributes(attributeSet, FontLoader.TIGHT_ATTRS);
            tightAttrs.getClass();
            boolean tight;
            try {
                tight = tightAttrs.getBoolean(0, false);
            } finally {
                tightAttrs.recycle();
            }
            // The tight flag, false by default, chooses between the two spacing rules, and both
            // rules receive the pixel size.
            if (tight) {
                FontLoader.applyTightSpacing(textView, dimensionPixelSize);
            } else {
                FontLoader.applyDefaultSpacing(textView, dimensionPixelSize);
            }
        }
        // Looks only at the first locale of the view's configuration; views whose letter spacing
        // is already zero are left as they are.
        if (textView.getLetterSpacing() != 0.0f
                && FontLoader.CONDENSED_LANGUAGES.contains(textView.getResources().getConfiguration().getLocales().get(0).getLanguage())) {
            textView.setLetterSpacing(0.0f);
        }
        return textView;
    }

    /**
     * Handles the older Factory entry point by forwarding with a null parent, so both paths share
     * the same handling.
     */
    @Override // android.view.LayoutInflater.Factory
    public final View onCreateView(String str, Context context, AttributeSet attributeSet) {
        str.getClass();
        context.getClass();
        attributeSet.getClass();
        return onCreateView(null, str, context, attributeSet);
    }
}
