/*
 * A recent search pill of the search screen: choosing it searches that text again.
 */
package unnamed;

import android.view.View;

public final class RecentClickListener implements View.OnClickListener {
    public final SearchScreen screen;
    public final String query;
    public final byte kind;

    public RecentClickListener(SearchScreen screen, String query, byte kind) {
        this.screen = screen;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        screen.applyQuery(query);
    }
}
