/*
 * The VOD screen's empty state (vod.xml "vacio": icono, titulo, detalle): shown or hidden as a
 * whole, with the message in its title.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import com.xenoplayer.tv.R;

public final class EmptyView {
    public final View root;
    public final TextView titulo;
    public final TextView detalle;

    public EmptyView(View root) {
        this.root = root;
        this.titulo = root.findViewById(R.id.titulo);
        this.detalle = root.findViewById(R.id.detalle);
    }

    public void setVisibilityState(int visibility) {
        this.root.setVisibility(visibility);
    }

    public void setMessage(CharSequence message) {
        this.titulo.setText(message);
        this.detalle.setVisibility(View.GONE);
    }
}
