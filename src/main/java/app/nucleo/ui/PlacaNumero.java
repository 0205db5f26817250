/*
 * The plate that shows a channel number while it is typed (tecleado) and, once the number names a
 * channel, that channel's logo, name and group below it (tecleado_canal). The views are looked up
 * on first use through PlacaViewFinder.
 */
package app.nucleo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.LazyValue;
import unnamed.PlacaViewFinder;
import unnamed.StreamItem;
import unnamed.TmdbImageLoader;

public final class PlacaNumero extends LinearLayout {
    public final LazyValue tecleado = new LazyValue(new PlacaViewFinder(this, (byte) 0));
    public final LazyValue logo = new LazyValue(new PlacaViewFinder(this, (byte) 1));
    public final LazyValue canal = new LazyValue(new PlacaViewFinder(this, (byte) 2));
    public final LazyValue nombre = new LazyValue(new PlacaViewFinder(this, (byte) 3));
    public final LazyValue grupo = new LazyValue(new PlacaViewFinder(this, (byte) 4));
    public final LazyValue reemplazo = new LazyValue(new PlacaViewFinder(this, (byte) 5));

    public PlacaNumero(Context context) {
        this(context, null);
    }

    public PlacaNumero(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the channel the typed number found, with the name of its group; a null channel hides
     * that part and leaves only the typed digits.
     */
    public final void vincularIdProgramaActual(StreamItem programa, String grupoActual) {
        View fila = (View) this.canal.getValue();
        if (programa == null) {
            fila.setVisibility(View.GONE);
            return;
        }
        ImagenEnPlaca imagen = (ImagenEnPlaca) this.logo.getValue();
        Drawable vacia = (Drawable) this.reemplazo.getValue();
        imagen.setVacia(vacia);
        TmdbImageLoader.INSTANCE.load(imagen, programa.logo, imagen.getLayoutParams().width, false, 0, vacia, 0f, false, 0f, null);
        ((TextView) this.nombre.getValue()).setText(programa.name);
        TextView grupoTexto = (TextView) this.grupo.getValue();
        grupoTexto.setText(grupoActual);
        grupoTexto.setVisibility(grupoActual == null || grupoActual.isEmpty() ? View.GONE : View.VISIBLE);
        fila.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }
}
