/*
 * Small tasks of the movies and series screen, told apart by kind: 0 gives the poster grid its
 * layout (as many columns of vod_poster_ancho as its width holds, at least two, the posters
 * sharing the width), 1 says whether the screen shows the adult catalogue (the "adultos" extra),
 * 2 is the PIN accepted for the locked category (its grid loads again), 3 closes the PIN back to
 * the categories, 4 opens the sort menu.
 */
package unnamed;

import app.nucleo.ui.GrillaLineaDeFoco;
import app.nucleo.ui.ListaTv;
import app.nucleo.ui.VodActivity;

import com.xenoplayer.tv.R;

public final class ActivityCallback implements Task {
    public final VodActivity activity;
    public final byte kind;

    public ActivityCallback(VodActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        VodActivity activity = this.activity;
        switch (kind) {
            case 0: {
                ListaTv grid = activity.grilla;
                int room = grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
                int columns = Math.max(2, room / activity.getResources().getDimensionPixelSize(R.dimen.vod_poster_ancho));
                activity.adaptadorGrilla.posterWidth = room / columns;
                grid.setLayoutManager(new GrillaLineaDeFoco(grid.getContext(), columns));
                return UnitValue.INSTANCE;
            }
            case 1:
                return activity.getIntent().getBooleanExtra("adultos", false);
            case 2:
                activity.cambiarCategoria(activity.adaptadorCategorias.selectedId);
                return UnitValue.INSTANCE;
            case 3: {
                ListaTv categories = activity.listaCategorias;
                categories.scrollAndFocusPosition(categories.getRecordada());
                return UnitValue.INSTANCE;
            }
            default:
                activity.actualizarOrden();
                return UnitValue.INSTANCE;
        }
    }
}
