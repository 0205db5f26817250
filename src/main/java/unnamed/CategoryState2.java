/*
 * The category column of the live, movie and series screens: an adapter over CategoryItem rows
 * (ChannelViewHolder, one TextView each) that marks the selected category. A click selects the row
 * and hands its CategoryItem to onPick; a long press opens the screen's category menu (favourite,
 * hide), after which the screen reloads its categories where they are.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xenoplayer.tv.R;

import java.util.ArrayList;
import java.util.List;

public final class CategoryState2 extends AdapterBase {
    public final ObjectTransformer onPick;
    public List items = new ArrayList();
    public String selectedId;
    // The same selection under the name the action handlers read.
    public String selected;
    public boolean isSeries;
    public ContentType contentType;
    // The rows' state animator (0: none).
    public int animatorRes;
    // Rows scale from their centre when true, from the start edge otherwise.
    public boolean expanded;
    public final PosterListener clickHandler = new PosterListener() {
        @Override
        public void onFocused(Object component) {
        }

        @Override
        public void onItemClick(Object item, int position) {
            CategoryItem category = (CategoryItem) item;
            setSelected(category.id);
            onPick.apply2(category);
        }

        @Override
        public boolean onItemLongClick(Object item, int position, View view) {
            Context context = view.getContext();
            if (!(context instanceof BaseCategoriesActivity)) {
                return false;
            }
            BaseCategoriesActivity activity = (BaseCategoriesActivity) context;
            ContentType type = contentType != null ? contentType : ContentType.VIVO;
            // The menu's result goes to the screen's own handler (kind 17 live, the default kind
            // movies/series), which reloads the categories keeping the focus and the selection.
            activity.showCategoryMenu(type, (CategoryItem) item, view, new ActionDispatcher(activity, item, type == ContentType.VIVO ? (byte) 17 : (byte) 19));
            return true;
        }
    };

    /** mask bit 2 leaves the rows without a state animator. */
    public CategoryState2(ObjectTransformer onPick, int mask) {
        this.onPick = onPick;
        this.animatorRes = 0;
    }

    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public final void setSelected(String id) {
        String before = this.selectedId;
        this.selectedId = id;
        this.selected = id;
        // Only the rows whose mark changes are bound again, so the focused row keeps the focus.
        for (int i = 0; i < items.size(); i++) {
            String rowId = ((CategoryItem) items.get(i)).id;
            if (AppUtils.equalsNullSafe(rowId, before) != AppUtils.equalsNullSafe(rowId, id)) notifyItemChanged(i);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.fila_grupo, parent, false));
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        ChannelViewHolder row = (ChannelViewHolder) holder;
        CategoryItem item = (CategoryItem) items.get(position);
        row.titleView.setText(item.title);
        row.titleView.setActivated(AppUtils.equalsNullSafe(item.id, selectedId));
        row.boundPosition = position;
    }
}
