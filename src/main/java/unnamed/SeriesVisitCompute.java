/*
 * Reads or edits PinStore's connected and disconnected name sets for a content type and list.
 * Which constructor is used picks the mode. Mode 0 rewrites the sets from the filter's id, its
 * remove flag and whether it matches the rule. When the sets change, it caches them, persists them
 * as JSON and bumps the session counter. Mode 1 only returns the match result.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Set;

public final class SeriesVisitCompute implements Task {
    public final CategoryItem filter;
    public final ContentType type;
    public final String listName;
    public final byte mode;

    /**
     * Mode 0, the editing path. The reversed parameter order of the other constructor selects mode
     * 1.
     */
    public SeriesVisitCompute(String listName, ContentType type, CategoryItem filter) {
        this.mode = 0;
        this.listName = listName;
        this.type = type;
        this.filter = filter;
    }

    public SeriesVisitCompute(CategoryItem filter, ContentType type, String listName) {
        this.mode = 1;
        this.filter = filter;
        this.type = type;
        this.listName = listName;
    }

    @Override
    public final Object compute() {
        switch (this.mode) {
            case 0: {
                String listName = this.listName;
                ContentType contentType = this.type;
                CategoryItem categoryItem = this.filter;
                PinStore pinStore = PinStore.instance;
                // The match is computed before taking the lock, so it reflects the rules as they
                // stood at that point.
                boolean matches = PinStore.matchesContentRule(categoryItem, contentType, listName);
                // Holding the PinStore instance keeps the read, rebuild and write of the rules as
                // one step for all code that locks the same object.
                synchronized (pinStore) {
                    ConnectionSets rules = PinStore.getRules(contentType, listName);
                    String name = categoryItem.id;
                    boolean remove = categoryItem.remove;
                    Set disconnected = rules.disconnected;
                    Set connected = rules.connected;
                    // With remove set, the name leaves connected, and disconnected gains it if
                    // matches or loses it if not. Without remove, connected gains the name if it
                    // does not match or loses it if it does, and disconnected is kept. For
                    // example, name "X" with remove false and matches false turns connected {A}
                    // into {A, X}.
                    ConnectionSets connectionSets = remove ? new ConnectionSets(SetOperationsKt.withoutFirst(connected, name), !matches ? SetOperationsKt.withoutFirst(disconnected, name) : SetOperationsKt.plusElement(disconnected, name)) : new ConnectionSets(!matches ? SetOperationsKt.plusElement(connected, name) : SetOperationsKt.withoutFirst(connected, name), disconnected);
                    // An unchanged result skips the cache, the preferences and the counter, so
                    // observers are not woken for nothing.
                    if (!connectionSets.equals(rules)) {
                        String cacheKey = PinStore.cacheKey(contentType, listName);
                        PinStore.cache.put(cacheKey, connectionSets);
                        SharedPreferences sharedPreferences = PinStore.jsonPrefs;
                        if (sharedPreferences != null) {
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            if (edit != null) {
                                // Both sets empty removes the key instead of storing an empty JSON
                                // value.
                                if (connectionSets.connected.isEmpty() && connectionSets.disconnected.isEmpty()) {
                                    edit.remove(cacheKey);
                                } else {
                                    edit.putString(cacheKey, connectionSets.toJson());
                                }
                                edit.apply();
                            }
                        }
                        MutableStateHolder mutableStateHolder = PinStore.sessionFlow;
                        // Increments the session counter by 1 so that anything watching
                        // sessionFlow sees the rule change.
                        mutableStateHolder.publish(null, ((Number) mutableStateHolder.getValue()).intValue() + 1);
                    }
                }
                return UnitValue.INSTANCE;
            }
            default:
                return PinStore.matchesContentRule(this.filter, this.type, this.listName);
        }
    }
}
