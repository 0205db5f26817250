/*
 * Asks a panel the probe address (player_api.php with the account) and answers the status code,
 * or null when it did not answer: the check the limiter makes before pausing an account.
 */
package unnamed;

public final class ProbeTask implements Task {
    public final HttpUrl url;
    public final byte kind;

    public ProbeTask(HttpUrl url, byte kind) {
        this.url = url;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return PanelThrottle.probe(url, new PreferenceReader((byte) 6));
    }
}
