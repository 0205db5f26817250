/*
 * A card of the end screen's row of similar titles (layout final_tarjeta): its poster, the title
 * it stands for, and the end screen that holds it. A click, or seleccionar, opens the
 * title's detail and leaves the player (ClickHandler kind 17); a focused card is drawn activated.
 */
package unnamed;

import android.view.View;

import app.nucleo.ui.PosterFundido;

import com.xenoplayer.tv.R;

public final class ElementoLista {
    public final EndScreenController endScreen;
    public final View view;
    public final PosterFundido poster;
    /** The title the card shows; null while the card is not used. */
    public StreamItem item;

    public ElementoLista(EndScreenController endScreen, View view) {
        this.endScreen = endScreen;
        this.view = view;
        this.poster = view.findViewById(R.id.poster);
        view.setOnClickListener(new ClickHandler(this, endScreen, (byte) 17));
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateFocus(hasFocus);
            }
        });
    }

    public final void updateFocus(boolean focused) {
        view.setActivated(focused);
    }

    /** Chooses this card, as a click does. */
    public final void seleccionar() {
        view.performClick();
    }
}
