/*
 * Binds the home screen's pill and trial views from a root view. It chooses one or two text lines
 * by button height and wires D-pad focus between the pill buttons, the list or search view and the
 * home cards. updateFocusLinks reads current visibility, so it must be called again after the
 * pill, the list or focusOverride changes.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.Iterator;
import java.util.Map;

public final class PillViewHolder {
    /**
     * A card whose up link points at one of these ids is treated as linked by this class and may
     * be rewritten.
     */
    public static final int[] pillFocusIds;
    /**
     * A pill view's down link already aimed at one of these cards is kept.
     */
    public static final int[] cardFocusIds;

    static {
        int[] pillIds =  {R.id.pildora_boton, R.id.lista, R.id.buscar};
        pillFocusIds = pillIds;
        cardFocusIds = new int[]{R.id.tarjeta_vivo, R.id.tarjeta_peliculas, R.id.tarjeta_series, R.id.tarjeta_guia};
    }

    public final TextView trialText;
    public final TextView pillButton;
    public final View pillCloseButton;
    public final View pillContainer;
    public final TextView pillText;
    public final ImageView pillIcon;
    public final View root;
    /**
     * -1 means no override; any other id forces the down target of both pill views.
     */
    public int focusOverride;
    public AvisoState callbacks;


    public PillViewHolder(View view) {
        this.root = view;
        View viewFindViewById = this.root.findViewById(R.id.inicio_pildora);
        this.pillContainer = viewFindViewById;
        View viewFindViewById2 = this.root.findViewById(R.id.pildora_icono);
        this.pillIcon = (ImageView) viewFindViewById2;
        View viewFindViewById3 = this.root.findViewById(R.id.pildora_texto);
        this.pillText = (TextView) viewFindViewById3;
        View viewFindViewById4 = this.root.findViewById(R.id.pildora_boton);
        this.pillButton = (TextView) viewFindViewById4;
        View viewFindViewById5 = this.root.findViewById(R.id.pildora_cerrar);
        this.pillCloseButton = viewFindViewById5;
        View viewFindViewById6 = this.root.findViewById(R.id.inicio_prueba);
        this.trialText = (TextView) viewFindViewById6;
        this.focusOverride = -1;
        boolean fitsTwoLines = true;
        int dimensionPixelSize = this.root.getResources().getDimensionPixelSize(R.dimen.boton_alto);
        TextView textView = this.pillText;
        // Two lines are allowed only when twice the line height fits in boton_alto: with a 20 px
        // line and a 48 px button, 40 ≤ 48 gives 2 lines; with a 30 px line, 60 > 48 gives 1.
        if (this.pillText.getLineHeight() * 2 > dimensionPixelSize) {
            fitsTwoLines = false;
        }
        textView.setMaxLines(fitsTwoLines ? 2 : 1);
    }

    public static void setTextIfChanged(TextView textView, String str) {
        // Skips setText when equalsNullSafe reports the text unchanged, so identical text is not set again.
        if (!AppUtils.equalsNullSafe(textView.getText().toString(), str)) {
            textView.setText(str);
        }
    }

    // Links D-pad focus between the pill, the list or search view and the home cards.
    public final void updateFocusLinks() {
        Integer pillButtonId = R.id.pildora_boton;
        View list = this.root.findViewById(R.id.lista);
        int sideId;
        // The side target is the list when it is shown, otherwise search.
        if (list != null && list.getVisibility() == View.VISIBLE) {
            sideId = R.id.lista;
        } else {
            sideId = R.id.buscar;
        }
        boolean pillVisible = false;
        if (this.pillContainer.getVisibility() == View.VISIBLE) {
            pillVisible = true;
        }
        // Left from the pill button points at itself, so focus stays put.
        this.pillButton.setNextFocusLeftId(R.id.pildora_boton);
        this.pillButton.setNextFocusRightId(R.id.pildora_cerrar);
        this.pillCloseButton.setNextFocusLeftId(R.id.pildora_boton);
        this.pillCloseButton.setNextFocusRightId(sideId);
        View[] pillViews = {this.pillButton, this.pillCloseButton};
        for (int index = 0; index < 2; index++) {
            View view = pillViews[index];
            // Priority: focusOverride first, then an existing down link to a card, otherwise the
            // live card.
            view.setNextFocusDownId(this.focusOverride != -1 ? this.focusOverride : ArrayOps.u0(view.getNextFocusDownId(), PillViewHolder.cardFocusIds) ? view.getNextFocusDownId() : R.id.tarjeta_vivo);
        }
        if (list != null) {
            // With the pill hidden, the list's left link points at itself.
            list.setNextFocusLeftId(pillVisible ? R.id.pildora_cerrar : R.id.lista);
        }
        // Search's left link is updated only when it stands in for an absent or hidden list.
        if (list == null || list.getVisibility() != View.VISIBLE) {
            View search = this.root.findViewById(R.id.buscar);
            if (search != null) {
                search.setNextFocusLeftId(pillVisible ? R.id.pildora_cerrar : R.id.tarjeta_vivo);
            }
        }
        // Up targets: the live and movie cards go to the pill button, series to the side target,
        // and the guide to search.
        kotlin.Pair[] links = {
            new kotlin.Pair(R.id.tarjeta_vivo, pillButtonId),
            new kotlin.Pair(R.id.tarjeta_peliculas, pillButtonId),
            new kotlin.Pair(R.id.tarjeta_series, sideId),
            new kotlin.Pair(R.id.tarjeta_guia, R.id.buscar)
        };
        Iterator it = kotlin.collections.MapsKt.mapOf(links).entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            int cardId = ((Number) entry.getKey()).intValue();
            int upId = ((Number) entry.getValue()).intValue();
            View card = this.root.findViewById(cardId);
            if (card == null) {
                continue;
            }
            // An up link set elsewhere (not -1 and not a pill-area id) is left untouched.
            if (card.getNextFocusUpId() != -1 && !ArrayOps.u0(card.getNextFocusUpId(), PillViewHolder.pillFocusIds)) {
                continue;
            }
            // While the pill is hidden, the up link becomes -1 (View.NO_ID), leaving the choice to
            // default focus search.
            card.setNextFocusUpId(pillVisible ? upId : -1);
        }
    }
}
