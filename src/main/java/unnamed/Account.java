/*
 * A playlist that answered: the entry it came from, the server address that worked and the
 * account details the panel reported (expiry, connections, zone). The entry is read under several
 * names (entry, listEntry, lista, action, profile, perfil) and so is the guide address (url, key,
 * epgId: the panel's xmltv.php address for a panel login).
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class Account {
    public final ListEntry entry;
    public final ListEntry listEntry;
    public final ListEntry lista;
    public final ListEntry action;
    public final ListEntry profile;
    public final ListEntry perfil;
    public final String id;
    public final String baseUrl;
    public final AccountInfo info;
    public final AccountInfo server;
    public final String url;
    public final String key;
    public final String epgId;

    public Account(ListEntry entry, String baseUrl, AccountInfo info) {
        this.entry = entry;
        this.listEntry = entry;
        this.lista = entry;
        this.action = entry;
        this.profile = entry;
        this.perfil = entry;
        this.id = entry.id;
        this.baseUrl = baseUrl;
        this.info = info;
        this.server = info;
        if (info != null) info.listId = entry.id;
        String guide = null;
        if (entry.type == PlaylistType.XTREAM && baseUrl != null) {
            try {
                guide = baseUrl + "/xmltv.php?username=" + URLEncoder.encode(entry.user, "UTF-8")
                        + "&password=" + URLEncoder.encode(entry.password, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                guide = null;
            }
        }
        this.url = guide;
        this.key = guide;
        this.epgId = guide;
    }

    @Override
    public String toString() {
        return "Cuenta(" + entry + ", " + info + ")";
    }
}
