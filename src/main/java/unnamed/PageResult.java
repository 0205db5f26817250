/*
 * One page of the movies/series grid: its titles, their progress bars and watched marks (info),
 * and for the continue-watching page the entries they come from (null otherwise).
 */
package unnamed;

import java.util.List;

public final class PageResult {
    public final List items;
    public final PageInfo info;
    public final List entries;

    public PageResult(List items, PageInfo info, List entries) {
        this.items = items;
        this.info = info;
        this.entries = entries;
    }
}
