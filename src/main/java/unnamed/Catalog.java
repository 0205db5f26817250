/*
 * What the service server hands out with an active licence ("config" in its reply, kept with its
 * hash): the provider's playlists, the ids of the lists this device may use when the set is
 * restricted, the provider's guide sources, a notice text, the messages for the home screen and
 * whether updates may install by themselves.
 * Provider lists take their names from their place in this catalogue (named is false).
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class Catalog {
    public final String hash;
    public final JSONObject json;
    public final List lists;
    public final boolean restricted;
    public final Set allowedIds;
    public final Set guideSources;
    public final String aviso;
    public final List mensajes;
    public final List messages;
    /** Whether updates may install by themselves in the background ("instalar_sola"). */
    public final boolean autoInstall;

    public Catalog(String hash, JSONObject json) {
        this.hash = hash;
        this.json = json;
        ArrayList<ListEntry> entries = new ArrayList<>();
        JSONArray lists = json.optJSONArray("listas");
        for (int i = 0; lists != null && i < lists.length(); i++) {
            JSONObject item = lists.optJSONObject(i);
            ListEntry entry = item != null ? entryFrom(item, i) : null;
            if (entry != null) entries.add(entry);
        }
        this.lists = Collections.unmodifiableList(entries);
        this.restricted = json.optBoolean("restringida", false);
        this.allowedIds = strings(json.optJSONArray("permitidas"));
        this.guideSources = strings(json.optJSONArray("guias"));
        String notice = json.optString("aviso", "");
        this.aviso = notice; // the home notice line; blank when there is none
        ArrayList<Actualizacion> shown = new ArrayList<>();
        JSONArray messages = json.optJSONArray("mensajes");
        for (int i = 0; messages != null && i < messages.length(); i++) {
            Object message = messages.opt(i);
            if (message instanceof JSONObject) shown.add(new Actualizacion((JSONObject) message));
        }
        this.mensajes = Collections.unmodifiableList(shown);
        this.messages = this.mensajes;
        this.autoInstall = json.optBoolean("instalar_sola", false);
    }

    private static Set strings(JSONArray array) {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            String value = array.optString(i, "");
            if (!value.isEmpty()) set.add(value);
        }
        return Collections.unmodifiableSet(set);
    }

    /** A provider list, or null when it has no id or an unknown type. */
    private static ListEntry entryFrom(JSONObject item, int position) {
        String id = item.optString("id", "");
        PlaylistType type = PlaylistTypes.fromKey(item.optString("tipo", ""));
        if (id.isEmpty() || id.startsWith("app-") || type == null) return null;
        ArrayList<String> servers = new ArrayList<>();
        JSONArray array = item.optJSONArray("servidores");
        for (int i = 0; array != null && i < array.length(); i++) {
            String server = array.optString(i, "").trim();
            if (!server.isEmpty()) servers.add(server);
        }
        return new ListEntry(id, item.optString("nombre", ""), servers, item.optString("usuario", ""),
                item.optString("clave", ""), "", type, item.optString("url", ""), null, position,
                item.optString("ua", ""), false);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Catalog)) return false;
        return Objects.equals(hash, ((Catalog) other).hash) && json.toString().equals(((Catalog) other).json.toString());
    }

    @Override
    public int hashCode() {
        return Objects.hash(hash, json.toString());
    }

    @Override
    public String toString() {
        return "Catalogo(hash=" + hash + ", listas=" + lists.size() + ")";
    }
}
