/*
 * Shows a view only while the edited text is non-empty, and hands the full current text to
 * SearchScreen.programarBusqueda after every change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Hides a view while the text is empty and passes each text on to the search screen. */
public final class ViewVisibilityWatcher implements TextWatcher {
    public final View view;
    public final SearchScreen listener;

    public ViewVisibilityWatcher(View view, SearchScreen listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        boolean escribiendo = editable != null && editable.length() != 0;
        // 0 and 8 are View.VISIBLE and View.GONE, so an empty field removes the view from layout
        // instead of only hiding it.
        int visibility = escribiendo ? 0 : 8;
        this.view.setVisibility(visibility);
        String text = null;
        if (editable != null) {
            String value = editable.toString();
            text = value;
        }

        // A null Editable is forwarded as an empty string, so programarBusqueda never receives
        // null.
        if (text == null) {
            text = "";
        }

        this.listener.onQueryChanged(text);
    }

    /**
     * Only the finished text is used, so the two other callbacks do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
