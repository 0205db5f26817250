/*
 * Holds the server, username and password for one account, and compares them by value. equals()
 * matches only when all three strings are equal. hashCode() folds server, then username, then
 * password, using a multiplier of 31. All three must be non-null, because both methods call
 * methods on them.
 */
package unnamed;

public final class XtreamCredentials {
    public final String password;
    public final String server;
    public final String username;

    public XtreamCredentials(String str, String str2, String str3) {
        this.server = str;
        this.username = str2;
        this.password = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof XtreamCredentials) {
                XtreamCredentials xtreamCredentials = (XtreamCredentials) obj;
                if (this.server.equals(xtreamCredentials.server) && this.username.equals(xtreamCredentials.username) && this.password.equals(xtreamCredentials.password)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from server hash × 31, appends the username hash, then adds the password hash, so
        // equal credentials always give equal hashes.
        return this.password.hashCode() + Strings.hashAppend(this.server.hashCode() * 31, 31, this.username);
    }

    @Override
    public final String toString() {
        StringBuilder t = Strings.startBuilder("Xtream(servidor=", this.server, ", usuario=", this.username, ", clave=");
        return Strings.endBuilder(t, this.password, ")");
    }
}
