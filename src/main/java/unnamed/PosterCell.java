/*
 * One poster slot of a TiraPosteres strip (layout inicio_celda_poster_seguir): the cell's view,
 * its image and its progress bar.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import com.xenoplayer.tv.R;

public final class PosterCell {
    public final View view;
    public final ImageView imagen;
    public final ProgressBar avance;

    public PosterCell(View view) {
        this.view = view;
        this.imagen = view.findViewById(R.id.imagen);
        this.avance = view.findViewById(R.id.avance);
    }
}
