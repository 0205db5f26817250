/*
 * The hidden channels of each list, kept in the "canales_ocultos" preferences (ChannelSource.prefs)
 * under the list's key as a JSON array of {id, nombre}. hide adds a channel; getItems and
 * putItems (also store) read and replace a list's batch; callers change them under lock.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HiddenItems {
    public static final HiddenItems INSTANCE = new HiddenItems();
    public static final HiddenItems instance = INSTANCE;
    public static final Object lock = INSTANCE;
    /** Bumped each time a list's hidden channels are written. */
    public static final MutableStateHolder changes = new StateCell(0);

    private HiddenItems() {
    }

    public static ItemBatch getItems(String list) {
        SharedPreferences prefs = ChannelSource.prefs;
        String saved = prefs != null ? prefs.getString(list, null) : null;
        ArrayList<ItemRef2> items = new ArrayList<>();
        if (saved != null) {
            try {
                JSONArray array = new JSONArray(saved);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    items.add(new ItemRef2(item.getLong("id"), item.optString("nombre", null)));
                }
            } catch (JSONException e) {
                // an unreadable value counts as no hidden channels
            }
        }
        return new ItemBatch(items);
    }

    public static void putItems(String list, ItemBatch batch) {
        SharedPreferences prefs = ChannelSource.prefs;
        if (prefs == null) return;
        JSONArray array = new JSONArray();
        try {
            for (Object item : batch.items) {
                ItemRef2 ref = (ItemRef2) item;
                array.put(new JSONObject().put("id", ref.id).put("nombre", ref.name));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (array.length() == 0) prefs.edit().remove(list).apply();
        else prefs.edit().putString(list, array.toString()).apply();
        MutableStateHolder.add((Number) changes.getValue(), 1, changes);
    }

    public static void store(String list, ItemBatch batch) {
        putItems(list, batch);
    }

    /** Hides channel in the list with that key, once. */
    public final void hide(StreamItem channel, String list) {
        synchronized (lock) {
            ArrayList<Object> items = new ArrayList<>(getItems(list).items);
            ItemRef2 ref = new ItemRef2(channel.id, channel.name);
            if (!items.contains(ref)) items.add(ref);
            putItems(list, new ItemBatch(items));
        }
    }
}
