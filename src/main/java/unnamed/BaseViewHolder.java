/*
 * Base of the app's list row holders: a RecyclerView.ViewHolder that keeps its item view; the
 * served RecyclerView tracks its position, type and recycling state.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
