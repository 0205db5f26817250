/*
 * Keeps the user's playlist entries and their probe state in one JSON file, with each entry's
 * account fields encrypted. state() lazily loads the file into a cached CacheManager: primary
 * holds the entries, and secondary maps an entry id to its ProbeState. add, update and takePending
 * build a new list and map from that cache and pass them to save. save writes the file atomically,
 * replaces the cache and advances sharedFlow. Mutations take the instance lock, and file must be
 * assigned before anything reaches disk.
 */
package unnamed;

import android.util.AtomicFile;
import android.util.Log;

import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public final class AppListStore {
    /**
     * Single instance whose monitor serializes add, update and takePending; the static remove also
     * goes through it.
     */
    public static final AppListStore instance;
    public static final AppListStore INSTANCE;
    /**
     * Cached snapshot: null until state() loads it, then replaced whole by every successful save.
     * It is volatile so the unlocked fast path in state() sees the newest one.
     */
    public static volatile CacheManager state;
    /**
     * Starts from CharUtils.create(0) and is advanced after each save; flow refers to the same
     * object.
     */
    public static final LiveData sharedFlow;
    public static final LiveData flow;
    /**
     * Backing file; while it is null, save only warns and load returns an empty snapshot.
     */
    public static AtomicFile file;

    static {
        AppListStore store = new AppListStore();
        instance = store;
        INSTANCE = store;
        LiveData shared = CharUtils.create(0);
        sharedFlow = shared;
        flow = shared;
    }

    /**
     * Replaces the stored entry that has the same id and drops its probe state, because update
     * receives no probe. Returns false when no entry has that id.
     */
    public static boolean remove(ListEntry entry) {
        return instance.update(entry, null);
    }

    /** Stores a changed entry in place of the one with its id, dropping its probe state. */
    public static boolean update(ListEntry entry) {
        return instance.update(entry, null);
    }

    public static boolean actualizar(ListEntry entry) {
        return instance.update(entry, null);
    }

    /**
     * Writes the entries and their matching probes to file, then publishes them as the new state.
     * Callers hold the instance lock, so two saves never interleave.
     */
    public static void save(List entries, Map probesById) {
        try {
            AtomicFile file = AppListStore.file;
            if (file == null) {
                Logger2.warn("ListasApp.iniciar no se llamó");
                return;
            }
            // Each element is the toJson form of an entry. When the entry has a probe it also gets
            // a "prueba" object with "elegida" (only when set), "apagada", "nueva" (true when
            // there is no previous version) and "antes" (that previous version).
            org.json.JSONArray array = new org.json.JSONArray();
            Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
                ListEntry entry = (ListEntry) iterator.next();
                org.json.JSONObject json = toJson(entry);
                ProbeState probe = (ProbeState) probesById.get(entry.id);
                if (probe != null) {
                    org.json.JSONObject probeJson = new org.json.JSONObject();
                    String chosen = probe.chosen;
                    if (chosen != null) {
                        probeJson.put("elegida", chosen);
                    }

                    org.json.JSONObject withDisabled = probeJson.put("apagada", probe.disabled);
                    boolean isNew = probe.previous == null;
                    org.json.JSONObject withNew = withDisabled.put("nueva", isNew);
                    ListEntry previous = probe.previous;
                    if (previous != null) {
                        org.json.JSONObject previousJson = toJson(previous);
                        // A previous version always belongs to its owning entry, so its id is
                        // dropped here; load puts the owner's id back before parsing it.
                        previousJson.remove("id");
                        withNew.put("antes", previousJson);
                    }
                    json.put("prueba", withNew);
                }
                array.put(json);
            }

            // AtomicFile writes to a side file and swaps it in on finishWrite. On failure,
            // failWrite discards it, the old file is kept, and the exception leaves before state
            // changes.
            FileOutputStream stream = file.startWrite();
            byte[] bytes;
            try {
                String text = array.toString();
                Charset charset = KotlinCharsets.a;
                bytes = text.getBytes(charset);
                stream.write(bytes);
                file.finishWrite(stream);
            } catch (Exception ex) {
                file.failWrite(stream);
                throw ex;
            }

            // The cached list holds the results of ListEntry.copy(entry, null, null, null, 2047),
            // not the caller's list.
            ArrayList stripped = new ArrayList(CollectionUtils.collectionSizeOrDefault(entries, 10));
            Iterator iterator2 = entries.iterator();
            while (iterator2.hasNext()) {
                ListEntry entry = (ListEntry) iterator2.next();
                stripped.add(ListEntry.copy(entry, null, null, null, 2047));
            }

            // Probes whose key matches no entry id are left out of the cache; the JSON loop above
            // skipped them too, since it only looks probes up by entry id. With an empty list no
            // probe is kept, and LinkedHashMap preserves the caller's order.
            AbstractMap filteredProbes = new LinkedHashMap();
            Set probeEntries = probesById.entrySet();
            Iterator probeIterator = probeEntries.iterator();
            while (probeIterator.hasNext()) {
                Map.Entry probeEntry = (Map.Entry) probeIterator.next();
                String key = (String) probeEntry.getKey();
                if (!entries.isEmpty()) {
                    boolean matched = false;
                    Iterator entryIterator = entries.iterator();
                    while (entryIterator.hasNext()) {
                        ListEntry entry = (ListEntry) entryIterator.next();
                        if (AppUtils.equalsNullSafe(entry.id, key)) {
                            matched = true;
                            break;
                        }
                    }
                    if (matched) {
                        filteredProbes.put(probeEntry.getKey(), probeEntry.getValue());
                    }
                }
            }

            state = new CacheManager(stripped, filteredProbes);
            LiveData shared = sharedFlow;
            // Advances sharedFlow's value by one through Strings.incrementVersion, only after the
            // new state is in place.
            Strings.incrementVersion((Number) shared.getValue(), 1, shared, null);
        } catch (Throwable thrown) {
            // Checked exceptions such as JSONException and IOException are rethrown unchanged,
            // without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Splits an entry into plain fields (id, name, type code, optional "ua") and a "conexion"
     * string. That string holds servers, user, password and url serialized as JSON and passed
     * through SecureStore.KIND_2.encryptForStorage. An empty user agent is left out, and fromJson
     * reads a missing "ua" back as empty.
     */
    public static org.json.JSONObject toJson(ListEntry entry) throws JSONException {
        org.json.JSONObject root = new org.json.JSONObject()
                .put("servidores", new org.json.JSONArray(entry.servers))
                .put("usuario", entry.user)
                .put("clave", entry.password)
                .put("url", entry.url);
        org.json.JSONObject meta = new org.json.JSONObject()
                .put("id", entry.id)
                .put("nombre", entry.name)
                .put("tipo", entry.type.code);

        SecureStore secure = SecureStore.KIND_2;
        String text = root.toString();
        String encrypted = secure.encryptForStorage(text);
        String userAgent = entry.userAgent;
        org.json.JSONObject mixed = meta.put("conexion", encrypted);
        if (userAgent.length() > 0) {
            mixed.put("ua", userAgent);
        }
        return mixed;
    }

    /**
     * Rebuilds a snapshot from file. A null file, a missing file or a read failure yields
     * CacheManager(SharedEmptyList.i, SharedEmptyMap.i), with a warning logged on read failure.
     */
    public static CacheManager load() {
        AtomicFile file = AppListStore.file;
        SharedEmptyMap emptyMap = SharedEmptyMap.i;
        SharedEmptyList emptyList = SharedEmptyList.i;

        if (file == null) {
            return new CacheManager(emptyList, emptyMap);
        }

        String raw;
        try {
            if (!file.getBaseFile().exists()) {
                return new CacheManager(emptyList, emptyMap);
            }
            byte[] bytes = file.readFully();
            Charset charset = KotlinCharsets.a;
            raw = new String(bytes, charset);
        } catch (Exception ex) {
            Log.w("ListasApp", "no se pudo leer (" + ex.getClass().getSimpleName() + ")");
            return new CacheManager(emptyList, emptyMap);
        }

        ArrayList entries = new ArrayList();
        HashMap probes = new HashMap();
        // The catch wraps the whole loop, so if parsing fails midway, entries and probes read
        // before the bad element are kept. Non-object elements and objects that fromJson rejects
        // are skipped one by one.
        try {
            org.json.JSONArray array = new org.json.JSONArray(raw);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                org.json.JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    ListEntry entry = fromJson(item);
                    if (entry != null) {
                        String id = entry.id;
                        entries.add(entry);
                        org.json.JSONObject probeJson = item.optJSONObject("prueba");
                        if (probeJson != null) {
                            org.json.JSONObject previousJson = probeJson.optJSONObject("antes");
                            ListEntry previous = null;
                            if (previousJson != null) {
                                // Restores the owner's id that save removed; without it, fromJson
                                // would reject the previous version for lacking the "app-" prefix.
                                previousJson = previousJson.put("id", id);
                                previous = fromJson(previousJson);
                            }
                            // A probe is rebuilt only when it has a usable previous version or is
                            // marked new, so one whose "antes" fails to parse and is not new is
                            // dropped. An empty "elegida" becomes a null chosen value.
                            if (previous != null || probeJson.optBoolean("nueva")) {
                                String chosenText = probeJson.optString("elegida");
                                String chosen = chosenText.length() > 0 ? chosenText : null;
                                boolean disabled = probeJson.optBoolean("apagada");
                                probes.put(id, new ProbeState(previous, chosen, disabled));
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.w("ListasApp", "el archivo no se entiende (" + ex.getClass().getSimpleName() + ")");
        }
        return new CacheManager(entries, probes);
    }

    /**
     * Returns null unless the id starts with "app-" and "tipo" resolves through
     * PlaylistTypes.fromKey. An undecryptable or unparseable "conexion" still yields an entry,
     * with servers SharedEmptyList.i and empty user, password and url, after a warning.
     */
    public static ListEntry fromJson(org.json.JSONObject json) {
        String id = json.optString("id");
        String validId = null;
        if (StringUtils2.startsWith(id, "app-", false)) {
            validId = id;
        }
        if (validId == null) {
            return null;
        }

        PlaylistType.COMPANION.getClass();
        String typeKey = json.optString("tipo");
        PlaylistType type = PlaylistTypes.fromKey(typeKey);
        if (type == null) {
            return null;
        }

        SecureStore secure = SecureStore.KIND_2;
        String encrypted = json.optString("conexion");
        String decrypted = secure.decryptStored(encrypted);
        org.json.JSONObject accountJson = null;
        // A null from decryptStored and malformed decrypted JSON end the same way: the parse error
        // is caught, wrapped in a FailureResult and ignored.
        if (decrypted != null) {
            Object parsed;
            try {
                parsed = new org.json.JSONObject(decrypted);
            } catch (Throwable ex) {
                parsed = new FailureResult(ex);
            }
            if (!(parsed instanceof FailureResult)) {
                accountJson = (org.json.JSONObject) parsed;
            }
        }

        if (accountJson == null) {
            Log.w("ListasApp", "una lista sin su conexión: hay que editarla");
        }

        List servers = null;
        if (accountJson != null) {
            org.json.JSONArray serversArray = accountJson.optJSONArray("servidores");
            if (serversArray != null) {
                IntRange3 range = MathUtils.rangeUntil(0, serversArray.length());
                int itemsCount = CollectionUtils.collectionSizeOrDefault(range, 10);
                ArrayList values = new ArrayList(itemsCount);
                Iterator indexIterator = range.iterator();
                while (indexIterator.hasNext()) {
                    int index = ((IntRangeIterator) indexIterator).nextInt();
                    values.add(serversArray.optString(index));
                }

                // Blank server strings are dropped, so ["a", " ", ""] becomes ["a"].
                ArrayList nonBlank = new ArrayList();
                Iterator valueIterator = values.iterator();
                while (valueIterator.hasNext()) {
                    Object value = valueIterator.next();
                    String textValue = (String) value;
                    textValue.getClass();
                    if (!StringUtils.isBlank(textValue)) {
                        nonBlank.add(value);
                    }
                }
                servers = nonBlank;
            }
        }

        if (servers == null) {
            servers = SharedEmptyList.i;
        }

        String name = json.optString("nombre");
        String user = "";
        if (accountJson != null) {
            String serverUser = accountJson.optString("usuario");
            if (serverUser != null) {
                user = serverUser;
            }
        }
        String password = "";
        if (accountJson != null) {
            String serverPassword = accountJson.optString("clave");
            if (serverPassword != null) {
                password = serverPassword;
            }
        }
        String url = "";
        if (accountJson != null) {
            String serverUrl = accountJson.optString("url");
            if (serverUrl != null) {
                url = serverUrl;
            }
        }

        // The user agent is dropped when too long or not printable ASCII.
        String userAgent = json.optString("ua");
        userAgent.getClass();
        // The value is trimmed first, then checked against a 200-character limit and the range
        // 32..126. For example, "abc/1.0" survives, while a value containing a tab or an accented
        // letter becomes "".
        String clean = StringUtils.trim(userAgent).toString();
        if (clean.length() > 200) {
            clean = "";
        } else {
            boolean hasBadChar = false;
            int index = 0;
            while (index < clean.length()) {
                char chr = clean.charAt(index);
                if (' ' > chr || chr >= 127) {
                    hasBadChar = true;
                    break;
                }
                index++;
            }
            if (hasBadChar) {
                clean = "";
            }
        }

        return new ListEntry(id, name, servers, user, password, "", type, url, null, 0, clean, 768);
    }

    /**
     * Stores a copy of entry under a fresh random id and records a probe with no previous version,
     * so save marks it "nueva" and takePending would remove it. probe must be non-null; the stored
     * copy is returned.
     */
    public final synchronized ListEntry add(ListEntry entry, ProbeState probe) {
        List entries = (List) state().first;
        ArrayList ids = new ArrayList(CollectionUtils.collectionSizeOrDefault(entries, 10));
        Iterator entryIterator = entries.iterator();
        while (entryIterator.hasNext()) {
            ListEntry current = (ListEntry) entryIterator.next();
            ids.add(current.id);
        }
        Set existing = ListUtils.toSet(ids);
        SecureRandom random = new SecureRandom();

        String id;
        // Draws "app-" plus a ListUtils.randomString result fed by SecureRandom until the id is
        // unused. The prefix is what fromJson requires when reading back.
        do {
            IntStepRange progression = new IntStepRange(1, 12, 1);
            TaskDispatcher dispatcher = new TaskDispatcher(random, (byte) 23);
            id = "app-".concat(ListUtils.randomString(progression, "", dispatcher, 30));
        } while (existing.contains(id));

        ListEntry copy = ListEntry.copy(entry, id, null, null, 2046);
        List updated = ListUtils.plus((List) state().first, copy);
        Map existingProbes = (Map) state().second;
        String entryId = copy.id;
        ProbeState probeState = new ProbeState(null, probe.chosen, probe.disabled);
        List singleton = ArrayUtils.listOfNotNull(new ValuePair(entryId, probeState));

        // When probes already exist, a LinkedHashMap copy is extended, so the cached map is never
        // changed in place.
        Map mergedProbes;
        if (existingProbes.isEmpty()) {
            mergedProbes = MapUtils.toMap(singleton);
        } else {
            LinkedHashMap merged = new LinkedHashMap(existingProbes);
            MapUtils.putAllPairs(merged, singleton);
            mergedProbes = merged;
        }

        save(updated, mergedProbes);
        return copy;
    }

    /**
     * Replaces the entry with the same id and sets its probe to probe, or clears the probe when
     * probe is null. Returns false without saving when the list is empty or no id matches; entry
     * order is kept.
     */
    public final boolean update(ListEntry entry, ProbeState probe) {
        synchronized (this) {
            entry.getClass();
            List entries = (List) state().first;
            if (entries.isEmpty()) {
                return false;
            }

            boolean found = false;
            Iterator entryIterator = entries.iterator();
            while (entryIterator.hasNext()) {
                ListEntry current = (ListEntry) entryIterator.next();
                if (AppUtils.equalsNullSafe(current.id, entry.id)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }

            Map remainingProbes = (Map) state().second;
            String removedId = entry.id;
            LinkedHashMap filtered = new LinkedHashMap(remainingProbes);
            // The old probe for this id is dropped before the new one is added, so each id has at
            // most one probe.
            filtered.remove(removedId);

            Map stripped;
            // A map of size 0 becomes SharedEmptyMap.i and size 1 becomes an immutable singleton map; only
            // larger maps stay as the LinkedHashMap copy.
            switch (filtered.size()) {
                case 0:
                    stripped = SharedEmptyMap.i;
                    break;
                case 1:
                    Map.Entry single = (Map.Entry) filtered.entrySet().iterator().next();
                    stripped = Collections.singletonMap(single.getKey(), single.getValue());
                    stripped.getClass();
                    break;
                default:
                    stripped = filtered;
                    break;
            }

            ValuePair pendingProbe = null;
            if (probe != null) {
                String probeId = entry.id;
                pendingProbe = new ValuePair(probeId, probe);
            }
            List pair = ArrayUtils.listOfNotNull(pendingProbe);

            Map mergedProbes;
            if (stripped.isEmpty()) {
                mergedProbes = MapUtils.toMap(pair);
            } else {
                LinkedHashMap accumulator = new LinkedHashMap(stripped);
                MapUtils.putAllPairs(accumulator, pair);
                mergedProbes = accumulator;
            }

            ArrayList updatedEntries = new ArrayList(CollectionUtils.collectionSizeOrDefault(entries, 10));
            Iterator current = entries.iterator();
            while (current.hasNext()) {
                ListEntry item = (ListEntry) current.next();
                if (AppUtils.equalsNullSafe(item.id, entry.id)) {
                    item = ListEntry.copy(entry, null, null, null, 2047);
                }
                updatedEntries.add(item);
            }

            save(updatedEntries, mergedProbes);
            return true;
        }
    }

    /**
     * Linear scan of the cached list that returns null when no entry has the id. It takes no lock;
     * it reads the volatile snapshot, loading the file on first use through state().
     */
    public final ListEntry findById(String id) {
        id.getClass();
        List entries = (List) state().first;
        Iterator entryIterator = entries.iterator();
        ListEntry found = null;
        while (entryIterator.hasNext()) {
            ListEntry current = (ListEntry) entryIterator.next();
            if (AppUtils.equalsNullSafe(current.id, id)) {
                found = current;
                break;
            }
        }
        return found;
    }

    /**
     * Rolls back every probed entry. One with a previous version is replaced by that version under
     * the current id, one with no previous version is removed, and entries without a probe stay.
     * Saving with SharedEmptyMap.i clears all probes, and the old probe map is returned. With no probes,
     * SharedEmptyMap.i is returned and nothing is written.
     */
    public final synchronized Map takePending() {
        Map probes = (Map) state().second;
        if (probes.isEmpty()) {
            return SharedEmptyMap.i;
        }

        List entries = (List) state().first;
        ArrayList updated = new ArrayList();

        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            ListEntry entry = (ListEntry) iterator.next();
            ProbeState probe = (ProbeState) probesById(probes, entry);
            ListEntry newEntry;
            if (probe == null) {
                newEntry = entry;
            } else {
                ListEntry previous = probe.previous;
                if (previous == null) {
                    newEntry = null;
                } else {
                    newEntry = ListEntry.copy(previous, entry.id, null, null, 2046);
                }
            }

            if (newEntry != null) {
                updated.add(newEntry);
            }
        }

        save(updated, SharedEmptyMap.i);
        return probes;
    }

    private static Object probesById(Map probes, ListEntry entry) {
        return probes.get(entry.id);
    }

    /**
     * Double-checked lazy load: the unlocked read of the volatile field serves the common case,
     * and the recheck under the lock keeps two threads from both calling load.
     */
    public final CacheManager state() {
        CacheManager cached = state;
        if (cached != null) {
            return cached;
        }

        synchronized (this) {
            CacheManager current = state;
            if (current != null) {
                return current;
            }

            current = load();
            state = current;
            return current;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
