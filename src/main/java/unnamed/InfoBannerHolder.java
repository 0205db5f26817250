/*
 * The information banner above a poster grid (movies, series, search results): a title line and a
 * data line. The data line of a title or category is filled when its state arrives (TaskDispatcher
 * kind 18, through a DetailController) and shows a placeholder skeleton while it loads; a search
 * summary (BannerInfo) or a query is written at once.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xenoplayer.tv.R;

public final class InfoBannerHolder {
    public final Context context;
    public final View root;
    public final TextView titleView;
    public final TextView dataView;
    /** The kind of titles the grid shows; it chooses the wording of a category's count. */
    public final ContentType mediaType;
    /** Width of the gap between the counts of a search summary, in pixels. */
    public final int gap;
    /** Shows the data line's placeholder while its state loads. */
    public final ViewStateAnimator fadeController;
    public final DetailController loader;
    /** The title, category or query whose data the banner shows. */
    public Object boundItem;
    /** The list whose cached details are looked up for a title. */
    public String currentId;

    public InfoBannerHolder(View root, ContentType mediaType) {
        this.root = root;
        this.context = root.getContext();
        this.mediaType = mediaType;
        this.titleView = (TextView) root.findViewById(R.id.franja_titulo);
        this.dataView = (TextView) root.findViewById(R.id.franja_datos);
        this.gap = context.getResources().getDimensionPixelSize(R.dimen.e2);
        AnimationChain chain = AnimationChain.attach(root, new ViewMetrics[]{ViewMetricsFactory.metricsOf(dataView, 0.6F)});
        this.fadeController = new ViewStateAnimator(chain, dataView);
        this.loader = new DetailController(new TaskDispatcher(this, (byte) 18));
    }

    /** Shows a category, title or query, or a ready-made search summary. */
    public final void show(Object item) {
        if (item instanceof BannerInfo) {
            BannerInfo info = (BannerInfo) item;
            boundItem = null;
            loader.cancel();
            setTextIfChanged(titleView, info.title);
            titleView.setActivated(info.marked);
            setTextIfChanged(dataView, info.text);
            return;
        }
        boundItem = item;
        titleView.setActivated(false);
        CharSequence title;
        if (item instanceof StreamItem) {
            title = ((StreamItem) item).name;
        } else if (item instanceof CategoryItem) {
            title = ((CategoryItem) item).title;
        } else if (item instanceof SearchQuery) {
            title = ((SearchQuery) item).name;
        } else {
            title = "";
        }
        setTextIfChanged(titleView, title);
        String key = item instanceof StreamItem ? String.valueOf(((StreamItem) item).id) : String.valueOf(title);
        loader.show(key, true);
    }

    public final void mostrar(Object item) {
        show(item);
    }

    /** A title's cached details changed (the value is its cache key): shows the bound item again. */
    public final void update(Object key) {
        if (boundItem != null) show(boundItem);
    }

    /** The data line of a title: year, rating, length or seasons, and genres, joined by dots. */
    public final CharSequence buildInfoText(StreamItem item, ShortCard card) {
        StringBuilder text = new StringBuilder();
        String year = card != null && card.anio.length() > 0 ? card.anio : (item.year > 0 ? String.valueOf(item.year) : "");
        append(text, year);
        if (card != null && card.valoraciones != null) {
            append(text, String.format(java.util.Locale.getDefault(), "★ %.1f", card.valoraciones));
        } else if (item.rating > 0) {
            append(text, "★ " + item.rating);
        }
        if (card != null) {
            if (card.temporadas > 0) {
                append(text, context.getResources().getQuantityString(R.plurals.temporadas, card.temporadas, card.temporadas));
            } else if (card.minutos > 0) {
                append(text, KeyCodes.formatTime(card.minutos * 60000L));
            }
            append(text, card.generos);
            append(text, card.edad);
        }
        return text.toString();
    }

    private static void append(StringBuilder text, String part) {
        if (part == null || part.length() == 0) {
            return;
        }
        if (text.length() > 0) {
            text.append("  ·  ");
        }
        text.append(part);
    }

    /** Sets the text only when it differs, so an unchanged line is not laid out again. */
    public static void setTextIfChanged(TextView view, CharSequence text) {
        if (!android.text.TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
