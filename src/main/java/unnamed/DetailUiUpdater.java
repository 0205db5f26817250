/*
 * One callback type for DetalleActivity whose byte picks the action. 0 selects a season by index,
 * 1 shows a backdrop bitmap and 2 plays an episode. Any other value applies a content state to the
 * skeleton and meta views, and every branch returns the unit value.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import app.nucleo.ui.DetalleActivity;

import com.xenoplayer.tv.R;

import java.util.Iterator;

public final class DetailUiUpdater implements ObjectTransformer {
    public final DetalleActivity activity;
    public final byte frameIndex;

    public DetailUiUpdater(DetalleActivity activity, byte b) {
        this.frameIndex = b;
        this.activity = activity;
    }

    @Override
    public final Object apply2(Object p1) {
        int visibility;
        byte b = this.frameIndex;
        DetalleActivity activity = this.activity;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (b) {
            case 0:
                int intValue = ((Integer) p1).intValue();
                activity.seleccionarTemporada(intValue, null);
                return unitValue;
            case 1:
                Bitmap backdrop = (Bitmap) p1;
                // Calling getClass acts as a null check that throws on a null bitmap.
                backdrop.getClass();
                activity.mostrarFondo(backdrop);
                return unitValue;
            case 2:
                Episode episode = (Episode) p1;
                episode.getClass();
                activity.reproducirEpisodio(episode, false);
                return unitValue;
            default:
                ContentState estado = (ContentState) p1;
                estado.getClass();
                View meta = activity.findViewById(R.id.meta);
                // RESERVA and ESQUELETO set skeleton views to VISIBLE (0) for ESQUELETO and
                // INVISIBLE (4) for RESERVA. meta follows the same value unless showingMeta is
                // set.
                boolean skeleton2 = estado == ContentState.ESQUELETO;
                if (!(estado != ContentState.RESERVA && !skeleton2)) {
                    activity.activarTransiciones();
                    if (skeleton2) {
                        visibility = 0;
                    } else {
                        visibility = 4;
                    }
                    Iterator iterator = activity.esqueletosVisibles().iterator();
                    while (iterator.hasNext()) {
                        ((View) iterator.next()).setVisibility(visibility);
                    }
                    if (!activity.metaDefinitiva) {
                        meta.setVisibility(visibility);
                    }
                } else {
                    // Any other state shows meta unless metaEmpty is set. It then runs the pending
                    // request, and only when there is none does it make the skeleton views
                    // visible.
                    if (!activity.metaVacia) {
                        meta.setVisibility(0);
                    }
                    // The field is cleared before run, so the request runs only once even if run
                    // leads back here.
                    Task request = activity.cargaPendiente;
                    activity.cargaPendiente = null;
                    if (request != null) {
                        request.run();
                    } else {
                        Iterator iterator2 = activity.esqueletosVisibles().iterator();
                        while (iterator2.hasNext()) {
                            ((View) iterator2.next()).setVisibility(0);
                        }
                    }
                }
                return unitValue;
        }
    }
}
