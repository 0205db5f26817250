/*
 * The phone detail view: a title over one line per card, each with the card's placeholder icon and,
 * when the card has one, how much of it was watched. The card's image is not loaded. It keeps the
 * activity it belongs to, which opens the items.
 */
package app.nucleo.celular;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.CardItem;

public final class FichaVista extends LinearLayout {
  public final FichaCelularActivity activity;

  public FichaVista(FichaCelularActivity activity) {
    super(activity);
    this.activity = activity;
    setOrientation(VERTICAL);
  }

  // Sin título solo quedan las tarjetas.
  public final void showDetails(String titulo, List<CardItem> tarjetas) {
    removeAllViews();
    if (titulo != null) {
      TextView cabecera = new TextView(getContext());
      cabecera.setText(titulo);
      addView(cabecera);
    }
    for (CardItem tarjeta : tarjetas) {
      TextView linea = new TextView(getContext());
      Float avance = tarjeta.progress;
      linea.setText(avance == null ? tarjeta.title : tarjeta.title + "  " + Math.round(avance * 100) + " %");
      linea.setCompoundDrawablesRelativeWithIntrinsicBounds(tarjeta.placeholder, 0, 0, 0);
      addView(linea);
    }
  }
}
