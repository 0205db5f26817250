/*
 * A playlist that answered: the entry it came from, the server address that worked and the
 * account details the panel reported (expiry, connections, zone). The entry is read under several
 * names (entry, listEntry, lista, action, profile, perfil) and so is the guide's server (url, key,
 * epgId: the server that answered, which the guide updater takes in place of the list's first).
 */
package unnamed;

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
        // GuideUpdater.buildSources makes the panel's xmltv.php address from this server.
        String guide = baseUrl;
        this.url = guide;
        this.key = guide;
        this.epgId = guide;
    }

    @Override
    public String toString() {
        return "Cuenta(" + entry + ", " + info + ")";
    }
}
