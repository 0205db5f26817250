/*
 * Pair of sets, connected and disconnected, with value equality and a JSON form that stores them
 * as arrays under the keys "con" and "sin".
 */
package unnamed;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConnectionSets {
    public final Set connected;
    public final Set disconnected;

    public ConnectionSets(Set connected, Set disconnected) {
        // disconnected must be non-null; getClass() throws NullPointerException otherwise.
        disconnected.getClass();
        this.connected = connected;
        this.disconnected = disconnected;
    }

    /**
     * Array order follows CollectionUtils.toList of each set. Any exception, including the checked
     * JSONException, is rethrown unchecked.
     */
    public final String toJson() {
        try {
            JSONObject json = new JSONObject()
                    .put("con", new JSONArray(CollectionUtils.toList(this.connected)))
                    .put("sin", new JSONArray(CollectionUtils.toList(this.disconnected)));
            String string = json.toString();
            return string;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ConnectionSets) {
            ConnectionSets connectionSets = (ConnectionSets) obj;
            if (ObjectUtils.areEqual(connectionSets.connected, this.connected) &&
                    ObjectUtils.areEqual(connectionSets.disconnected, this.disconnected)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 31 times the hash of connected, plus the hash of disconnected, so swapping the two sets
        // usually changes the hash.
        return this.disconnected.hashCode() + ((this.connected.hashCode() + 0) * 31);
    }


    /**
     * Both sets default to EmptySetHolder.i.
     */
    public ConnectionSets() {
        this(EmptySetHolder.i, EmptySetHolder.i);
    }

    /** The strings of the array under key, or an empty set when there is none. */
    public static Set readStringSet(String key, JSONObject json) {
        java.util.LinkedHashSet set = new java.util.LinkedHashSet();
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                set.add(array.optString(i));
            }
        }
        return set;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
