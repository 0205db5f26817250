/*
 * Works out which program entries to show for a channel by combining two caches keyed by channel
 * id. The first is a per-account TimedList map in StateCache, which cacheList fills. The second is
 * the MetadataCache entries for live (VIVO) channels. Both are tied to the current account: when
 * ContentCache.buildCacheKey gives a key different from StateCache.lastToken, the StateCache map is
 * cleared and the token replaced. Every time check uses SecureStore.serverClock, and items that
 * PinStore reports as restricted never get a list. resolveList also queues metadata requests for
 * live neighbours, and needsFetch reports a request still outstanding while nothing is cached.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class SongListResolver {

    /**
     * Set at construction from the pre-incremented StateCache.retryCount, so each resolver gets
     * the next value; it is emitted on StateCache.updates after each cache replacement.
     */
    public final int instanceId;
    public final PinVerifier store;

    public SongListResolver(final BaseActivity activity, final PinVerifier store) {
        this.store = store;
        instanceId = ++StateCache.retryCount;
        final AppScope scope = activity.scope;
        // Two ResolverJob coroutines are started on the activity's scope, told apart only by the
        // byte tags 0 and 1.
        Coroutines.launch(scope, null, new ResolverJob(this, null, (byte) 0), 3);
        Coroutines.launch(scope, null, new ResolverJob(this, null, (byte) 1), 3);
    }

    public static final ResolverWrapper DEFAULT_POLICY =
            new ResolverWrapper(
                    new SwitchIterable(
                            new Resolver[] {
                                new ResolverWrapper(new PeriodicRefreshCoroutine(2, null, (byte) 1), (byte) 2),
                                CacheHolder.holder
                            },
                            (byte) 0),
                    (byte) 0);

    /** What the home observes to redraw its recent row: every 30 s and on each user touch. */
    public static final ResolverWrapper changes = DEFAULT_POLICY;

    /**
     * Stores a channel's entries in StateCache with an expiry 1800000 ms after the server time,
     * keeping only entries whose endTime is after now. Nothing is stored when there is no account,
     * when every entry has ended, or when the cached list is unexpired and still holds a running
     * entry. Only a real replacement calls store.notifyChange and emits on StateCache.updates.
     */
    public final void cacheList(final long channelId, final List entries) {
        Object timedList = null;
        final Account cuentaActual = AppState.currentAccount();
        if (cuentaActual != null) {
            final String fuente = ContentCache.instance.buildCacheKey(cuentaActual);
            // A different account key discards everything cached for the previous account before
            // this list is added.
            if (!fuente.equals(StateCache.lastToken)) {
                StateCache.lastToken = fuente;
                StateCache.entries.clear();
            }
            final long ahora = SecureStore.serverClock.serverNowMillis();
            final HashMap cache = StateCache.entries;
            // Bounds the map: once it holds more than 5000 channels, the whole map is dropped
            // rather than evicting single entries.
            if (cache.size() > 5000) {
                cache.clear();
            }
            final TimedList actual = (TimedList) cache.get(channelId);
            // Keep only the entries that have not ended yet
            final ArrayList nuevoList = new ArrayList();
            final Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
                final Object elemento = iterator.next();
                final ProgramEntry o = (ProgramEntry) elemento;
                // Example: with now = 1000, entries ending at 900 and 1500 leave only the second
                // one.
                if (o.endTime > ahora) nuevoList.add(elemento);
            }
            label:
            {
                // An empty filtered list leaves timedList null, so input where every entry has
                // ended never overwrites the cache.
                if (!nuevoList.isEmpty()) {
                    // A still valid cached list with a running entry is not replaced
                    if (actual != null && ahora < actual.timestamp) {
                        final List v = actual.items;
                        if (!v.isEmpty()) {
                            for (final Object o1 : v) {
                                if (((ProgramEntry) o1).endTime > ahora) {
                                    // Leaving the labelled block skips creating timedList, so the
                                    // existing cached list stays in place.
                                    break label;
                                }
                            }
                        }
                    }
                    // Expiry example: now = 1,000,000 gives a timestamp of 2,800,000, and
                    // getCachedList serves this list until the server clock reaches that value.
                    timedList = new TimedList(ahora + 1800000L, nuevoList);
                }
            }

            if (timedList != null) {
                StateCache.entries.put(channelId, (TimedList) timedList);
                this.store.notifyChange();
                StateCache.updates.tryEmit(instanceId);
            }
        }
    }

    /**
     * Prefers non-empty MetadataCache items for a live channel, then the StateCache list. It
     * returns null for a restricted item, when there is no account, or when nothing is known. It
     * returns EmptyListHolder.EMPTY only when a fresh metadata entry has no item left after now
     * and StateCache has nothing either.
     */
    public static List resolveList(final int position, @NonNull List canales) {
        final SecureStore reloj = SecureStore.serverClock;
        final PinStore pinStore = PinStore.instance;
        if (!PinStore.isRestrictedItemNow((StreamItem) canales.get(position))) {
            final Account cuenta = AppState.currentAccount();
            if (cuenta != null) {
                final String token = StateCache.lastToken;
                final String discoveryKey = ContentCache.instance.buildCacheKey(cuenta);
                if (!discoveryKey.equals(StateCache.lastToken)) {
                    StateCache.lastToken = discoveryKey;
                    StateCache.entries.clear();
                }
                final ListEntry source = cuenta.listEntry;
                final long canalId = (((StreamItem) canales.get(position))).id;
                final ContentType tipo =
                        ((StreamItem) canales.get(position)).type;
                List cachedList = null;
                List list = null;
                if (tipo == ContentType.VIVO) {
                    final MetadataCache lamda = MetadataCache.instance;
                    final long ahora = reloj.serverNowMillis();
                    MetadataCache.updateSource(source);
                    final ProgramCacheEntry cached = (ProgramCacheEntry) (MetadataCache.entryCache.get(canalId));
                    // A fresh entry supplies its items from now on. Otherwise the id is queued
                    // when no result set exists yet or the set contains the id, and stale items
                    // are still used if any remain. An id missing from a known result set has its
                    // entry removed.
                    if ((cached != null) && MetadataCache.isEntryFresh(cached, ahora))
                        list = CacheIterable.entriesAfter(ahora, cached.items);
                    else if (!(MetadataCache.lastResults != null)
                            || (MetadataCache.lastResults.contains(canalId))) {
                        MetadataCache.enqueueId(canalId);
                        if ((cached != null)) {
                            final List after =
                                    CacheIterable.entriesAfter(
                                            ahora, cached.items);
                            list = after.isEmpty() ? null : after;
                        }
                    } else if (!(cached == null)) MetadataCache.entryCache.remove(Long.valueOf(canalId));
                }
                final MetadataCache lambda1 = MetadataCache.instance;
                MetadataCache.updateSource(source);
                // Request metadata for the live channels within 8 positions of this one
                if ((MetadataCache.lastResults != null)
                        && (MetadataCache.lastResults.isEmpty() ^ true))
                    for (int index =
                                    Math.max(0, position - 8),
                            iend = Math.min((canales.size()) - 1, position + 8);
                            index <= iend;
                            index++) {
                        if (index == position || ((StreamItem) canales.get(index)).type != ContentType.VIVO) continue;
                        final MetadataCache actualiza = MetadataCache.instance;
                        final long id = ((StreamItem) canales.get(index)).id;
                        final long serverTime = reloj.serverNowMillis();
                        MetadataCache.updateSource(source);
                        // Unlike the requested channel, a neighbour is queued only when the result
                        // set contains its id and its entry is missing or stale.
                        if (MetadataCache.lastResults == null
                                || !(MetadataCache.lastResults.contains(id)))
                            continue;
                        final ProgramCacheEntry cached =
                                (ProgramCacheEntry) (MetadataCache.entryCache.get(id));
                        if (cached != null
                                && MetadataCache.isEntryFresh(cached, serverTime))
                            continue;
                        MetadataCache.enqueueId(id);
                    }
                // Here "^ true" is a negation, so a non-empty metadata list wins over the
                // StateCache list.
                if (list != null && (list.isEmpty() ^ true)) return list;
                final List cachedList1 = getCachedList(canalId);
                if (cachedList1 != null) {
                    cachedList =
                            cachedList1.isEmpty() ? null : cachedList1;
                    if (cachedList != null) return cachedList;
                }
                // A non-null list can only be empty here when it came from a fresh entry, which
                // marks the channel as known to have no entries.
                if (list != null) return EmptyListHolder.EMPTY;
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the StateCache list trimmed to entries after the server time. It returns null when
     * there is no account, when the account key differs from lastToken (nothing is cleared here),
     * or when the entry is missing or expired.
     */
    public static List getCachedList(long channelId) {
        final Account cuentaActual = AppState.currentAccount();
        if (cuentaActual != null) {
            final String fuente = ContentCache.instance.buildCacheKey(cuentaActual);
            if (fuente.equals(StateCache.lastToken)) {
                final long ahora = SecureStore.serverClock.serverNowMillis();
                TimedList actual = (TimedList) StateCache.entries.get(channelId);
                // Expiry is strict: when now equals the timestamp, the list already counts as
                // expired.
                if (actual != null && (!(ahora >= actual.timestamp))) {
                    return CacheIterable.entriesAfter(ahora, actual.items);
                }
            }
        }
        return null;
    }

    /**
     * Read-only lookup: MetadataCache is consulted only when its lastSourceKey matches the key
     * built from the account's list entry. It never queues ids, never calls updateSource and does
     * not check the content type. It falls back to getCachedList when no metadata item remains
     * after now.
     */
    public static List findList(final StreamItem pn) {
        final long id = (pn.id);
        final PinStore pinStore = PinStore.instance;
        if (!PinStore.isRestrictedItemNow(pn)) {
            final Account cuenta = AppState.currentAccount();
            if (cuenta != null) {
                final MetadataCache instance = MetadataCache.instance;
                final ListEntry fuente = cuenta.listEntry;
                final long ahora = SecureStore.serverClock.serverNowMillis();
                List list = null;
                if (AppUtils.equalsNullSafe(
                        MetadataCache.lastSourceKey, MetadataCache.buildKey(fuente))) {
                    final ProgramCacheEntry cached = (ProgramCacheEntry) (MetadataCache.entryCache.get(id));
                    if ((cached != null)) {
                        final List after = CacheIterable.entriesAfter(ahora, cached.items);
                        if (!after.isEmpty()) list = after;
                    }
                }
                if (list != null) return list;
                return getCachedList(id);
            } else return null;
        } else return null;
    }

    /**
     * True only for a live, unrestricted channel whose id is in the last result set and is pending
     * or already requested, while getCachedList returns null or an empty list for it.
     */
    public static boolean needsFetch(final int posicion, @NonNull final List entries) {
        final Account account = AppState.currentAccount();
        if (account != null
                && ((StreamItem) entries.get(posicion)).type == ContentType.VIVO) {
            if (!PinStore.isRestrictedItemNow((StreamItem) entries.get(posicion))) {
                final ListEntry source = account.listEntry;
                final long id = ((StreamItem) entries.get(posicion)).id;
                MetadataCache.updateSource(source);
                final Set results = MetadataCache.lastResults;
                if (results != null
                        && results.contains(id)
                        && (MetadataCache.pendingIds.contains(id) || MetadataCache.requestedIds.contains(id))) {
                    final Collection cached = getCachedList(((StreamItem) entries.get(posicion)).id);
                    if (cached == null || cached.isEmpty()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Maps resolveList's null to EmptyListHolder.EMPTY, so callers no longer see the difference
     * between unknown and known-empty.
     */
    public static List listOrEmpty(final int posicion, @NonNull final List entries) {
        final List lista = resolveList(posicion, entries);
        return lista == null ? EmptyListHolder.EMPTY : lista;
    }
}
