/*
 * Adapter that binds StreamItem posters into cells showing a title, an optional subtitle line,
 * favourite and watched markers and a progress bar. setData replaces the item list together with a
 * parallel list of progress values, a parallel list of subtitles and a set of watched ids, and
 * onBindViewHolder reads all of them by position. createCell sizes each cell from posterWidth.
 * Binding either uses a cached image or builds a placeholder card drawable, keeps that card on the
 * holder, and passes it to TmdbImageLoader.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.nucleo.ui.Letrero;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class PosterAdapter
extends AdapterBase {
    public final PosterListener listener;
    /**
     * Current items. Index n here pairs with index n in progresses and subtitles.
     */
    public List items;
    /**
     * Progress for each position, held as a Float fraction. A null result from getOrNull hides the
     * bar for that cell.
     */
    public List progresses;
    /**
     * Target cell width in pixels. A value of 0 or less leaves the layout's own size in place.
     */
    public int posterWidth;
    /**
     * Ids of the items whose watched marker is shown.
     */
    public Set visibleIds;
    /**
     * Optional second line for each position. A null list hides the meta view in every cell, and a
     * null entry is turned into an empty line that keeps its space.
     */
    public List subtitles;

    /**
     * Starts with shared empty instances so getItemCount and binding work before the first
     * setData. subtitles stays null until then.
     */
    public PosterAdapter(PosterListener posterListener) {
        this.listener = posterListener;
        EmptyList emptyList = EmptyList.INSTANCE;
        this.items = emptyList;
        this.progresses = emptyList;
        this.visibleIds = EmptySet.INSTANCE;
    }

    /**
     * Goes through setData, so an adapter that is already empty gets only the unchanged-items
     * notification, because two empty lists count as the same items.
     */
    public static void clearItems(PosterAdapter posterAdapter) {
        EmptyList emptyList = EmptyList.INSTANCE;
        posterAdapter.setData(emptyList, emptyList, EmptySet.INSTANCE, null);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int n) {
        Letrero letrero2;
        PosterViewHolder vh = (PosterViewHolder)holder;
        ImageView imageView = vh.imageView;
        View watchedView = vh.watchedView;
        View progressBackground = vh.progressBackground;
        ProgressBar progressBar = vh.progressBar;
        View favoriteView = vh.favoriteView;
        View itemView = vh.itemView;

        boolean showNameInside = vh.showNameInside;
        StreamItem streamItem = (StreamItem)this.items.get(n);
        String name = streamItem.name;
        String logo = streamItem.logo;
        // The shown title combines the name, year and quality. Its alt text is used only on cards
        // that draw the name inside.
        TitleInfo titleInfo = TitleResolver.buildTitle(name, streamItem.year, streamItem.quality);
        String title = titleInfo.text;
        vh.placeholderText = title;
        TextView nameView = vh.nameView;
        Letrero letrero = nameView instanceof Letrero ? (Letrero)nameView : null;
        // A Letrero is stopped before its text changes. It is started again at the end of binding
        // only when the cell is focused and in single-line mode.
        if (letrero != null) {
            letrero.detener();
        }
        nameView.setText(title);
        nameView.setContentDescription(null);
        // When a subtitle list exists, string is never null: a missing entry becomes "". It stays
        // null only when the whole list is absent.
        List<String> subtitles2 = this.subtitles;
        String string = null;
        if (subtitles2 != null) {
            string = (String)ListUtils.getOrNull(n, subtitles2);
            if (string == null) {
                string = "";
            }
        }
        TextView metaView = vh.metaView;
        boolean bl = string != null;
        // pendingRefresh records whether the cell is in single-line mode. The layout changes only
        // when that mode flips. With a subtitle the name gets 1 line and a minimum height of one
        // line; without one it gets 2 lines and no minimum height.
        if (bl != vh.pendingRefresh) {
            vh.pendingRefresh = bl;
            nameView.setLines(bl ? 1 : 2);
            nameView.setMinHeight(bl ? nameView.getLineHeight() : 0);
            if (nameView instanceof Letrero) {
                letrero2 = (Letrero)nameView;
            } else {
                letrero2 = null;
            }
            if (letrero2 != null) {
                letrero2.setConElFoco(bl);
            }
        }
        if (string == null) {
            metaView.setVisibility(View.GONE);
        } else {
            metaView.setText(string);
            // An empty subtitle is hidden with INVISIBLE (4), so the row keeps its height. A
            // non-empty one uses VISIBLE (0).
            int visibility = string.length() == 0 ? 4 : 0;
            metaView.setVisibility(visibility);
        }
        // 8 is GONE. The favourite marker shows only when the item is a favourite and the holder
        // allows the marker.
        favoriteView.setVisibility(streamItem.favorite && vh.showFavorite ? 0 : 8);
        Float progressFloat = (Float) ListUtils.getOrNull(n, progresses);
        progressBar.setVisibility(progressFloat != null ? View.VISIBLE : View.GONE);
        // The progress background strip is shown only for posters that do not draw their name
        // inside the card.
        boolean bl3 = progressFloat != null && !showNameInside;
        progressBackground.setVisibility(bl3 ? View.VISIBLE : View.GONE);
        boolean bl4 = this.visibleIds.contains(streamItem.id);
        watchedView.setVisibility(bl4 ? View.VISIBLE : View.GONE);
        if (progressFloat != null) {
            float f = progressFloat.floatValue();
            // The fraction is scaled to thousandths and clamped. For example, 0.42 gives 420, 1.3
            // gives 1000 and -0.1 gives 0.
            progressBar.setProgress(MathUtils.clamp((int) (f * 1000.0f), 0, 1000));
        }
        // Restricted items get a centred lock icon over the blocked-poster background instead of
        // their real image.
        boolean bl5 = PinStore.isRestrictedItemNow(streamItem);
        imageView.setScaleType(bl5 ? ImageView.ScaleType.CENTER : ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundResource(bl5 ? R.drawable.poster_bloqueado : 0);
        int width = vh.boundPosition;
        // Image size requests never go below 120. A holder with boundPosition 90, or 0 when
        // posterWidth was never set, requests 120.
        int boundPosition = width < 120 ? 120 : width;
        if (bl5) {
            TmdbImageLoader tmdbImageLoader = TmdbImageLoader.INSTANCE;
            TmdbImageLoader.load(vh.imageView, "", boundPosition, true, R.drawable.ic_candado, null, 0.0f, 0.0f, null, 992);
        } else {
            TmdbImageLoader tmdbImageLoader = TmdbImageLoader.INSTANCE;
            ChannelCardDrawable channelCardDrawable = null;
            // Only build a placeholder card when the image is not cached; reuse the one built for the same item.
            if (TmdbImageLoader.getCached(boundPosition, logo, false) == null) {
                channelCardDrawable = vh.posterDrawable;
                // A new card is built only when the holder now shows a different item or has no
                // card yet. When the image is cached, channelCardDrawable stays null and the
                // stored card is left untouched.
                if (!(streamItem == vh.item && channelCardDrawable != null)) {
                    vh.item = streamItem;
                    // Name-inside cards draw the title and its alt text. The other style draws the
                    // title, the year ("" when unknown) and whether the item is a series.
                    if (showNameInside) {
                        ValuePair[] gradients = ChannelCardDrawable.gradients;
                        Context context = itemView.getContext();
                        String string2 = titleInfo.tags;
                        float f2 = itemView.getResources().getDimension(R.dimen.poster_radio);
                        channelCardDrawable = DimensionUtils.buildNamedCard(context, title, string2, f2);
                    } else {
                        ValuePair[] gradients = ChannelCardDrawable.gradients;
                        Context context = itemView.getContext();
                        String string2 = streamItem.getYear();
                        if (string2 == null) {
                            string2 = "";
                        }
                        boolean bl6 = streamItem.type == ContentType.SERIE;
                        float f3 = itemView.getResources().getDimension(R.dimen.poster_radio);
                        channelCardDrawable = DimensionUtils.buildPosterCard(context, title, string2, bl6, f3);
                    }
                    vh.posterDrawable = channelCardDrawable;
                }
            }
            // f is the bottom space the card leaves free for progress: a dimension when the name
            // is inside, and otherwise the height of the progress background.
            float f;
            if (showNameInside) {
                f = itemView.getResources().getDimension(R.dimen.e2);
            } else {
                ViewGroup.LayoutParams layoutParams = progressBackground.getLayoutParams();
                f = (float)layoutParams.height;
            }
            if (channelCardDrawable != null) {
                ChannelCardDrawable channelCardDrawable3 = channelCardDrawable;
                if (channelCardDrawable != null) {
                    // Without progress the inset is 0. Bounds are applied again and the card is
                    // redrawn only when the inset actually changes.
                    float f4 = progressFloat != null ? f : 0.0f;
                    if (f4 != channelCardDrawable3.bottomInset) {
                        channelCardDrawable3.bottomInset = f4;
                        if (!channelCardDrawable3.getBounds().isEmpty()) {
                            Rect rect = channelCardDrawable3.getBounds();
                            channelCardDrawable3.onBoundsChange(rect);
                        }
                        channelCardDrawable3.invalidateSelf();
                    }
                    // VISIBLE is 0, so n4 is 0 whenever the watched marker or the favourite marker
                    // is shown. hasHeader therefore becomes true when at least one marker is
                    // visible.
                    int n4 = !(watchedView.getVisibility() != 0) || !(favoriteView.getVisibility() != 0) ? 0 : 1;
                    boolean bl7 = n4 == 0;
                    if (bl7 != channelCardDrawable3.hasHeader) {
                        channelCardDrawable3.hasHeader = bl7;
                        // Unlike the inset change, a header change applies the bounds again only
                        // on a stateful card. Either change still calls invalidateSelf.
                        if (channelCardDrawable3.stateful && !channelCardDrawable3.getBounds().isEmpty()) {
                            Rect rect = channelCardDrawable3.getBounds();
                            channelCardDrawable3.onBoundsChange(rect);
                        }
                        channelCardDrawable3.invalidateSelf();
                    }
                    // Name-inside cards get a DeferredTaskRunnable bound to this holder and card.
                    // Every other card has the field cleared, so a recycled card does not keep an
                    // old handler.
                    channelCardDrawable.pressedFlow = showNameInside ? new DeferredTaskRunnable(vh, channelCardDrawable3, (byte) 23) : null;
                }
            }
            Resources resources = imageView.getResources();
            // Passes the card, which is null when the image was cached, along with the poster
            // corner radius.
            TmdbImageLoader.load(imageView, logo, boundPosition, true, 0, channelCardDrawable, resources.getDimension(R.dimen.poster_radio), 0.0f, null, 912);
            if (showNameInside) {
                vh.updateTitleText();
            }
        }
        // Restarts the marquee only for a focused cell in single-line mode, to match the stop made
        // at the start of binding.
        if (vh.pendingRefresh && itemView.isFocused()) {
            Letrero letrero3;
            if (nameView instanceof Letrero) {
                letrero3 = (Letrero)nameView;
            } else {
                letrero3 = null;
            }
            if (letrero3 != null) {
                letrero3.iniciar();
            }
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        return this.createCell(viewGroup);
    }

    /**
     * Returns true when the list has the same size as the current items and every index holds the
     * same id and type. Two empty lists match. setData uses this result to choose between a light
     * unchanged notification and a full refresh.
     */
    public final boolean sameItems(List list) {
        if (list.size() == this.items.size()) {
            int n;
            Iterable iterable = ArrayUtils.indices(list);
            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                Iterator iterator = iterable.iterator();
                do {
                    IntRangeIterator intRangeIterator = (IntRangeIterator) iterator;
                    if (!intRangeIterator.hasNext) return true;
                    n = intRangeIterator.nextInt();
                } while (((StreamItem)list.get(n)).id == ((StreamItem)this.items.get(n)).id && ((StreamItem)list.get(n)).type == ((StreamItem)this.items.get(n)).type);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Inflates celda_poster. When posterWidth is set, it fixes the cell width, uses half the gap
     * between posters minus 3dp as side padding, and sizes the image as a 2:3 poster. Example:
     * width 300, gap 20 and density 2 give padding 10 - 6 = 4, boundPosition 280 and an image
     * height of 420.
     */
    public final PosterViewHolder createCell(ViewGroup viewGroup) {
        ViewGroup parent = viewGroup;
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        int layout = R.layout.celda_poster;
        View inflate = from.inflate(layout, parent, false);

        PosterViewHolder poster = new PosterViewHolder(this, Objects.requireNonNull(inflate));
        int width = this.posterWidth;
        if (width > 0) {
            float f2 = viewGroup.getResources().getDisplayMetrics().density;
            int entre = viewGroup.getResources().getDimensionPixelSize(R.dimen.poster_entre);
            int padding = entre / 2 - (int)(3.0f * f2);
            ViewGroup.LayoutParams layoutParams2 = inflate.getLayoutParams();
            layoutParams2.width = width;
            inflate.setPadding(padding, inflate.getPaddingTop(), padding, inflate.getPaddingBottom());
            poster.boundPosition = width - entre;
            ViewGroup.LayoutParams layoutParams3 = poster.imageView.getLayoutParams();
            layoutParams3.height = poster.boundPosition * 3 / 2;
        }
        return poster;
    }

    /**
     * sameItems must run before the fields are replaced, because it compares against the old list.
     * Progress, watched ids and subtitles may change freely, yet matching items still get only the
     * unchanged notification, which rebinds cells without a full data-set change.
     */
    public final void setData(List list, List list2, Set set, ArrayList arrayList) {
        int n = this.sameItems(list) ? 1 : 0;
        this.items = list;
        this.progresses = list2;
        this.visibleIds = set;
        this.subtitles = arrayList;
        if (n != 0) {
            AdapterUtils.notifyItemsUnchanged(this);
            return;
        }
        this.notifyDataSetChanged();
    }
}
