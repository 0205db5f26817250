/*
 * A profile's recent searches, newest first, kept as one JSON array per profile ("recientes:" +
 * id). Adding a text trims it, moves an equal older entry to the front and keeps the last eight.
 * Every change returns the updated list for the search screen's pills.
 */
package unnamed;

import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public final class SearchHistory {
    public static final int MAX = 8;

    public static List load(SharedPreferences prefs, String profileId) {
        ArrayList list = new ArrayList();
        String json = prefs.getString("recientes:" + profileId, null);
        if (json == null) return list;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
        } catch (Exception ignored) {
            // A damaged entry reads as no history.
        }
        return list;
    }

    public static List add(SharedPreferences prefs, String profileId, String text) {
        String trimmed = text.trim();
        List list = load(prefs, profileId);
        if (trimmed.isEmpty()) return list;
        list.remove(trimmed);
        list.add(0, trimmed);
        while (list.size() > MAX) list.remove(list.size() - 1);
        return save(prefs, profileId, list);
    }

    public static List remove(SharedPreferences prefs, String profileId, String text) {
        List list = load(prefs, profileId);
        list.remove(text);
        return save(prefs, profileId, list);
    }

    public static List clear(SharedPreferences prefs, String profileId) {
        return save(prefs, profileId, new ArrayList());
    }

    private static List save(SharedPreferences prefs, String profileId, List list) {
        prefs.edit().putString("recientes:" + profileId, new JSONArray(list).toString()).apply();
        return list;
    }
}
