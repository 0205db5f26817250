/*
 * Turns ProductEntry rules into two lookups at construction, hiddenIds and favoriteIds, then
 * applies them to CategoryItem lists in filter. withEntry (also withState and quitar) returns a new
 * filter built from an edited rule list and leaves this one as it is; items are the rules.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

// Visibility rules for category items, built from the given entries. filter() splits a list into:
//   • FAVORITA → hoisted to the top (ordered by the favorites list)
//   • OCULTA   → removed
//   • normal   → kept in the given order, after the favorites
public final class ItemVisibilityFilter {
  public final List entries;
  public final List items;
  public final LinkedHashSet hiddenIds;
  public final ArrayList favoriteIds;

  public ItemVisibilityFilter(final List entries) {
    this.entries = entries;
    this.items = entries;
    final ArrayList<ProductEntry> hidden = new ArrayList<ProductEntry>();
    // entries must hold only ProductEntry objects; anything else fails the cast.
    for (final Object o : this.entries) {
      final ProductEntry e = (ProductEntry) o;
      if (e.brand == CategoryState.OCULTA) {
        hidden.add(e);
      }
    }
    final LinkedHashSet<String> hiddenSet = new LinkedHashSet<String>();
    for (final ProductEntry e : hidden) {
      hiddenSet.add(e.id);
    }
    this.hiddenIds = hiddenSet;
    final ArrayList<ProductEntry> favorites = new ArrayList<ProductEntry>();
    for (final Object o : this.entries) {
      final ProductEntry e = (ProductEntry) o;
      if (e.brand == CategoryState.FAVORITA) {
        favorites.add(e);
      }
    }
    final ArrayList<String> favIds = new ArrayList<String>(CollectionUtils.sizeOrDefault(favorites, 10));
    for (final ProductEntry e : favorites) {
      favIds.add(e.id);
    }
    this.favoriteIds = favIds;
  }

  public ItemVisibilityFilter() {
    this(EmptyList.INSTANCE);
  }

  public List filter(final ArrayList list) {
    // With no rules the list comes back read-only, with nothing reordered or removed.
    if (this.entries.isEmpty()) {
      return MathUtils.toReadOnly(list);
    }
    final int capacity = MapUtils.capacityFor(CollectionUtils.sizeOrDefault(list, 10));
    // Indexes items by id with at least 16 buckets; a repeated id keeps its last item, so a
    // favorite picks the last duplicate.
    final LinkedHashMap byId = new LinkedHashMap(capacity < 16 ? 16 : capacity);
    for (final Object o : list) {
      byId.put(((CategoryItem) o).id, o);
    }
    final ArrayList<CategoryItem> pinned = new ArrayList<CategoryItem>();
    for (final Object fav : this.favoriteIds) {
      final CategoryItem f = (CategoryItem) byId.get((String) fav);
      // Favorites come out in favoriteIds order, and ids absent from the list are skipped. Each
      // pinned item is CategoryItem.copy(f, 0, 23) rather than the original object.
      final CategoryItem pinnedCopy = (f != null) ? CategoryItem.copy(f, 0, 23) : null;
      if (pinnedCopy != null) {
        pinned.add(pinnedCopy);
      }
    }
    // Every favorite id is excluded from the rest, even one not found. Pinning ignores hiddenIds,
    // so an id that is both FAVORITA and OCULTA still appears at the top.
    final HashSet<String> pinnedIds = new HashSet<String>(MapUtils.capacityFor(CollectionUtils.sizeOrDefault(this.favoriteIds, 12)));
    ListUtils.copyInto(this.favoriteIds, pinnedIds);
    final ArrayList<CategoryItem> rest = new ArrayList<CategoryItem>();
    for (final Object o : list) {
      final CategoryItem item = (CategoryItem) o;
      // Example: list [a, b, c, d], favorites [c] and hidden [b] give [copy of c, a, d].
      if (!pinnedIds.contains(item.id) && !this.hiddenIds.contains(item.id)) {
        rest.add(item);
      }
    }
    return MathUtils.toReadOnly(ListUtils.concat(pinned, rest));
  }

  public ItemVisibilityFilter withState(final String id, final String name, final CategoryState state) {
    return withEntry(id, name, state);
  }

  public ItemVisibilityFilter quitar(final String id, final String name, final CategoryState state) {
    return withEntry(id, name, state);
  }

  public ItemVisibilityFilter withEntry(final String id, final String name, final CategoryState state) {
    final ArrayList<ProductEntry> updated = new ArrayList<ProductEntry>();
    for (final Object o : this.entries) {
      final ProductEntry e = (ProductEntry) o;
      if (!AppUtils.equalsNullSafe(e.id, id)) {
        updated.add(e);
      }
    }
    // Any earlier rule for id is dropped first, so each id keeps at most one rule; a null state
    // only removes it. The comparison is null-safe, so a null id works, and a new favorite goes
    // last in the favorites order.
    return new ItemVisibilityFilter(null != state ? ListUtils.append(updated, new ProductEntry(id, name, state)) : updated);
  }
}
