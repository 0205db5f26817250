/*
 * The posters of the home screen's favourite movies or series row (layout celda_poster): the
 * poster, marked as a favourite, and the name; a click opens the title's detail screen.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xenoplayer.tv.R;

import java.util.Collections;
import java.util.List;

public final class FavoriteRowAdapter extends AdapterBase implements View.OnClickListener {
    public final HomeRowsBinder binder;
    public List items = Collections.emptyList();

    public FavoriteRowAdapter(HomeRowsBinder binder) {
        this.binder = binder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.celda_poster, parent, false);
        int padding = parent.getResources().getDimensionPixelSize(R.dimen.poster_entre) / 2 - (int) (3.0F * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
        view.setFocusable(true);
        view.setOnClickListener(this);
        return new BaseViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        StreamItem item = (StreamItem) items.get(position);
        View view = holder.itemView;
        view.setTag(item);
        ((TextView) view.findViewById(R.id.nombre)).setText(TitleFormatter.clean(item.name));
        view.findViewById(R.id.corazon).setVisibility(0);
        ImageView imagen = (ImageView) view.findViewById(R.id.imagen);
        String poster = item.logo != null ? item.logo : "";
        TmdbImageLoader.load(imagen, poster, view.getLayoutParams().width, false, R.drawable.poster_bloqueado, null, 0.0F, 0.0F, null, 992);
    }

    @Override
    public void onClick(View view) {
        SharedHelpers.openDetail(binder.seguirPresenter.actividad, (StreamItem) view.getTag());
    }
}
