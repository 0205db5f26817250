/*
 * Fills the cells of a continue-watching row's strip (kind 4): the cell at a position shows the
 * entry that follows the focused one by position + 1, wrapping round the list, with its poster
 * (the row's placeholder while it loads) and its progress (none for an up-next episode).
 */
package unnamed;

public final class PosterBinder {
    public final ContinueWatchingRow row;
    public final byte kind;

    public PosterBinder(ContinueWatchingRow row, byte kind) {
        this.row = row;
        this.kind = kind;
    }

    public final void bind(PosterCell cell, int position) {
        int size = row.items.size();
        if (size == 0) {
            return;
        }
        ContinueEntry entry = (ContinueEntry) row.items.get((row.currentIndex + 1 + position) % size);
        StreamItem media = entry.item;
        cell.view.setContentDescription(media.name);
        TmdbImageLoader.load(cell.imagen, media.logo, row.posterWidth, true, 0, row.placeholderFor(entry), 0.0F, 0.0F, null, 976);
        Float progress = entry.isUpNext() ? null : entry.getProgress();
        cell.avance.setVisibility(progress != null ? 0 : 4);
        if (progress != null) {
            cell.avance.setProgress((int) (progress * 1000.0F));
        }
    }
}
