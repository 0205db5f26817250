/*
 * What is being played: its id and kind (categoria; programa when it is a guide programme), the
 * channel it belongs to, its name and key, its addresses and the host of the one in use. The
 * static part is what the statistics ask about the device (the time, the app's name, its version
 * code) and the context to ask it with.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SessionInfo {
    public static final SessionInfo INSTANCE = new SessionInfo(0L, null, null, 0L, "", "", Collections.emptyList());
    public static Context appContext;
    public static final Task timestampProvider = new Task() {
        @Override
        public Object invoke() {
            return System.currentTimeMillis();
        }
    };
    public static final Task nameProvider = new Task() {
        @Override
        public Object invoke() {
            Context context = appContext;
            return context != null ? context.getPackageName() : "";
        }
    };

    /** The app's version code, read from the package the context belongs to (0 if unknown). */
    public static final ContextReader versionReader = new ContextReader() {
        @Override
        public Object read(Context context) {
            try {
                return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            } catch (Exception e) {
                return 0;
            }
        }
    };
    public final long id;
    public final Long sessionId;
    public final ContentType categoria;
    public final Object programa;
    public final long channelId;
    public final String nombre;
    public final String key;
    public final List<String> urls;
    public final String host;

    public SessionInfo(long id, ContentType categoria, Object programa, long channelId, String nombre, String key, List<String> urls) {
        this.id = id;
        this.sessionId = id;
        this.categoria = categoria;
        this.programa = programa;
        this.channelId = channelId;
        this.nombre = nombre;
        this.key = key;
        this.urls = urls;
        String host = "";
        if (!urls.isEmpty()) {
            android.net.Uri uri = android.net.Uri.parse(urls.get(0));
            host = uri.getHost() != null ? uri.getHost() : "";
        }
        this.host = host;
    }

    /** The device facts the statistics send: the time and the app's name. */
    public static Map<String, Object> snapshot() {
        Map<String, Object> out = new HashMap<>();
        out.put("momento", timestampProvider.invoke());
        out.put("app", nameProvider.invoke());
        return out;
    }
}
