/*
 * The list the guide screen shows: the account that loaded and its entry, which the screen's
 * helpers read as entry, list and config.
 */
package unnamed;

public final class GuideSession {
    public final Account account;
    public final ListEntry entry;
    public final ListEntry list;
    public final ListEntry config;

    public GuideSession(Account account) {
        this.account = account;
        this.entry = account.entry;
        this.list = account.entry;
        this.config = account.entry;
    }
}
