/*
 * A long press on a recent search pill removes that text from the profile's recent searches.
 */
package unnamed;

import android.view.View;

public final class RecentLongClickListener implements View.OnLongClickListener {
    public final SearchScreen screen;
    public final String query;
    public final byte kind;

    public RecentLongClickListener(SearchScreen screen, String query, byte kind) {
        this.screen = screen;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        screen.host.removeRecent(query);
        return true;
    }
}
