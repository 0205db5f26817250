/*
 * Actions of the playlists part of the service page: 1 adds a list (opens the add-list screen),
 * 2 and 3 refresh every list (the TV button and the touch row).
 */
package unnamed;

import android.view.View;

public final class ListsAction implements Task, View.OnClickListener {
    public final byte kind;
    public final PlaylistListScreen lists;

    public ListsAction(PlaylistListScreen lists, byte kind) {
        this.kind = kind;
        this.lists = lists;
    }

    @Override
    public final Object invoke() {
        if (kind == 1) {
            lists.activity.startActivity(SharedHelpers.buildAddListIntent(lists.activity, false));
        } else {
            lists.refreshAll();
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final void onClick(View view) {
        invoke();
    }
}
