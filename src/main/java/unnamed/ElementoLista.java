/*
 * A card of the end screen's row of similar titles (layout final_tarjeta): its poster, the title
 * it stands for, and the end screen that holds it. A click, or seleccionar, opens the
 * title's detail and leaves the player (ClickHandler kind 17); a focused card is drawn activated.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import app.nucleo.ui.PosterFundido;

import com.xenoplayer.tv.R;

public final class ElementoLista {
    public final EndScreenController endScreen;
    public final View view;
    public final PosterFundido poster;
    /** The title the card shows; null while the card is not used. */
    public StreamItem item;
    // The info block about the title (TaskDispatcher kind 17 fills it): its plot, info line and
    // genres, their loading states, and the title they describe. The card's layout holds none of
    // these views, so they stay null until a screen hands them in.
    public TextView headerView;
    public TextView infoView;
    public TextView genreView;
    public ViewStateAnimator stateAnimator;
    public ViewStateAnimator progressHolder;
    public StreamItem currentItem;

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

    /** The info line: the year, then the seasons of a series or the length of a movie. */
    public final CharSequence buildInfo(StreamItem title, MovieInfo info, int seasons, int minutes, String year) {
        Resources resources = view.getResources();
        StringBuilder line = new StringBuilder(year != null ? year : "");
        String size = title.type == ContentType.SERIE
                ? (seasons > 0 ? resources.getQuantityString(R.plurals.temporadas, seasons, seasons) : null)
                : (minutes > 0 ? DateTimeFormatUtils.formatDuration(resources, minutes) : null);
        if (size != null) {
            line.append(line.length() > 0 ? " \u00b7 " : "").append(size);
        }
        return line;
    }

    /** Chooses this card, as a click does. */
    public final void seleccionar() {
        view.performClick();
    }
}
