/*
 * A recent channel card of the home screen (layout inicio_tarjeta_reciente): logo, name and the
 * programme on now.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xenoplayer.tv.R;

public final class RecienteViewHolder extends BaseViewHolder {
    public final ImageView logo;
    public final TextView nombre;
    public final TextView ahora;

    public RecienteViewHolder(View view) {
        super(view);
        logo = (ImageView) view.findViewById(R.id.logo);
        nombre = (TextView) view.findViewById(R.id.nombre);
        ahora = (TextView) view.findViewById(R.id.ahora);
    }
}
