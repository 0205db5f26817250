/*
 * The app's small jobs without arguments, one per kind, handed to whoever runs or reads them
 * later (a lazy value, a clock, a completion, a recovery):
 *  3  the wait before the update job tries again (UpdateManager.delayProvider), 20 s;
 *  4  marks the update as told ("actualizada_informada"), once its report went out;
 * 16  a change of the live-stall mode, kept by the tracker itself: nothing more to do;
 * 17  a clock in milliseconds since boot, for the request samples of the host learning store;
 * 18  the notice panel's animator, which starts none;
 * 20  the guide downloader's HTTP client: the direct one (its interceptor sends the list's agent
 *     as User-Agent) with long reads and no cache;
 * 21  a clock in milliseconds since boot, for how long a download has run;
 * 22  a clock in milliseconds since boot, for when a guide was fetched (the server's Date is paired with it);
 * 25  the catalogue database was found broken and deleted: the lists are loaded again;
 * 26  the no-signal view's default action, which does nothing;
 * 28  the profile in use for parental rules: the chosen list's id, or null;
 * 29  a clock in milliseconds since boot, for PIN lockouts.
 * As a Clock it answers the same value to every name its callers use.
 */
package unnamed;

import android.os.SystemClock;

public final class AccionAviso implements Clock {
    public final byte kind;

    public AccionAviso(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 3:
                return 20000L;
            case 4:
                if (UpdateManager.prefs != null) {
                    UpdateManager.prefs.edit().putInt("actualizada_informada", 5).apply();
                }
                return UnitValue.INSTANCE;
            case 20: {
                HttpClient2Builder builder = HttpClient.getClients().direct.newBuilder();
                builder.cache = null;
                builder.readTimeout(60L);
                return new HttpClient2(builder);
            }
            case 17:
            case 21:
            case 22:
            case 29:
                return SystemClock.elapsedRealtime();
            case 25:
                AppState.INSTANCE.reload(true);
                return UnitValue.INSTANCE;
            case 28: {
                ListEntry list = AppState.currentList;
                return list != null ? list.id : null;
            }
            default:
                return null;
        }
    }
}
