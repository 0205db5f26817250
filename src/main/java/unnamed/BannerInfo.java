/*
 * A ready-made line pair for the search banner: the title, the text below it, and whether the
 * title is shown marked (activated).
 */
package unnamed;

public final class BannerInfo {
    public final CharSequence title;
    public final CharSequence text;
    public final boolean marked;

    public BannerInfo(CharSequence title, CharSequence text, boolean marked) {
        this.title = title;
        this.text = text;
        this.marked = marked;
    }
}
