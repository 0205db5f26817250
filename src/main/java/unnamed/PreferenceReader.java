/*
 * Small functions by kind: 3 quotes a word for a regular expression, 6 and 7 send a panel probe
 * (an HttpRequest) with the probe client and answer its status code, 17 hears a panel account's
 * pause end (AccountPausedEvent) and notes it in the log.
 */
package unnamed;

import java.util.regex.Pattern;

public final class PreferenceReader implements ObjectTransformer {
    public final byte kind;

    public PreferenceReader(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply2(Object value) {
        switch (kind) {
            case 3:
                return Pattern.quote((String) value);
            case 6:
            case 7: {
                Response2 response = new HttpCall((HttpClient2) AccountLoader.PROBE_CLIENT.getValue(), (HttpRequest) value).execute();
                int code = response.code;
                response.close();
                return code;
            }
            case 17: {
                AccountPausedEvent event = (AccountPausedEvent) value;
                android.util.Log.i("Servidor", "pausa del panel " + event.hostPort + " terminada: "
                        + (event.recovered ? "la cuenta volvi\u00f3" : "la cuenta no vuelve"));
                return UnitValue.INSTANCE;
            }
            default:
                return value;
        }
    }
}
