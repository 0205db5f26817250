/*
 * The cards of one list of search results (a section or the single grid): channels as logos
 * (compact, and focus-refreshed so the banner follows them), movies and series as posters.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xenoplayer.tv.R;

import java.util.List;

public final class ResultsAdapter extends AdapterBase {
    public final SearchScreen screen;
    /** Channel results: smaller cards, shown in detail in the banner while focused. */
    public final boolean compact;
    public final boolean showsFocus;
    /** The section this list belongs to, null for the single grid. */
    public final SectionViewHolder section;
    public List items = EmptyItems.EMPTY;

    public ResultsAdapter(SearchScreen screen, boolean compact, SectionViewHolder section) {
        this.screen = screen;
        this.compact = compact;
        this.showsFocus = compact;
        this.section = section;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.resultado_buscar, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = parent.getResources().getDimensionPixelSize(compact ? R.dimen.buscar_canal_celda : R.dimen.buscar_poster_ancho);
        return new ResultViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        ResultViewHolder card = (ResultViewHolder) holder;
        StreamItem item = (StreamItem) items.get(position);
        card.name.setText(item.name);
        boolean locked = PinStore.isRestrictedItemNow(item);
        int width = card.itemView.getLayoutParams().width;
        card.image.setBackgroundResource(locked ? R.drawable.poster_bloqueado : 0);
        TmdbImageLoader.load(card.image, locked ? "" : item.logo, width, true,
                locked ? R.drawable.ic_candado : R.drawable.ic_buscar, null, screen.posterRadius, 0.0f, null, 912);
    }
}
