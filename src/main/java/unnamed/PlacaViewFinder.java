/*
 * Looks up one child of a PlacaNumero view, chosen by the byte tipo fixed at construction, so a
 * single Task class can serve several lookups. Codes 0 to 4 return the views with ids tecleado,
 * tecleado_logo, tecleado_canal, tecleado_nombre and tecleado_grupo. Any other code returns a
 * drawable made from logo_reemplazo_placa.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.nucleo.ui.ImagenEnPlaca;
import app.nucleo.ui.PlacaNumero;

import com.xenoplayer.tv.R;

public final class PlacaViewFinder implements Task {
    public final byte tipo;
    public final PlacaNumero placa;

    public PlacaViewFinder(PlacaNumero placaNumero, byte b2) {
        this.tipo = b2;
        this.placa = placaNumero;
    }

    @Override
    public final Object get() {
        View view = this.placa;
        switch (this.tipo) {
            case 0: {
                return (TextView)view.findViewById(R.id.tecleado);
            }
            case 1: {
                return (ImagenEnPlaca)view.findViewById(R.id.tecleado_logo);
            }
            case 2: {
                return view.findViewById(R.id.tecleado_canal);
            }
            case 3: {
                return (TextView)view.findViewById(R.id.tecleado_nombre);
            }
            case 4: {
                return (TextView)view.findViewById(R.id.tecleado_grupo);
            }
        }
        // mutate() gives this caller its own drawable state, so later changes to it do not reach
        // other drawables loaded from the same resource.
        Drawable drawable = view.getContext().getDrawable(R.drawable.logo_reemplazo_placa);
        return drawable.mutate();
    }
}
