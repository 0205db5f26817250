/*
 * The movies and series screen's answers to its lists and panels, told apart by kind. 0: a
 * category was picked (the search entry opens the search, any other shows its grid). 1: the
 * poster grid's listener: the focused poster goes to the info strip and the visible posters'
 * details are fetched shortly after; a click opens the detail, behind the PIN when the item asks
 * for it; a long press adds or removes the favourite. 2: the remote selector has drawn the list,
 * which is reported as the screen's first full frame. 3: the state panel's retry loads the list
 * again.
 */
package unnamed;

import android.view.View;

import app.nucleo.ui.VodActivity;

public final class LoadCallback implements ObjectTransformer, PosterListener {
    public final VodActivity activity;
    public final byte kind;

    public LoadCallback(VodActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object apply2(Object value) {
        VodActivity activity = this.activity;
        switch (kind) {
            case 0: {
                CategoryItem category = (CategoryItem) value;
                if ("*buscar".equals(category.id)) {
                    activity.openSearch(activity.currentFilter());
                } else {
                    activity.seleccionarCategoria(category.id);
                }
                return UnitValue.INSTANCE;
            }
            case 2:
                activity.reportFullyDrawn();
                return UnitValue.INSTANCE;
            default: {
                Account account = AppState.currentAccount();
                if (account != null) {
                    activity.cargarLista(account);
                }
                return UnitValue.INSTANCE;
            }
        }
    }

    @Override
    public final void onFocused(Object item) {
        activity.franja.mostrar(item);
        activity.grilla.removeCallbacks(activity.enfoqueDiferido);
        activity.grilla.postDelayed(activity.enfoqueDiferido, 300L);
    }

    @Override
    public final void onItemClick(Object item, int position) {
        activity.promptParental((StreamItem) item);
    }

    @Override
    public final boolean onItemLongClick(Object item, int position, View view) {
        Account account = AppState.currentAccount();
        if (account != null) {
            Coroutines.launch(activity.scope, null, new VodItemCoroutine((StreamItem) item, activity, position, account.id), 3);
        }
        return true;
    }
}
