/*
 * The season picker of the player's episode panel: a list of the series' seasons shown over the
 * panel in its own frame. show lists the seasons of the picker's owner (the episode panel the
 * pick function is bound to) with the current one marked and focused; picking one hands its number
 * to the pick function and closes the picker, as does a click beside the list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public final class SeasonSelector {
    public final Activity activity;
    public final Context context;
    public final ViewGroup container;
    public final FunctionRef onPick;
    public final Task config;
    public final RecyclerView list;
    public final ListAdapter adapter;
    public List items = Collections.emptyList();
    public int selectedItem;

    public SeasonSelector(Activity activity, View container, FunctionRef onPick, Task config) {
        this.activity = activity;
        this.context = activity;
        this.container = (ViewGroup) container;
        this.onPick = onPick;
        this.config = config;
        this.list = new RecyclerView(activity);
        this.list.setLayoutManager(new LinearLayoutManager(activity));
        this.adapter = new ListAdapter(this, (byte) 2);
        this.list.setAdapter(this.adapter);
        this.container.addView(this.list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.container.setOnClickListener(new ClickDispatcher(this, (byte) 23));
        this.container.addOnLayoutChangeListener(new LayoutChangeListener(this, (byte) 8));
    }

    public final void show() {
        EpisodeListController owner = (EpisodeListController) onPick.receiver;
        this.items = owner.seasonNumbers;
        this.selectedItem = owner.selectedSeason;
        this.adapter.notifyDataSetChanged();
        this.container.setVisibility(View.VISIBLE);
        int position = Math.max(0, this.items.indexOf(this.selectedItem));
        this.list.scrollToPosition(position);
        this.list.post(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.itemView.requestFocus();
            }
        });
    }

    public final boolean isShowing() {
        return this.container.getVisibility() == View.VISIBLE;
    }

    public final void select(int season) {
        this.selectedItem = season;
        dismiss();
        this.onPick.call(season);
    }

    public final void dismiss() {
        this.container.setVisibility(View.GONE);
    }

    /** Draws the lines again (after the frame changed size). */
    public final void refresh() {
        this.adapter.notifyDataSetChanged();
    }

    /** A click beside the list closes the picker. */
    public final void handleClick() {
        dismiss();
    }
}
