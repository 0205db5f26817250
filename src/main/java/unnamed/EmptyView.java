/*
 * The VOD screen's empty state (vod.xml "vacio": icono, titulo, detalle): shown or hidden as a
 * whole, with the message in its title, or with an icon, a title and a hint (showWithIcon).
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.xenoplayer.tv.R;

public final class EmptyView {
    public final View root;
    public final TextView titulo;
    public final TextView detalle;
    public final ImageView icono;

    public EmptyView(View root) {
        this.root = root;
        this.titulo = root.findViewById(R.id.titulo);
        this.detalle = root.findViewById(R.id.detalle);
        this.icono = root.findViewById(R.id.icono);
    }

    public void setVisibilityState(int visibility) {
        this.root.setVisibility(visibility);
    }

    public void setMessage(CharSequence message) {
        this.titulo.setText(message);
        this.detalle.setVisibility(View.GONE);
        if (this.icono != null) {
            this.icono.setVisibility(View.GONE);
        }
    }

    public void showWithIcon(int iconRes, CharSequence title, CharSequence detail) {
        if (this.icono != null) {
            this.icono.setImageResource(iconRes);
            this.icono.setVisibility(View.VISIBLE);
        }
        this.titulo.setText(title);
        this.detalle.setText(detail);
        this.detalle.setVisibility(View.VISIBLE);
        this.root.setVisibility(View.VISIBLE);
    }
}
