/*
 * One row of a category list: a provider category or one of the screens' own rows, whose ids
 * start with "*" ("*favoritos", "*seguir", "*nuevos", "*todas", "*buscar"...). count is -1 when
 * the number of items is not known. favorite and hidden are the person's marks on a provider
 * category.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CategoryItem {
    /** The last category rows each content type showed, kept by saveCategories. */
    public static final Map<ContentType, List> saved = new HashMap<>();

    public final String id;
    public final String title;
    public final String name;
    public final boolean adult;
    public final boolean hidden;
    public final int count;
    public final boolean favorite;
    /** Set on a row that asks for its group rule to be removed instead of added. */
    public final boolean remove;

    public CategoryItem(String id, String title, boolean adult, boolean hidden, int count, boolean favorite, boolean remove) {
        this.id = id;
        this.title = title;
        this.name = title;
        this.adult = adult;
        this.hidden = hidden;
        this.count = count;
        this.favorite = favorite;
        this.remove = remove;
    }

    /**
     * The constructor with defaults: bit 2 of mask leaves the row not adult, bit 3 not hidden and
     * bit 4 without a count (-1).
     */
    public CategoryItem(String id, String title, boolean adult, int count, int mask) {
        this(id, title, (mask & 0x4) == 0 && adult, false, (mask & 0x10) != 0 ? -1 : count, false, false);
    }

    /** A copy with the hidden mark taken from value when bit 3 of mask is clear. */
    public static CategoryItem copy(CategoryItem item, int value, int mask) {
        boolean hidden = (mask & 0x8) != 0 ? item.hidden : value != 0;
        return new CategoryItem(item.id, item.title, item.adult, hidden, item.count, item.favorite, item.remove);
    }

    /** A copy with count when bit 4 of mask is clear. */
    public static CategoryItem copyWithCount(CategoryItem item, int count, int mask) {
        return new CategoryItem(item.id, item.title, item.adult, item.hidden,
                (mask & 0x10) != 0 ? item.count : count, item.favorite, item.remove);
    }

    /** Keeps the rows a screen just showed for type. */
    public static void saveCategories(Object screen, Object selected, ContentType type, List rows) {
        synchronized (saved) {
            saved.put(type, rows);
        }
    }

    /** A header row is a title between groups and holds no items. */
    public final boolean isHeader() {
        return id.startsWith("#");
    }

    /** Only provider categories can be made favourite or hidden; the screens' own rows cannot. */
    public final boolean canCustomize() {
        return !id.startsWith("*") && !isHeader();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CategoryItem)) return false;
        CategoryItem o = (CategoryItem) other;
        return id.equals(o.id) && title.equals(o.title) && adult == o.adult && hidden == o.hidden
                && count == o.count && favorite == o.favorite && remove == o.remove;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, title, adult, hidden, count, favorite, remove);
    }
}
