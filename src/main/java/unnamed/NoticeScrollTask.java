/*
 * Posted by the search screen after its notice is rebuilt: scrolls the notice back to its start,
 * so the title and the first recent searches are in view.
 */
package unnamed;

import android.view.View;

public final class NoticeScrollTask implements Runnable {
    public final SearchScreen screen;
    public final byte kind;

    public NoticeScrollTask(SearchScreen screen, byte kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View notice = screen.notice;
        notice.scrollTo(0, 0);
    }
}
