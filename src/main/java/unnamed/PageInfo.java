/*
 * What the grid draws over its titles: progress holds each title's watched fraction (a Float, or
 * null for no bar) in the titles' order, watched the ids of the titles seen to the end.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class PageInfo {
    public final List progress;
    public final Set watched;

    public PageInfo(List progress, Set watched) {
        this.progress = progress;
        this.watched = watched;
    }
}
