/*
 * Watches focus leaving any view whose id is in focusIds. When focus moves inside rememberParent,
 * that id is tagged on it. When redirectDown is set and focus enters listView, the card views'
 * down targets are pointed back at the view just left.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import app.nucleo.ui.InicioActivity;

import com.xenoplayer.tv.R;

import java.util.List;

public final class FocusRedirectListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final List focusIds;
    public final View rememberParent;
    public final boolean redirectDown;
    public final View listView;
    public final View rootView;

    public FocusRedirectListener(List list, View view, boolean redirect, View listView, View rootView) {
        this.focusIds = list;
        this.rememberParent = view;
        this.redirectDown = redirect;
        this.listView = listView;
        this.rootView = rootView;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (oldFocus != null && this.focusIds.contains(Integer.valueOf(oldFocus.getId()))) {
            if (newFocus != null) {
                View hackPadre = this.rememberParent;
                if (hackPadre != null && ResultUtils.isDescendantOf(newFocus, hackPadre)) {
                    hackPadre.setTag(R.id.tag_acceso_de_antes, Integer.valueOf(oldFocus.getId()));
                }
                if (this.redirectDown) {
                    View lista = this.listView;
                    // With redirectDown set, a null listView fails here.
                    lista.getClass();
                    if (ResultUtils.isDescendantOf(newFocus, lista)) {
                        int[] cardViewIds = InicioActivity.cardViewIds;
                        // Only the first six cardViewIds are visited. A card is rewired only when
                        // it has no down target (-1, View.NO_ID) or already points at a watched
                        // id, so other explicit targets are kept.
                        for (int i = 0; i < 6; i++) {
                            View v = this.rootView.findViewById(cardViewIds[i]);
                            if (v != null && (v.getNextFocusDownId() == -1 || this.focusIds.contains(Integer.valueOf(v.getNextFocusDownId())))) {
                                v.setNextFocusDownId(oldFocus.getId());
                            }
                        }
                    }
                }
            }
        }
    }
}
