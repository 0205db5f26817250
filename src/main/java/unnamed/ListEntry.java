/*
 * One playlist as the app keeps it: a panel login (servers, user, password) or an M3U address,
 * with its name, position, extras and user agent. Lists added on this device have ids that start
 * with "app-"; lists handed out by the service come from its catalogue. The same entry is read
 * under several names by its callers (name, nombre, title, label; user, username, account; type,
 * tipo, kind...), so each of those names holds the same value. The other fields carry the state
 * that callers attach to an entry: its expiry date, guide choice, channel number and logo.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ListEntry {
    // ── the stored fields, in the order of the constructor ──
    public final String id;
    public final String name;
    public final List servers;
    public final String user;
    public final String password;
    public final String pin;
    public final PlaylistType type;
    public final String url;
    public final List extras;
    public final int position;
    public final String userAgent;
    /** True when the person named the list; lists from the service take their catalogue name. */
    public final boolean named;

    // ── the same values under the names other callers use ──
    public final String nombre;
    public final String title;
    public final String label;
    public final String username;
    public final String account;
    public final String contrasena;
    public final PlaylistType tipo;
    public final PlaylistType kind;
    public final String source;
    public final String note;
    public final List hosts;
    public final List urls;
    public final String host;
    public final String listId;
    public final String key;
    public final String codigo;
    public final String value;
    public final String internalUrl;
    /** Lists added on this device can be edited, renamed and removed; service lists cannot. */
    public final boolean editable;
    public final boolean isTv;
    /** Whether a password (panel) or an address (M3U) can prove the list is the person's own. */
    public final boolean tienePin;
    public final boolean canRecover;
    public final boolean pinResettable;

    // ── state that callers attach to an entry ──
    public String expiry;
    public String date = "";
    public boolean hidden;
    public boolean isLocal;
    public boolean lockedOnly;
    public Collection providers = Collections.emptyList();
    public String logo = "";
    public int numero;
    public Throwable cause;

    public ListEntry(String id, String name, List servers, String user, String password, String pin,
                     PlaylistType type, String url, List extras, int position, String userAgent, boolean named) {
        this.id = id;
        this.name = name;
        this.servers = servers != null ? servers : Collections.emptyList();
        this.user = user != null ? user : "";
        this.password = password != null ? password : "";
        this.pin = pin != null ? pin : "";
        this.type = type;
        this.url = url != null ? url : "";
        this.extras = extras != null ? extras : Collections.emptyList();
        this.position = position;
        this.userAgent = userAgent != null ? userAgent : "";
        this.named = named;
        this.nombre = name;
        this.title = name;
        this.label = name;
        this.username = this.user;
        this.account = this.user;
        this.contrasena = this.password;
        this.tipo = type;
        this.kind = type;
        this.source = this.url;
        this.note = this.userAgent;
        this.hosts = this.servers;
        if (type == PlaylistType.M3U) {
            this.urls = this.url.isEmpty() ? Collections.emptyList() : Collections.singletonList(this.url);
        } else {
            this.urls = this.servers;
        }
        this.host = this.servers.isEmpty() ? "" : String.valueOf(this.servers.get(0));
        this.listId = id;
        this.key = id;
        this.codigo = id;
        this.value = id;
        this.internalUrl = type == PlaylistType.M3U ? this.url : this.host;
        this.editable = id != null && id.startsWith("app-");
        this.isTv = this.editable;
        this.tienePin = type == PlaylistType.M3U ? !this.url.trim().isEmpty() : !this.password.isEmpty();
        this.canRecover = this.tienePin;
        this.pinResettable = this.tienePin;
    }

    /**
     * The constructor with Kotlin-style defaults: each set bit of mask gives its argument the
     * default value (bit 7 an empty url, bit 8 no extras, bit 9 position 0, bit 10 no user agent).
     */
    public ListEntry(String id, String name, List servers, String user, String password, String pin,
                     PlaylistType type, String url, List extras, int position, String userAgent, int mask) {
        this(id, name, servers, user, password, pin, type,
                (mask & 0x80) != 0 ? "" : url,
                (mask & 0x100) != 0 ? null : extras,
                (mask & 0x200) != 0 ? 0 : position,
                (mask & 0x400) != 0 ? "" : userAgent,
                true);
    }

    /**
     * A copy of entry. A clear bit 0 of mask takes newId as the id, a clear bit 1 takes newName as
     * the name and a clear bit 10 takes userAgent as the user agent; every set bit keeps the entry's
     * own value, so 2047 gives a plain copy.
     */
    public static ListEntry copy(ListEntry entry, String newId, String newName, String userAgent, int mask) {
        ListEntry copy = new ListEntry(
                (mask & 0x1) != 0 ? entry.id : newId,
                (mask & 0x2) != 0 ? entry.name : newName,
                new ArrayList(entry.servers), entry.user, entry.password, entry.pin, entry.type, entry.url,
                entry.extras, entry.position,
                (mask & 0x400) != 0 ? entry.userAgent : userAgent,
                entry.named);
        copy.expiry = entry.expiry;
        copy.date = entry.date;
        copy.hidden = entry.hidden;
        copy.isLocal = entry.isLocal;
        copy.lockedOnly = entry.lockedOnly;
        copy.providers = entry.providers;
        copy.logo = entry.logo;
        copy.numero = entry.numero;
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ListEntry)) return false;
        ListEntry o = (ListEntry) other;
        return Objects.equals(id, o.id) && Objects.equals(name, o.name) && servers.equals(o.servers)
                && user.equals(o.user) && password.equals(o.password) && pin.equals(o.pin)
                && type == o.type && url.equals(o.url) && extras.equals(o.extras)
                && position == o.position && userAgent.equals(o.userAgent) && named == o.named;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, servers, user, password, pin, type, url, extras, position, userAgent, named);
    }

    @Override
    public String toString() {
        // The password and the address are left out, so logs never show them.
        return "Lista(id=" + id + ", nombre=" + name + ", tipo=" + type + ", servidores=" + servers.size() + ")";
    }
}
