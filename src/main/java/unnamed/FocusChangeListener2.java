/*
 * Routes view focus changes to one of five screens or widgets, picked by the kind code fixed at
 * construction. target is the object that receives the event and value is the item tied to the
 * focused view. Every branch acts only when focus is gained. A settings section or language entry
 * is displayed, a keyboard or navigation helper remembers the last focused button, or a strip
 * adapter reports a newly focused item.
 */
package unnamed;

import android.view.View;

import app.nucleo.ui.AjustesActivity;
import app.nucleo.ui.IdiomaActivity;

import java.util.List;

public final class FocusChangeListener2 implements View.OnFocusChangeListener {
    public final Object value;
    public final Object target;
    /**
     * Kinds are 0 settings, 1 language, 2 search keyboard, 3 navigation focus, and any other value
     * the strip adapter. target and value are cast to the matching types, so a wrong pairing
     * throws ClassCastException.
     */
    public final byte kind;

    public FocusChangeListener2(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.target = obj;
        this.value = obj2;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        byte b = this.kind;
        Object value = this.value;
        Object target = this.target;
        switch (b) {
            case 0:
                AjustesActivity ajustes = (AjustesActivity) target;
                Section groupType = (Section) value;
                if (hasFocus) {
                    // While the lists are being rebuilt, focus moves caused by the rebuild must
                    // not switch the visible section.
                    if (!ajustes.updatingLists) {
                        ajustes.showSection(groupType);
                        return;
                    }
                    return;
                }
                ChangeSet speedTest = AjustesActivity.lastSpeedTest;
                return;
            case 1:
                IdiomaActivity idiomaActivity = (IdiomaActivity) target;
                IdiomaEntrada item = (IdiomaEntrada) value;
                if (hasFocus) {
                    idiomaActivity.mostrarIdioma(item);
                    return;
                }
                return;
            case 2:
                SearchKeyboard searchKeyboard = (SearchKeyboard) target;
                View button = (View) value;
                if (hasFocus) {
                    searchKeyboard.lastFocused = button;
                    return;
                }
                return;
            case 3:
                FocusTarget2 navFocus = (FocusTarget2) target;
                View btn = (View) value;
                if (hasFocus) {
                    navFocus.lastFocused = btn;
                    return;
                }
                return;
            default:
                AdaptadorTira adapter = (AdaptadorTira) target;
                BaseViewHolder itemListView = (BaseViewHolder) value;
                if (hasFocus) {
                    // Looks up the holder's item in the adapter's list. The first value of the
                    // pair is compared with the selected season, so the callback fires only
                    // when focus lands on a different item.
                    List items = (List) adapter.items;
                    Object found = ListUtils.getOrNull(itemListView.getBindingAdapterPosition(), items);
                    ValuePair match = found instanceof ValuePair ? (ValuePair) found : null;
                    if (match != null && adapter.callback != null) {
                        Object first = match.first;
                        if (((Number) first).intValue() != adapter.selected) {
                            ((ObjectTransformer) adapter.callback).apply2(first);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
