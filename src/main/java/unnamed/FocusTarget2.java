/*
 * Builds an on-screen keyboard inside the given LinearLayout and keeps the typed text. The
 * constructor adds four kinds of rows: a digit row, three letter rows of ten keys, a symbol row
 * picked by the type's ordinal, and an action row for caps, mode, delete and enter. Each key gets
 * a listener object that holds this keyboard and a tag or character. Text changes go through
 * appendText and setQuery, which reports them to callback.onQueryChanged. The shifted and
 * symbolsMode flags only take effect on screen when refreshLabels runs. The compact flag picks the
 * TV layouts sized in pixels by addKeyWithMargin, or the weighted layouts otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Teclado en pantalla para escribir búsquedas y direcciones. Las teclas se
 * crean por código, en filas: números, letras, símbolos según el tipo de texto
 * y acciones (mayúsculas, modo, borrar e intro).
 */
public final class FocusTarget2 {

    /** Máximo de caracteres de la búsqueda. */
    private static final int QUERY_MAX = 1000;

    /** true deja el teclado en mayúsculas. */
    public boolean shifted;

    /** true muestra los símbolos en lugar de las letras. */
    public boolean symbolsMode;

    public View lastFocused;

    /** Contenedor donde se van colocando las filas de teclas. */
    public final LinearLayout container;

    /** Tipo de texto; decide la fila de símbolos y si se admiten espacios. */
    public final KeyboardType tipo;

    public final AgregarListaAction action;

    /** true usa las teclas de TV. */
    public final boolean compact;

    /** true añade una flecha a la tecla de intro. */
    public final boolean showArrow;

    /** Recibe cada cambio del texto. */
    public final ConfigCallback callback;

    /** Texto escrito hasta ahora. */
    public String texto;

    /**
     * One inflater, taken from the container's context, inflates every key.
     */
    public final LayoutInflater inflater;

    /**
     * Holds the ten digit keys in the order of "1234567890".
     */
    public final ArrayList primeraFila;

    /**
     * Holds 30 keys in row order, and key i shows character i of the label string chosen in
     * refreshLabels. That string must be at least as long as this list.
     */
    public final ArrayList teclas;

    /**
     * Holds one view per entry of the type's symbol list. The space entry is an icon view, not a
     * TextView, so this list mixes view types.
     */
    public final ArrayList filaExtra;

    /**
     * refreshLabels sets its activated state and alpha.
     */
    public final View shiftKey;

    /**
     * refreshLabels switches its text between "#+=" and the letters label.
     */
    public final TextView modeKey;

    /**
     * Has both a click listener and a long-click listener.
     */
    public final View backspaceKey;

    /**
     * Shows the iconId text passed to the constructor.
     */
    public final TextView enterKey;

    /**
     * The action row in its on-screen order (caps, mode, delete, enter), as the add-list screen's
     * focus navigation walks it.
     */
    public final View botonBorrar;
    public final View botonEspacio;
    public final View botonSimbolos;
    public final View botonExtra;

    public FocusTarget2(LinearLayout kb, KeyboardType tm, String iconId,
                          AgregarListaAction aa, boolean mt, boolean mv, ConfigCallback cb) {
        this.container = kb;
        this.tipo = tm;
        this.action = aa;
        this.compact = mt;
        this.showArrow = mv;
        this.callback = cb;
        this.texto = "";
        this.inflater = LayoutInflater.from(kb.getContext());
        Resources res = kb.getResources();
        // Both values are pixel sizes that keyWidth uses to turn a key's width in units into
        // pixels. In compact mode unit is also every key's height.
        final int unit = res.getDimensionPixelSize(R.dimen.buscar_tecla_tv);
        final int gap = res.getDimensionPixelSize(R.dimen.buscar_tecla_hueco_tv);
        // With clipping off, compact keys can draw outside their row and the container.
        if (mt) {
            kb.setClipChildren(false);
            kb.setClipToPadding(false);
        }
        // Fila de números (fija). Cada listener recibe el carácter de su tecla.
        LinearLayout numbers = newRow();
        String digits = "1234567890";
        ArrayList nums = new ArrayList(digits.length());
        for (int i = 0; i < digits.length(); i++) {
            final char c = digits.charAt(i);
            // A width of 1 unit gives exactly unit pixels, because keyWidth adds no gap for a
            // single unit.
            TextView key = textKey(numbers, String.valueOf(c), 1f, keyWidth(1f, unit, gap));
            key.setOnClickListener(new KeyClickListener(this, c));
            nums.add(key);
        }
        this.primeraFila = nums;
        // Tres filas de diez teclas; su texto lo pone refreshLabels().
        ArrayList letters = new ArrayList();
        for (int row = 0; row < 3; row++) {
            LinearLayout line = newRow();
            for (int i = 0; i < 10; i++) {
                TextView key = textKey(line, "", 1f, keyWidth(1f, unit, gap));
                // The index is read before add, so the 30 keys get indices 0 to 29, matching the
                // character positions used by refreshLabels.
                int index = letters.size();
                key.setOnClickListener(new ItemClickListener(this, index, (byte) 8));
                letters.add(key);
            }
        }
        this.teclas = letters;
        // Fila de símbolos, según el tipo de texto.
        LinearLayout symbols = newRow();
        List extra;
        // Weights are boxed because they travel as ValuePair.second and are read back as Number.
        Float plain = 1f;
        Float wide = 2f;
        ValuePair[] pairs;
        switch (tm.ordinal()) {
            case 0:
                pairs = new ValuePair[6];
                pairs[0] = new ValuePair("http://", wide);
                pairs[1] = new ValuePair("https://", wide);
                pairs[2] = new ValuePair(":", plain);
                pairs[3] = new ValuePair("/", plain);
                pairs[4] = new ValuePair(".com", wide);
                pairs[5] = new ValuePair(".net", wide);
                extra = ArrayUtils.asList(pairs);
                break;
            case 1:
                pairs = new ValuePair[6];
                pairs[0] = new ValuePair("http://", wide);
                pairs[1] = new ValuePair("https://", wide);
                pairs[2] = new ValuePair(":", plain);
                pairs[3] = new ValuePair("/", plain);
                pairs[4] = new ValuePair(".com", wide);
                pairs[5] = new ValuePair(".m3u", wide);
                extra = ArrayUtils.asList(pairs);
                break;
            case 2:
                pairs = new ValuePair[6];
                pairs[0] = new ValuePair("http://", wide);
                pairs[1] = new ValuePair("https://", wide);
                pairs[2] = new ValuePair(":", plain);
                pairs[3] = new ValuePair("/", plain);
                pairs[4] = new ValuePair(".com", wide);
                pairs[5] = new ValuePair(".xml", wide);
                extra = ArrayUtils.asList(pairs);
                break;
            case 3:
                String pw = "!#$%&*+=?~";
                ArrayList mask = new ArrayList(pw.length());
                for (int i = 0; i < pw.length(); i++) {
                    String c = String.valueOf(pw.charAt(i));
                    mask.add(new ValuePair(c, plain));
                }
                extra = mask;
                break;
            case 4:
                List space = MathUtils.singletonList(new ValuePair(" ", Float.valueOf(3f)));
                String punctuation = "/;(),:=";
                ArrayList chars = new ArrayList(punctuation.length());
                for (int i = 0; i < punctuation.length(); i++) {
                    String c = String.valueOf(punctuation.charAt(i));
                    chars.add(new ValuePair(c, plain));
                }
                extra = ListUtils.concat(space, chars);
                break;
            default:
                // Any other ordinal ends construction with an exception, so a new KeyboardType
                // constant needs a case here.
                Diagnostics.throwAssertion();
                throw null;
        }
        ArrayList syms = new ArrayList(CollectionUtils.capacityFor(extra, 10));
        Iterator it = extra.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            ValuePair pair = (ValuePair) next;
            String s = (String) pair.first;
            float w = ((Number) pair.second).floatValue();
            // A space entry becomes an icon key with the space label as its description, and it
            // gets a button listener instead of a text one.
            if (AppUtils.equalsNullSafe(s, " ")) {
                String description = container.getContext().getString(R.string.buscar_tecla_espacio);
                description.getClass();
                View spaceButton = actionKey(symbols, R.drawable.ic_espacio, description, w, keyWidth(w, unit, gap));
                spaceButton.setOnClickListener(new ButtonClickListener(this, (byte) 0));
                syms.add(spaceButton);
            } else {
                TextView key = textKey(symbols, s, w, keyWidth(w, unit, gap));
                key.setOnClickListener(new ClickHandler(this, s, (byte) 21));
                // In compact mode, labels longer than one character, such as ".com", switch to the
                // R.dimen.t_cuerpo text size.
                if (mt && s.length() > 1) {
                    key.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.t_cuerpo));
                }
                syms.add(key);
            }
        }

        this.filaExtra = syms;
        // Fila de acciones: mayúsculas, modo, borrar e intro.
        LinearLayout actions = newRow();
        int capsRes = mt ? R.drawable.ico_keyboard_capslock : R.drawable.ic_mayus;
        String noun = container.getContext().getString(R.string.agregar_tecla_mayus);
        noun.getClass();
        View capsKey = actionKey(actions, capsRes, noun, wide, keyWidth(wide, unit, gap));
        capsKey.setOnClickListener(new ButtonClickListener(this, (byte) 1));
        this.shiftKey = capsKey;
        TextView modeTv;
        // Compact mode inflates a dedicated layout and sizes it in pixels. Otherwise textKey sizes
        // it by weight 2 and ignores the pixel width of 0. Either way its text stays empty until
        // refreshLabels runs.
        if (mt) {
            int modeWidth = keyWidth(wide, unit, gap);
            View inflated = inflater.inflate(R.layout.tecla_texto_buscar_tv, actions, false);
            inflated.getClass();
            TextView textView = (TextView) inflated;
            addKeyWithMargin(actions, textView, modeWidth);
            modeTv = textView;
        } else {
            modeTv = textKey(actions, "", wide, 0);
        }
        this.modeKey = modeTv;
        modeTv.setOnClickListener(new ButtonClickListener(this, (byte) 2));
        int delRes = mt ? R.drawable.ico_backspace_outline : R.drawable.ic_borrar;
        String noun2 = container.getContext().getString(R.string.buscar_tecla_borrar);
        noun2.getClass();
        View delKey = actionKey(actions, delRes, noun2, 3f, keyWidth(3f, unit, gap));
        delKey.setOnClickListener(new ButtonClickListener(this, (byte) 3));
        // Delete answers both a short press (tag 3) and a long press (tag 5).
        delKey.setOnLongClickListener(new PinLongClickListener(this, (byte) 5));
        this.backspaceKey = delKey;
        TextView enterTv;
        if (mt) {
            View inflated2 = inflater.inflate(R.layout.tecla_principal_tv, actions, false);
            inflated2.getClass();
            TextView textView2 = (TextView) inflated2;
            enterTv = textView2;
            addKeyWithMargin(actions, textView2, keyWidth(3f, unit, gap));
            if (mv) {
                Drawable both = container.getContext().getDrawable(R.drawable.ico_arrow_forward);
                both.getClass();
                // mutate keeps the bounds and mirroring below from changing other users of the
                // same resource drawable.
                Drawable shown = both.mutate();
                shown.getClass();
                int iconWidth = res.getDimensionPixelSize(R.dimen.buscar_tecla_ico_tv);
                Context context = container.getContext();
                context.getClass();
                Resources resources = context.getResources();
                // Layout direction 1 is right-to-left, and there the forward arrow is mirrored.
                if (resources.getConfiguration().getLayoutDirection() == 1) {
                    shown = new MirroredDrawable(shown);
                }
                // Compound drawables are drawn with their own bounds, so they are set before the
                // drawable is attached.
                shown.setBounds(0, 0, iconWidth, iconWidth);
                textView2.setCompoundDrawablesRelative(null, null, shown, null);
            }
            textView2.setText(iconId);
            // Centra texto e icono en la tecla, sin bajar del relleno mínimo.
            int available = textView2.getLayoutParams().width;
            Drawable end = textView2.getCompoundDrawablesRelative()[2];
            Rect bounds;
            int iconSize;
            if (end != null && (bounds = end.getBounds()) != null) {
                iconSize = bounds.width();
            } else {
                iconSize = 0;
            }
            // With 80 px of text, a drawable padding of 8 and a 24 px icon, the content is 112 px
            // wide. The centered padding is then (200 - 112) / 2 = 44. With e2 at 16, 44 is used,
            // but content of 190 px would give 5, and then 16 is kept.
            float contentWidth = textView2.getPaint().measureText(textView2.getText().toString())
                    + (iconSize > 0 ? textView2.getCompoundDrawablePadding() + iconSize : 0);
            int padding = container.getResources().getDimensionPixelSize(R.dimen.e2);
            int centered = (int) ((available - contentWidth) / 2.0F);
            if (centered >= padding) {
                padding = centered;
            }
            textView2.setPaddingRelative(padding, textView2.getPaddingTop(), padding,
                    textView2.getPaddingBottom());
        } else {
            TextView textView3 = textKey(actions, iconId, 3f, 0);
            enterTv = textView3;
            // Non-compact enter keeps the weighted size of 3 and gets its own background.
            textView3.setBackgroundResource(R.drawable.tecla_principal);
        }
        enterKey = enterTv;
        enterTv.setOnClickListener(new ButtonClickListener(this, (byte) 4));
        botonBorrar = capsKey;
        botonEspacio = modeTv;
        botonSimbolos = delKey;
        botonExtra = enterTv;
        // Runs last so that the letter keys, the mode key and the shift key all exist before they
        // get their labels and state.
        refreshLabels();
    }

    /**
     * Adds width units plus the gaps they span, so a key lines up with that many 1-unit keys and
     * their gaps. For example, width 2 with unit 60 and gap 10 gives 10 + 120 = 130.
     */
    public static final int keyWidth(float width, int unit, int gap) {
        return (int) (((width - 1f) * gap) + (unit * width));
    }

    /**
     * The label serves as both the visible text and the content description. In compact mode the
     * key is sized by dpSize and width is ignored. Otherwise it is sized by weight width and
     * dpSize is ignored.
     */
    public final View actionKey(LinearLayout row, int iconRes, String label, float width, int dpSize) {
        boolean mt = compact;
        int layoutId = mt ? R.layout.tecla_accion_buscar_tv : R.layout.tecla_ancha_buscar;
        View inflated = inflater.inflate(layoutId, row, false);
        ((ImageView) inflated.findViewById(R.id.tecla_icono)).setImageResource(iconRes);
        ((TextView) inflated.findViewById(R.id.tecla_texto)).setText(label);
        inflated.setContentDescription(label);
        if (mt) {
            addKeyWithMargin(row, inflated, dpSize);
            return inflated;
        }
        // The params come from inflating against row, which is why they can be cast to
        // LinearLayout.LayoutParams.
        ViewGroup.LayoutParams lp = inflated.getLayoutParams();
        lp.getClass();
        ((LinearLayout.LayoutParams) lp).weight = width;
        row.addView(inflated);
        inflated.setOnFocusChangeListener(new FocusChangeListener2(this, inflated, (byte) 3));
        return inflated;
    }

    /** Añade texto al final de la búsqueda, filtrado y respetando el máximo. */
    public final void appendText(String s) {
        // Characters are taken until the texto reaches QUERY_MAX. For example, a texto of 998
        // characters plus "abc" keeps only "ab". Tabs, CR and LF are always dropped, and spaces
        // are kept only when type is TEXTO.
        s.getClass();
        String texto = this.texto;
        KeyboardType type = this.tipo;
        KeyboardType rn = KeyboardType.TEXTO;
        int i = type == rn ? 1 : 0;
        texto.getClass();
        StringBuilder kv = new StringBuilder(texto);
        int length = s.length();
        int i2 = 0;
        while (i2 != length) {
            char charAt = s.charAt(i2);
            if (kv.length() >= QUERY_MAX) {
                break;
            }
            if (charAt != '\t' && charAt != '\n' && charAt != '\r') {
                // Los espacios solo se admiten en texto libre.
                if (charAt != ' ' || i != 0) {
                    kv.append(charAt);
                }
            }
            i2++;
        }
        // When every character is filtered out or the limit is already reached, the text is
        // unchanged and setQuery sends no callback.
        setQuery(kv.toString());
    }

    /** Crea una fila horizontal y la añade al contenedor. */
    public final LinearLayout newRow() {
        LinearLayout kb = this.container;
        LinearLayout row = new LinearLayout(kb.getContext());
        row.setOrientation(0);
        // Params -1 and -2 make the row fill the width and wrap its height, and orientation 0 lays
        // the row out horizontally.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        if (this.compact) {
            row.setClipChildren(false);
            row.setClipToPadding(false);
            // Every row except the first gets the key gap as its top margin, which keeps vertical
            // spacing equal to horizontal spacing.
            lp.topMargin = kb.getChildCount() == 0 ? 0 : kb.getResources().getDimensionPixelSize(R.dimen.buscar_tecla_hueco_tv);
        } else {
            // This converts 2 dp to pixels, rounded. At density 2 it gives 4, so the row gets
            // margins of -4, 8, -4 and 0, widening it past both sides, with no top margin on the
            // first row.
            int density = (int) ((2f * kb.getResources().getDisplayMetrics().density) + 0.5f);
            lp.setMargins(-density, kb.getChildCount() == 0 ? 0 : density * 2, -density, 0);
        }
        row.setLayoutDirection(0); // Las teclas van siempre de izquierda a derecha.
        kb.addView(row, lp);
        return row;
    }

    /** Añade una tecla a la fila con el ancho dado y un hueco si no es la primera. */
    public final void addKeyWithMargin(LinearLayout row, View key, int width) {
        LinearLayout kb = this.container;
        // The key's height is fixed at one key unit, and its width is the pixel value the caller
        // got from keyWidth.
        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(width, kb.getResources().getDimensionPixelSize(R.dimen.buscar_tecla_tv));
        // Only keys after the first get the start gap, so a row's total width is its key widths
        // plus one gap between each pair.
        lp.setMarginStart(row.getChildCount() == 0 ? 0 : kb.getResources().getDimensionPixelSize(R.dimen.buscar_tecla_hueco_tv));
        row.addView(key, lp);
        key.setOnFocusChangeListener(new FocusChangeListener2(this, key, (byte) 3));
    }

    /** Sustituye el contenido de la búsqueda y avisa del cambio. */
    public final void setQuery(String s) {
        s.getClass();
        // An equal text causes no callback, so listeners see only real changes. A null s throws at
        // getClass before this point.
        if (s.equals(texto)) {
            return;
        }
        texto = s;
        callback.onQueryChanged(s);
    }

    /** Repinta las letras y el estilo de mayúsculas. */
    public final void refreshLabels() {
        // Both strings have 30 characters, one per letter key.
        String letters = symbolsMode ? "!\"#$%&'()*+,/:;<=>?[]^`{|}~\\_@" : "abcdefghijklmnopqrstuvwxyz.-_/";
        ArrayList teclas = this.teclas;
        int size = teclas.size();
        for (int i = 0; i < size; i++) {
            String label = String.valueOf(letters.charAt(i));
            TextView key = (TextView) teclas.get(i);
            // Uppercasing applies only in letter mode. Locale.ROOT keeps the result the same under
            // every device locale.
            if (!symbolsMode && shifted) {
                String uppercased = label.toUpperCase(Locale.ROOT);
                label = uppercased;
            }
            key.setText(label);
        }
        boolean mode = symbolsMode;
        View root = this.container;
        String modeLabel = mode ? root.getContext().getString(R.string.agregar_tecla_letras) : "#+=";
        this.modeKey.setText(modeLabel);
        boolean active = shifted;
        // The shift key shows as active only when shifted and in letter mode. In symbols mode it
        // is also drawn at half alpha.
        boolean upper = active && !symbolsMode;
        View key = this.shiftKey;
        key.setActivated(upper);
        key.setAlpha(symbolsMode ? 0.5f : 1f);
        if (compact) {
            ImageView icon = (ImageView) key.findViewById(R.id.tecla_icono);
            if (icon != null) {
                Context context = root.getContext();
                // Only the compact icon gets a tint, which is chosen by the same active state.
                icon.setImageTintList(context.getColorStateList(upper ? R.color.xeno_letra_boton : R.color.xeno_ico_barra));
            }
        }
    }

    /**
     * This works like actionKey for plain text keys. setAllCaps(false) shows the label in the case
     * set by refreshLabels or the symbol list.
     */
    public final TextView textKey(LinearLayout row, String label, float width, int dpSize) {
        boolean mt = compact;
        int layoutId = mt ? R.layout.tecla_buscar_tv : R.layout.tecla_buscar;
        View inflated = inflater.inflate(layoutId, row, false);
        inflated.getClass();
        TextView key = (TextView) inflated;
        key.setText(label);
        key.setAllCaps(false);
        if (mt) {
            addKeyWithMargin(row, key, dpSize);
            return key;
        }
        ViewGroup.LayoutParams lp = key.getLayoutParams();
        lp.getClass();
        ((LinearLayout.LayoutParams) lp).weight = width;
        row.addView(key);
        key.setOnFocusChangeListener(new FocusChangeListener2(this, key, (byte) 3));
        return key;
    }
}
