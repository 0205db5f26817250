/*
 * Caches the child views of one episode card and the card's corner radius, and attaches a click
 * handler built from the episode adapter and its presenter. The holder is built once per inflated
 * card, so binding code can later set the image, texts and progress bar through these fields
 * without looking views up again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xenoplayer.tv.R;

public final class EpisodeCardHolder extends BaseViewHolder {
    public final ImageView imagen;
    public final View actual;
    public final TextView numero;
    public final TextView titulo;
    public final TextView duracion;
    public final TextView trama;
    public final ProgressBar avance;
    public final View avanceFondo;
    public final float radio;

    public EpisodeCardHolder(EpisodeAdapter episodeAdapter, View view) {
        super(view);
        View findViewById = view.findViewById(R.id.episodios_tarjeta_imagen);
        // Each getClass call throws NullPointerException when the layout lacks that id, so a card
        // layout missing any of the eight views fails here rather than later during binding.
        findViewById.getClass();
        this.imagen = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.episodios_tarjeta_actual);
        findViewById2.getClass();
        this.actual = findViewById2;
        View findViewById3 = view.findViewById(R.id.episodios_tarjeta_numero);
        findViewById3.getClass();
        this.numero = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.episodios_tarjeta_titulo);
        findViewById4.getClass();
        this.titulo = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.episodios_tarjeta_duracion);
        findViewById5.getClass();
        this.duracion = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.episodios_tarjeta_trama);
        findViewById6.getClass();
        this.trama = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.episodios_tarjeta_avance);
        findViewById7.getClass();
        this.avance = (ProgressBar) findViewById7;
        View findViewById8 = view.findViewById(R.id.episodios_tarjeta_avance_fondo);
        findViewById8.getClass();
        this.avanceFondo = findViewById8;
        // getDimension returns the value already converted to pixels as a float, so the radius can
        // be used directly for drawing or clipping.
        this.radio = view.getResources().getDimension(R.dimen.episodios_tarjeta_radio);
        EpisodeListController episodeListController = episodeAdapter.presenter;
        // The handler keeps the adapter, this holder and the presenter; the trailing byte is the
        // selector this card passes to that shared handler type.
        view.setOnClickListener(new ClickActionHandler(episodeAdapter, this, episodeListController, (byte) 4));
    }
}
