/*
 * One row of the player's channel panel (layout fila_canal_panel): number, logo (poster), name
 * (title), favourite badge, playing mark, and the time row with the programme now and its
 * progress, and the next programme. The programme lines carry loading placeholders (animation)
 * while the guide is fetched. It remembers the generation and position it was last bound for, so
 * the panel refreshes only the rows that are out of date, and the next-programme line shows only
 * while the row has the focus.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xenoplayer.tv.R;

public final class FocusableHolder extends BaseViewHolder implements IntStateSource, View.OnFocusChangeListener {
    public final ChannelPanelAdapter adapter;
    public final TextView number;
    public final ImageView poster;
    public final ImageView logo;
    public final TextView title;
    public final TextView channelName;
    public final View favoriteBadge;
    public final View selectedIndicator;
    public final View timeRow;
    public final TextView subtitle;
    public final TextView programName;
    public final ProgressBar progress;
    public final TextView nextLabel;
    public final TextView afterText;
    /** The view whose visibility follows the focus (the next-programme line). */
    public final View view;
    public final AnimationChain animation;
    public boolean loading;
    public int generation = -1;
    public int position = -1;

    public FocusableHolder(ChannelPanelAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.number = itemView.findViewById(R.id.fila_numero);
        this.poster = itemView.findViewById(R.id.fila_logo);
        this.logo = this.poster;
        this.title = itemView.findViewById(R.id.fila_nombre);
        this.channelName = this.title;
        this.favoriteBadge = itemView.findViewById(R.id.favorito);
        this.selectedIndicator = itemView.findViewById(R.id.fila_sonando);
        this.timeRow = itemView.findViewById(R.id.linea);
        this.subtitle = itemView.findViewById(R.id.info_programa);
        this.programName = this.subtitle;
        this.progress = itemView.findViewById(R.id.avance);
        this.nextLabel = itemView.findViewById(R.id.info_despues);
        this.afterText = this.nextLabel;
        this.view = this.nextLabel;
        this.animation = new AnimationChain(this.timeRow, new ViewMetrics[]{
                new ViewMetrics(this.subtitle, new float[]{0.7f}, true, 0),
                new ViewMetrics(this.progress, new float[]{1f}, true, 0)});
        this.timeRow.getOverlay().add(this.animation);
        this.timeRow.addOnLayoutChangeListener(this.animation);
        itemView.setOnFocusChangeListener(this);
        // OK on a row is its choice, OK held its menu (the screen's ReproductorCallbacks).
        itemView.setOnClickListener(v -> {
            int position = getBindingAdapterPosition();
            if (position >= 0) {
                adapter.listener.onItemRequestDelete(position, adapter.channels.get(position));
            }
        });
        itemView.setOnLongClickListener(v -> {
            int position = getBindingAdapterPosition();
            if (position >= 0) {
                adapter.listener.onItemRequestFocus(position, adapter.channels.get(position));
            }
            return true;
        });
    }

    /** A logo to show while the channel's own loads: its name on a card. */
    public final Drawable placeholderDrawable(String name) {
        return new ChannelCardDrawable(ArtworkKind.LOGO, name, null, null, null, itemView.getContext(),
                itemView.getResources().getDisplayMetrics().density * 4f, null);
    }

    /** The next-programme line shows only on the focused row, and only when it has a text. */
    public final int visibilityFor(boolean focused) {
        return focused && nextLabel != null && nextLabel.getText().length() > 0 ? View.VISIBLE : View.GONE;
    }

    public final int toVisibility(boolean visible) {
        return visibilityFor(visible);
    }

    /** The time row sits lower while the next line shows, so both fit the row. */
    public final void updateNextLabelLayout() {
        if (nextLabel != null) {
            timeRow.setPadding(timeRow.getPaddingLeft(), timeRow.getPaddingTop(), timeRow.getPaddingRight(),
                    nextLabel.getVisibility() == View.VISIBLE ? 0 : timeRow.getPaddingTop());
        }
    }

    /** Binds the row again at its position (the sample row of the placeholders has none). */
    public final void bind() {
        if (position >= 0 && position < adapter.getItemCount()) {
            adapter.onBindViewHolder(this, position);
        } else {
            animation.setActive(false);
        }
    }

    public final void refresh() {
        updateNextLabelLayout();
    }

    public final void bindGeneration(int value) {
        this.generation = value;
    }

    public final void setPosition(int value) {
        this.position = value;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (nextLabel != null) {
            nextLabel.setVisibility(visibilityFor(hasFocus));
            updateNextLabelLayout();
        }
    }

    @Override
    public final void setQuality(int state) {
        this.position = state;
    }

    @Override
    public final int getQuality() {
        return position;
    }

    @Override
    public final int getCount() {
        return generation;
    }

    @Override
    public final void setCount(int p) {
        this.generation = p;
    }
}
