/*
 * Builds one of AccountLoader's two HTTP clients when its LazyValue is first read, from the
 * shared main client: kind 7 is the sync client (long reads, for category and stream lists of
 * many megabytes), kind 8 the probe client (short timeouts, no cache, for the login probes that
 * run against every server of a list at once).
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class ClientFactory implements Task {
    public final byte kind;

    public ClientFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        HttpClient2Builder builder = HttpClient.getClients().main.newBuilder();
        if (kind == 7) {
            builder.readTimeout(60L);
        } else {
            builder.cache = null;
            builder.connectTimeout(10L);
            builder.readTimeout(15L);
            builder.timeout(30L, TimeUnit.SECONDS);
        }
        return new HttpClient2(builder);
    }
}
