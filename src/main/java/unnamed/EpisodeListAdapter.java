/*
 * RecyclerView adapter that binds one episode row per entry of items, combining each Episode with
 * its saved progress from progressMap. onBindViewHolder derives the watched state, runtime and bar
 * progress, builds a one-line title through buildTitle, fills name, quality and synopsis, and
 * starts the thumbnail load. The attached RecyclerView is kept between onAttachedToRecyclerView
 * and onDetachedFromRecyclerView so the first bind can estimate line width before the row is
 * measured. selectedId and playingId start at -1, which matches no row unless an episode has that
 * id.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xenoplayer.tv.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class EpisodeListAdapter extends AdapterBase {
    public final PosterPositioner provider;
    public List items;
    public Map progressMap;
    public long selectedId;
    public long playingId;
    public Object adapterListener;
    public RecyclerView recyclerView;
    /**
     * Passed to DimensionUtils.createPlaceholder for every placeholder; it starts empty.
     */
    public String emptyText;

    public EpisodeListAdapter(PosterPositioner provider) {
        this.provider = provider;
        emptyText = "";
        items = SharedEmptyList.i;
        progressMap = SharedEmptyMap.i;
        selectedId = -1L;
        playingId = -1L;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new MediaItemViewHolder(this, Objects.requireNonNull(inflater.inflate(R.layout.fila_episodio, parent, false)));
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holderRaw, int position) {

        MediaItemViewHolder holder = (MediaItemViewHolder) holderRaw;

            Episode episode = (Episode) items.get(position);
            View itemView = holder.itemView;
            Context ctx = itemView.getContext();
            Resources res = ctx.getResources();

            // Progreso
            long[] entry = (long[]) progressMap.get(episode.id);
            // A missing progress entry means a position and duration of 0, which leaves the row
            // unwatched and hides the bar.
            long pos = entry != null ? entry[0] : 0L;
            long dur = entry != null ? entry[1] : 0L;
            boolean watched = pos > 0 && SharedHelpers.isNearEnd(pos, dur);
            // Runtime falls back to whole minutes of the stored duration, except that a duration
            // of exactly 120000 ms gives 0; for example, 2700000 ms gives 45.
            int runtimeMinutes = episode.runtimeMinutes > 0 ? episode.runtimeMinutes : (dur == 120000L ? 0 : (int) (dur / 60000L));
            boolean isSelected = episode.id == selectedId;

            itemView.setActivated(isSelected);
            holder.next.setVisibility(episode.id == playingId ? android.view.View.VISIBLE : android.view.View.GONE);

            // The selected row, not the playing one, gets the leading icon: isSelected fills
            // buildTitle's playing parameter, while playingId only controls holder.next.
            SpannableStringBuilder titulo = buildTitle(holder, ctx, episode.number, runtimeMinutes, pos, dur, watched, true, isSelected);
            // Medir con el ancho real de línea; si aún no hay ancho (primer bind),
            // estima el disponible desde el ancho del RecyclerView restando padding
            // de fila + miniatura + margen para capear a una línea.
            int ancho = holder.line.getWidth() > 0 ? holder.line.getWidth()
                    - holder.line.getPaddingLeft() - holder.line.getPaddingRight()
                    : (recyclerView != null && recyclerView.getWidth() > 0
                    ? (int) (recyclerView.getWidth() - recyclerView.getPaddingLeft()
                    - recyclerView.getPaddingRight()
                    - (itemView.getPaddingLeft() + itemView.getPaddingRight()
                    + 16 * itemView.getResources().getDisplayMetrics().density)
                    - itemView.getResources().getDimension(R.dimen.miniatura_ancho))
                    : 0);
            // The full title is tried first, and if its measured width exceeds the space it is
            // rebuilt without the duration. With a 1920 px list, no list padding, 40 px of row
            // padding, density 2 and a 400 px thumbnail, the estimate is 1920 - 72 - 400 = 1448. A
            // width of 0 skips the check and keeps the full title.
            if (ancho > 0 && Layout.getDesiredWidth(titulo, holder.line.getPaint()) > ancho) {
                titulo = buildTitle(holder, ctx, episode.number, runtimeMinutes, pos, dur, watched, false, isSelected);
            }
            holder.line.setText(titulo);

            // Nombre
            String name = StringUtils.isBlank(episode.title) ? res.getString(R.string.episodio_n, episode.number) : episode.title;
            holder.name.setText(name);

            // Calidad
            holder.quality.setText(episode.quality);
            holder.quality.setVisibility(episode.quality.length() == 0 ? android.view.View.GONE : android.view.View.VISIBLE);

            // Sinopsis
            holder.synopsis.setText(episode.synopsis);
            holder.synopsis.setVisibility(StringUtils.isBlank(episode.synopsis) ? android.view.View.GONE : android.view.View.VISIBLE);

            // Barra de progreso
            if (pos > 0 && dur > 0) {
                // Progress is on a 0 to 1000 scale: position 600000 of 2400000 gives 250, and
                // watched rows show full whatever their position.
                holder.progress.setProgress(watched ? 1000 : (int) (pos * 1000 / dur));
                holder.progress.setVisibility(android.view.View.VISIBLE);
                holder.progressBackground.setVisibility(android.view.View.VISIBLE);
            } else {
                holder.progress.setVisibility(android.view.View.GONE);
                holder.progressBackground.setVisibility(android.view.View.GONE);
            }

            // Imagen + placeholder si no está en caché
            String url = ChannelHelper.normalizeHost(episode.imagePath);
            int targetW = res.getDimensionPixelSize(R.dimen.miniatura_ancho);
            Drawable placeholder = null;
            // A placeholder is built only when no cached image exists at the thumbnail width, so
            // cached thumbnails appear without one.
            if (TmdbImageLoader.getCached(targetW, url, false) == null) {
                placeholder = DimensionUtils.createPlaceholder(ctx, emptyText, episode.number, holder.cornerRadius);
            }
            // The thumbnail's width-over-height dimension ratio is passed as the aspect ratio.
            TmdbImageLoader.load(holder.image, url, targetW, true, 0, placeholder, holder.cornerRadius,
                    res.getDimension(R.dimen.miniatura_ancho) / res.getDimension(R.dimen.miniatura_alto), null, 656);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    public static final PatternMatcher imagePathPattern = new PatternMatcher("/t/p/[^/]+/");

    /**
     * Builds the row's title line in a fixed order: an optional tinted icon, the episode label,
     * the duration when full is true, and then either the watched marker or the remaining time.
     * Callers pass full=false to drop the duration so the line fits.
     */
    public static SpannableStringBuilder buildTitle(MediaItemViewHolder holder, Context ctx, int episodeNum, int minutes, long pos, long dur,
                                                    boolean watched, boolean full, boolean playing) {
        TextView line = holder.line;
        Resources res = ctx.getResources();
        SpannableStringBuilder titulo = new SpannableStringBuilder();

        if (playing) {
            Drawable sonando = TextIconUtils.createTintedDrawable(line, R.drawable.ic_sonando, 16, false);
            sonando.setTint(ctx.getColor(R.color.acento));
            int inicio = titulo.length();
            // The object replacement character is the one character the DrawableSpan2 covers, so
            // exactly one character carries the icon, followed by a 5-unit spacer.
            titulo.append('\uFFFC');
            titulo.setSpan(new DrawableSpan2(sonando), inicio, titulo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextIconUtils.appendSizedSpace(titulo, line, 5f);
        }

        titulo.append(res.getString(R.string.episodio_n, episodeNum));

        if (full) {
            String duracion = DateTimeFormatUtils.formatDuration(res, minutes);
            // An empty duration string is treated as absent, so no stray separator or styled empty
            // span is added.
            if (duracion.length() <= 0) {
                duracion = null;
            }
            if (duracion != null) {
                TextIconUtils.appendSpaceSpan(titulo, line);
                int inicio = titulo.length();
                titulo.append(duracion);
                int colorSec = ctx.getColor(R.color.texto_3);
                titulo.setSpan(new ForegroundColorSpan(colorSec), inicio, titulo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The duration text is coloured texto_3 and set in the MEDIO weight from
                // FontLoader.
                Typeface[] pesos = FontLoader.TYPEFACES;
                Typeface th = FontLoader.load(ctx, FontWeight.MEDIO);
                titulo.setSpan(new TypefaceSpan2(th, (byte) 0), inicio, titulo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (watched) {
            TextIconUtils.appendSpaceSpan(titulo, line);
            TextIconUtils.appendIconSpan(titulo, line, R.drawable.ic_visto, 13);
            TextIconUtils.appendSizedSpace(titulo, line, 4f);
            titulo.append(res.getString(R.string.visto));
        } else if (pos > 0 && dur > 0) {
            TextIconUtils.appendSpaceSpan(titulo, line);
            int inicio = titulo.length();
            titulo.append(TextSpanHelper.formatRemainingTime(ctx, pos, dur));
            int colorPrim = ctx.getColor(R.color.texto);
            titulo.setSpan(new ForegroundColorSpan(colorPrim), inicio, titulo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return titulo;
    }

}
