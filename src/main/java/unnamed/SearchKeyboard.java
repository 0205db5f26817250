/*
 * Builds an on-screen search keyboard inside a given LinearLayout and keeps the typed query. In TV
 * mode it lays out a pixel-sized grid of six-key rows, then a short last row with delete, an
 * action row with space, the symbol toggle and an optional layout switch, and a device-keyboard
 * row. Otherwise it adds a weighted action row followed by six-key letter rows whose last key
 * toggles symbols. Key views are created once and only relabelled by refreshKeys, which reads
 * symbolsMode, lowercaseMode, the query and the chosen KeyboardLayout. All text changes go through
 * setQuery, which notifies queryListener.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SearchKeyboard {

    public final LinearLayout container;

    public final KeyboardLayout layout;

    public final Task listener;

    public final boolean capitalizeFirst;

    public final boolean tvMode;

    public final ObjectTransformer queryListener;

    public final ArrayList keys;

    public final View rowContainer;

    public final TextView symbolKey;

    public final View spaceKey;

    public final TextView extraKey;

    public final View deleteKey;

    public final List rows;

    public String query;

    public boolean symbolsMode;

    public View lastFocused;

    public boolean lowercaseMode;

    /**
     * Touch-mode symbol set: 28 single characters plus one appended entry, which refreshKeys gives
     * a device-keyboard description and onKeyClicked treats as a request to run listener.
     */
    public static final ArrayList SYMBOLS_PRIMARY = ListUtils.plus(new ArrayList(28) {
        {
            String symbols = "1234567890.,&:!?+#()/@_*%$\"=";
            for (int i = 0; i < 28; i++) {
                add(String.valueOf(symbols.charAt(i)));
            }
        }
    }, "\u2328");

    /**
     * TV-mode symbol set of 27 single characters.
     */
    public static final ArrayList SYMBOLS_SECONDARY = new ArrayList(27) {
        {
            String symbols = "1234567890-'.,:&!?()/+#*|@\"";
            for (int i = 0; i < 27; i++) {
                add(String.valueOf(symbols.charAt(i)));
            }
        }
    };

    /**
     * Bit 4 of i drops the task runner, so the special symbol key runs nothing, and bit 8 turns
     * off capitalizing the first character.
     */
    public SearchKeyboard(LinearLayout linearLayout, TaskRunner2 taskRunner2, boolean tvMode, ObjectTransformer objectTransformer, int i) {
        KeyboardLayout scriptLayout;
        Context context = linearLayout.getContext();
        String localeTag = context.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
        IdiomaEntrada localeInfo = LocaleManager.findLocaleByTag(localeTag);
        ScriptType script = localeInfo.script;
        // The locale's writing script picks a built-in layout by ordinal; ordinal 0 and any other
        // value fall back to DEFAULT.
        switch (script.ordinal()) {
            case 1:
                scriptLayout = KeyboardLayout.SCRIPT_1;
                break;
            case 2:
                scriptLayout = KeyboardLayout.SCRIPT_2;
                break;
            case 3:
                scriptLayout = KeyboardLayout.SCRIPT_3;
                break;
            case 4:
                scriptLayout = KeyboardLayout.SCRIPT_4;
                break;
            default:
                scriptLayout = KeyboardLayout.DEFAULT;
                break;
        }
        KeyboardLayout keyboardLayout = scriptLayout;
        // Letters from the localized resource replace the layout's letters when at least one is a letter
        if (!LocaleManager.pseudoLocales.contains(localeInfo.tag)) {
            String string = context.getString(R.string.teclado_letras);
            ArrayList merge = new ArrayList();
            for (Object item : CharUtils.splitCodePoints(string)) {
                String str = (String) item;
                // Only letters, hyphens and apostrophes from the resource are kept as keys.
                if (Character.isLetter(str.codePointAt(0)) || str.equals("-") || str.equals("'")) {
                    merge.add(str);
                }
            }
            if (!merge.isEmpty()) {
                for (Object item : merge) {
                    if (Character.isLetter(((String) item).codePointAt(0))) {
                        // The localized letters keep the script layout's direction, label and
                        // switchable flag.
                        keyboardLayout = new KeyboardLayout(merge, keyboardLayout.rightToLeft, keyboardLayout.label,
                                keyboardLayout.switchable);
                        break;
                    }
                }
            }
        }
        boolean switchable = keyboardLayout.switchable;
        TaskRunner2 taskListener = (i & 4) != 0 ? null : taskRunner2;
        boolean capitalize = (i & 8) == 0;
        this.container = linearLayout;
        this.layout = keyboardLayout;
        this.listener = taskListener;
        this.capitalizeFirst = capitalize;
        this.tvMode = tvMode;
        this.queryListener = objectTransformer;
        this.query = "";
        // lowercaseMode true makes currentLayout return the localized layout; false makes it
        // return DEFAULT.
        this.lowercaseMode = true;
        LayoutInflater from = LayoutInflater.from(linearLayout.getContext());
        if (tvMode) {
            Resources resources = linearLayout.getResources();
            // Here lastFocused is the key size in pixels, used as height and base width, and
            // rowHolder is the gap between keys and between rows.
            int lastFocused = resources.getDimensionPixelSize(R.dimen.buscar_tecla_tv);
            int rowHolder = resources.getDimensionPixelSize(R.dimen.buscar_tecla_hueco_tv);
            linearLayout.setLayoutDirection(0);
            linearLayout.setClipChildren(false);
            linearLayout.setClipToPadding(false);
            // computeGridSpan gives the number of letter rows. Every row holds 6 keys except the
            // last, which holds 3, so the capacity indexOf*6-3 is exact; for example, 5 rows give
            // 27 keys.
            int indexOf = ChannelHelper.computeGridSpan(this.layout);
            ArrayList channelCount = new ArrayList((indexOf * 6) - 3);
            View deleteView = null;
            for (int row = 0; row < indexOf; row++) {
                LinearLayout newRow = newRow(this, rowHolder);
                boolean lastRow = row == indexOf + (-1);
                int keysInRow = lastRow ? 3 : 6;
                for (int column = 0; column < keysInRow; column++) {
                    TextView keyView = (TextView) from.inflate(R.layout.tecla_buscar_tv, (ViewGroup) newRow, false);
                    addKey(lastFocused, rowHolder, this, newRow, keyView, lastFocused);
                    int index = channelCount.size();
                    // Each letter key's listener carries its position in keys, the same index
                    // refreshKeys uses to pick its label.
                    keyView.setOnClickListener(new IndexClickListener(this, index, (byte) 1));
                    channelCount.add(keyView);
                }
                if (lastRow) {
                    deleteView = from.inflate(R.layout.tecla_accion_buscar_tv, (ViewGroup) newRow, false);
                    ((ImageView) deleteView.findViewById(R.id.tecla_icono)).setImageResource(R.drawable.ico_backspace_outline);
                    ((TextView) deleteView.findViewById(R.id.tecla_texto)).setText(R.string.buscar_tecla_borrar);
                    // Delete spans three keys and two gaps, so with its leading gap the short row
                    // matches a full row of 6 keys and 5 gaps.
                    addKey(lastFocused, rowHolder, this, newRow, deleteView, (rowHolder * 2) + (lastFocused * 3));
                }
            }
            LinearLayout actionRow = newRow(this, rowHolder);
            // Widths fill the same 6-key row width. With the switch, there are three keys of 2
            // keys + 1 gap plus 2 separating gaps. Without it, there are two keys of 3 keys + 2
            // gaps plus 1 gap.
            int span = switchable ? 2 : 3;
            int actionWidth = (span * lastFocused) + ((span - 1) * rowHolder);
            View spaceView = from.inflate(R.layout.tecla_accion_buscar_tv, (ViewGroup) actionRow, false);
            ((ImageView) spaceView.findViewById(R.id.tecla_icono)).setImageResource(R.drawable.ic_espacio);
            ((TextView) spaceView.findViewById(R.id.tecla_texto)).setText(R.string.buscar_tecla_espacio);
            addKey(lastFocused, rowHolder, this, actionRow, spaceView, actionWidth);
            TextView symbolView = (TextView) from.inflate(R.layout.tecla_texto_buscar_tv, (ViewGroup) actionRow, false);
            addKey(lastFocused, rowHolder, this, actionRow, symbolView, actionWidth);
            symbolView.setOnClickListener(new KeyActionListener(this, (byte) 3));
            TextView textView = null;
            if (switchable) {
                textView = (TextView) from.inflate(R.layout.tecla_texto_buscar_tv, (ViewGroup) actionRow, false);
                addKey(lastFocused, rowHolder, this, actionRow, textView, (lastFocused * 2) + rowHolder);
                textView.setOnClickListener(new KeyActionListener(this, (byte) 4));
            }
            LinearLayout deviceRow = newRow(this, rowHolder);
            TextView deviceKey = (TextView) from.inflate(R.layout.tecla_texto_buscar_tv, (ViewGroup) deviceRow, false);
            // The device-keyboard key spans a whole row: 6 keys and 5 gaps.
            addKey(lastFocused, rowHolder, this, deviceRow, deviceKey, (rowHolder * 5) + (lastFocused * 6));
            deviceKey.setText(R.string.buscar_tecla_teclado_aparato);
            deviceKey.setOnClickListener(new KeyActionListener(this, (byte) 5));
            // A generated id lets focus move up from the device-keyboard key to the symbol key.
            int symbolKeyId = View.generateViewId();
            symbolView.setId(symbolKeyId);
            deviceKey.setNextFocusUpId(symbolKeyId);
            // deleteView is set only on the last grid row, so it stays null only when
            // computeGridSpan returned 0 or less.
            if (deleteView == null) {
                Checks.throwUninitialized("borrar");
                throw null;
            }
            this.keys = channelCount;
            this.spaceKey = spaceView;
            this.deleteKey = deleteView;
            this.symbolKey = symbolView;
            this.extraKey = textView;
            ViewParent parent = deviceKey.getParent();
            // rowContainer is the device-keyboard row, which refreshKeys shows only in symbols
            // mode.
            this.rowContainer = (View) parent;
            this.rows = SharedEmptyList.i;
        } else {
            // In touch mode the action row is added first, above the letter rows.
            LinearLayout actionRow = newKeyRow();
            this.spaceKey = addWideKey(from, actionRow, R.drawable.ic_espacio, R.string.buscar_tecla_espacio);
            this.deleteKey = addWideKey(from, actionRow, R.drawable.ic_borrar, R.string.buscar_tecla_borrar);
            TextView switchKey = null;
            if (switchable) {
                TextView keyView = (TextView) from.inflate(R.layout.tecla_buscar, (ViewGroup) actionRow, false);
                ViewGroup.LayoutParams layoutParams = keyView.getLayoutParams();
                ((LinearLayout.LayoutParams) layoutParams).weight = 3.0f;
                actionRow.addView(keyView);
                keyView.setOnClickListener(new KeyActionListener(this, (byte) 0));
                keyView.setOnFocusChangeListener(new FocusChangeListener2(this, keyView, (byte) 2));
                switchKey = keyView;
            }
            this.extraKey = switchKey;
            int size = this.layout.letters.size();
            ArrayList arrayList = SYMBOLS_PRIMARY;
            int length = Math.max(size, arrayList.size());
            if (switchable) {
                length = Math.max(length, KeyboardLayout.DEFAULT.letters.size());
            }
            // Rounds length+1 up to a multiple of 6, so there is always at least one key beyond
            // the longest list, and that last key becomes the symbol toggle. Example: 29 entries
            // give ((29+6)/6)*6 = 30 keys, and 30 entries give 36.
            int keyTotal = ((length + 6) / 6) * 6;
            ArrayList chanCount = new ArrayList(keyTotal);
            ArrayList line = new ArrayList();
            while (chanCount.size() < keyTotal) {
                LinearLayout newKeyRow = newKeyRow();
                line.add(newKeyRow);
                for (int column = 0; column < 6; column++) {
                    TextView keyView = (TextView) from.inflate(R.layout.tecla_buscar, (ViewGroup) newKeyRow, false);
                    newKeyRow.addView(keyView);
                    int index = chanCount.size();
                    keyView.setOnClickListener(new IndexClickListener(this, index, (byte) 0));
                    keyView.setOnFocusChangeListener(new FocusChangeListener2(this, keyView, (byte) 2));
                    chanCount.add(keyView);
                }
            }
            this.keys = chanCount;
            this.rows = line;
            // In touch mode symbolKey is the last grid key, the one onKeyClicked treats as the
            // symbols toggle.
            this.symbolKey = (TextView) ListUtils.last(chanCount);
            this.rowContainer = null;
        }
        // Delete gets both a click and a long-click listener, and space is wired here for both
        // modes.
        this.deleteKey.setOnClickListener(new KeyActionListener(this, (byte) 1));
        this.deleteKey.setOnLongClickListener(new PinLongClickListener(this, (byte) 4));
        this.spaceKey.setOnClickListener(new KeyActionListener(this, (byte) 2));
        // Labels are filled in only now, once keys, rows and the mode keys exist.
        refreshKeys();
    }

    public static final LinearLayout newRow(SearchKeyboard searchKeyboard, int i) {
        LinearLayout linearLayout = searchKeyboard.container;
        LinearLayout row = new LinearLayout(linearLayout.getContext());
        row.setOrientation(0);
        row.setLayoutDirection(0);
        row.setClipChildren(false);
        row.setClipToPadding(false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        // The first row gets no top margin; later rows are separated by the gap.
        layoutParams.topMargin = linearLayout.getChildCount() == 0 ? 0 : i;
        linearLayout.addView(row, layoutParams);
        return row;
    }

    public static final void addKey(int i, int gap, SearchKeyboard searchKeyboard, LinearLayout linearLayout, View view, int width) {
        // Height is always the key size i while width varies; only keys after the first in a row
        // get the gap as start margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, i);
        layoutParams.setMarginStart(linearLayout.getChildCount() == 0 ? 0 : gap);
        linearLayout.addView(view, layoutParams);
        view.setOnFocusChangeListener(new FocusChangeListener2(searchKeyboard, view, (byte) 2));
    }

    /**
     * Titlecases only the first UTF-16 char using the default locale; an empty string comes back
     * unchanged.
     */
    public static String capitalize(String str) {
        if (str.length() > 0) {
            char charAt = str.charAt(0);
            Locale locale = Locale.getDefault();
            String substring = str.substring(1);
            return CharUtils.titlecase(charAt, locale) + substring;
        }
        return str;
    }

    public final View addWideKey(LayoutInflater layoutInflater, LinearLayout linearLayout, int iconRes, int textRes) {
        View inflate = layoutInflater.inflate(R.layout.tecla_ancha_buscar, (ViewGroup) linearLayout, false);
        ((ImageView) inflate.findViewById(R.id.tecla_icono)).setImageResource(iconRes);
        ((TextView) inflate.findViewById(R.id.tecla_texto)).setText(textRes);
        linearLayout.addView(inflate);
        inflate.setOnFocusChangeListener(new FocusChangeListener2(this, inflate, (byte) 2));
        return inflate;
    }

    public final void deleteLastChar() {
        String str = this.query;
        // offsetByCodePoints steps back one code point, so a surrogate pair is removed whole. On
        // an empty query, setQuery sees no change and does nothing.
        setQuery(str.length() != 0 ? str.substring(0, str.offsetByCodePoints(str.length(), -1)) : str);
    }

    public final void focusKey() {
        // Focus goes back to lastFocused while it is still shown, otherwise to the first grid key.
        View view = this.lastFocused;
        if (view != null) {
            if (!view.isShown()) {
                view = null;
            }
            if (view != null) {
                view.requestFocus();
                return;
            }
        }
        ((View) this.keys.get(0)).requestFocus();
    }

    public final void appendText(String str) {
        String sb = this.query;
        // Capitalization applies only to text typed into an empty query.
        if (this.capitalizeFirst && sb.length() == 0) {
            str = capitalize(str);
        }
        setQuery(PlayerUtils.sanitizeLabel(sb, str));
    }

    public final LinearLayout newKeyRow() {
        LinearLayout linearLayout = this.container;
        LinearLayout row = new LinearLayout(linearLayout.getContext());
        row.setOrientation(0);
        // Rows reach 2dp, rounded to pixels, past the container on each side, and later rows get a
        // top margin of twice that. For example, density 2 gives -4px at the sides and 8px on top.
        int inset = -((int) (2 * linearLayout.getResources().getDisplayMetrics().density + 0.5f));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(inset, linearLayout.getChildCount() == 0 ? 0 : -inset * 2, inset, 0);
        linearLayout.addView(row, layoutParams);
        return row;
    }

    public final KeyboardLayout currentLayout() {
        return this.lowercaseMode ? this.layout : KeyboardLayout.DEFAULT;
    }

    public final void setQuery(String str) {
        // Unchanged text neither relabels keys nor notifies queryListener.
        if (str.equals(this.query)) {
            return;
        }
        int wasEmpty = this.query.length() == 0 ? 1 : 0;
        this.query = str;
        // Keys are relabelled only when capitalization is on and the query switches between empty
        // and non-empty, because capitalized labels appear only while it is empty.
        if (this.capitalizeFirst && wasEmpty != (str.length() == 0 ? 1 : 0)) {
            refreshKeys();
        }
        this.queryListener.apply(str);
    }

    public final void refreshKeys() {
        boolean symbolsMode = this.symbolsMode;
        TextView extraKey = this.extraKey;
        String str = "123";
        boolean capitalizeFirst = this.capitalizeFirst;
        KeyboardLayout keyLayout = this.layout;
        int i = 0;
        ArrayList keys = this.keys;

        if (tvMode) {
            // TV mode shows SYMBOLS_SECONDARY in symbols mode, and otherwise the current layout's
            // letters as filtered by ChannelHelper.
            ArrayList filterSymbols = symbolsMode ? SYMBOLS_SECONDARY : ChannelHelper.filterSymbols(currentLayout());
            boolean mirrored = !this.symbolsMode && currentLayout().rightToLeft;
            int size = keys.size();
            for (int keyIndex = 0; keyIndex < size; keyIndex++) {
                TextView textView = (TextView) keys.get(keyIndex);
                int symbolIndex;
                if (mirrored) {
                    // Right-to-left layouts fill each row from its end
                    int row = keyIndex / 6;
                    int column = keyIndex % 6;
                    // Columns are reversed within each row, and the last row has 3 keys. Example:
                    // keyIndex 7 is row 1, column 1, giving 6-1-1+6 = 10; in a 5-row grid keyIndex
                    // 24 maps to 26. The row count comes from layout even when currentLayout is
                    // DEFAULT.
                    symbolIndex = (row == ChannelHelper.computeGridSpan(keyLayout) - 1 ? 3 : 6) - 1 - column + row * 6;
                } else {
                    symbolIndex = keyIndex;
                }
                String symbol = (String) ListUtils.getOrNull(symbolIndex, filterSymbols);
                textView.setText(symbol != null && capitalizeFirst && !this.symbolsMode && query.length() == 0
                        ? capitalize(symbol) : symbol == null ? "" : symbol);
                // Keys without a symbol become invisible (4) rather than gone, so the grid keeps
                // its shape.
                textView.setVisibility(symbol == null ? 4 : 0);
            }
            if (this.symbolsMode) {
                // The symbol key reads 123 in letter mode and the current layout's lowercase label
                // in symbols mode.
                str = currentLayout().label.toLowerCase(Locale.ROOT);
            }
            symbolKey.setText(str);
            if (extraKey != null) {
                // The switch key shows the label of the layout not currently in use.
                extraKey.setText(this.lowercaseMode ? KeyboardLayout.DEFAULT.label : keyLayout.label);
            }
            View view = this.rowContainer;
            if (view != null) {
                // Visibility 8 removes the device-keyboard row outside symbols mode.
                view.setVisibility(!this.symbolsMode ? 8 : i);
            }
            View findViewById = this.deleteKey.findViewById(R.id.tecla_icono);
            if (findViewById != null) {
                // The delete icon is flipped horizontally while right-to-left letters are shown.
                findViewById.setScaleX(mirrored ? -1.0f : 1.0f);
            }
        } else {
            List arrayList = symbolsMode ? SYMBOLS_PRIMARY : currentLayout().letters;
            int size = keys.size();
            for (int keyIndex = 0; keyIndex < size; keyIndex++) {
                TextView textView = (TextView) keys.get(keyIndex);
                String label;
                // The last key is always the symbols toggle and is never capitalized.
                if (keyIndex == keys.size() - 1) {
                    if (this.symbolsMode) {
                        label = currentLayout().label.toLowerCase(Locale.ROOT);
                    } else {
                        label = str;
                    }
                } else if (keyIndex < arrayList.size()) {
                    label = (String) arrayList.get(keyIndex);
                } else {
                    label = null;
                }
                textView.setText(label != null && capitalizeFirst && !this.symbolsMode && query.length() == 0
                        && keyIndex < keys.size() + -1 ? capitalize(label) : label == null ? "" : label);
                textView.setVisibility(label != null ? 0 : 4);
                // Only the appended SYMBOLS_PRIMARY entry gets a content description; every other
                // key has it cleared.
                textView.setContentDescription(Checks.areEqual(label, "\u2328")
                        ? textView.getContext().getString(R.string.buscar_tecla_teclado_aparato) : null);
            }
            boolean mirrored = !this.symbolsMode && currentLayout().rightToLeft;
            // Touch mode mirrors by setting each row's layout direction to RTL (1) instead of
            // reordering labels.
            for (Object row : rows) {
                ((LinearLayout) row).setLayoutDirection(mirrored ? 1 : 0);
            }
            if (extraKey != null) {
                extraKey.setText(this.lowercaseMode ? KeyboardLayout.DEFAULT.label : keyLayout.label);
            }
        }
    }

    public final void onKeyClicked(int i) {
        String itemText = ((TextView) keys.get(i)).getText().toString();
        // In touch mode the last key toggles symbols instead of typing.
        if (!tvMode && i == keys.size() - 1) {
            this.symbolsMode = !this.symbolsMode;
            refreshKeys();
            return;
        }
        // In symbols mode the appended special entry runs listener, when there is one, instead of
        // typing.
        if (symbolsMode && Checks.areEqual(itemText, "\u2328")) {
            Task task = this.listener;
            if (task != null) {
                task.run();
            }
        } else if (itemText.length() > 0) {
            // Empty labels of hidden keys are ignored; otherwise the key's displayed text,
            // including any capitalization, is appended.
            appendText(itemText);
        }
    }
}
