/*
 * Builds the list of server base addresses to use, merging addresses saved in shared preferences
 * with the comma-separated configured base address. Each source is trimmed and filtered to https
 * hosts with no path whose status URL parses, then capped, merged and de-duplicated. If nothing
 * survives, the raw trimmed base address becomes the only entry. The preferences field must be
 * assigned before loadServers runs.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ServerConfig {
    public static SharedPreferences preferences;

    public static volatile String cachedServers = "";

    public static volatile String baseUrl;

    public static List loadServers() {
        SharedPreferences preferences = ServerConfig.preferences;
        // Without assigned preferences this reports the missing value and then throws, so callers
        // never get a result before setup.
        if (preferences == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        List lines = null;
        String string = preferences.getString("vuelta", null);
        if (string != null) {
            // The stored value holds one address per line; at most 11 of them survive filtering.
            lines = StringUtils.split(string, new char[]{'\n'}, 6);
        }
        List list = filterReachable(11, lines == null ? EmptyItems.INSTANCE : lines);
        // The configured base address may list several addresses separated by commas; at most 10
        // of them are kept.
        List list2 = filterReachable(10, StringUtils.split(baseUrl, new char[]{','}, 6));
        List list3 = ListUtils.distinct(ListUtils.plus(list, list2));
        // This fallback is neither split nor filtered, so the result is never empty even when
        // every candidate was rejected.
        if (list3.isEmpty()) {
            list3 = MathUtils.listOf(StringUtils.trim(baseUrl).toString());
        }
        return list3;
    }

    static {
        // A system property can replace the base address, otherwise a built-in default is used.
        String property = System.getProperty("nucleo.pruebas.dominio");
        if (property == null) {
            property = "https://servicio.example";
        }
        baseUrl = property;
    }

    // Keeps trimmed https addresses without a path whose status URL can be parsed.
    public static List filterReachable(int i, List list) {
        ArrayList trimmed = new ArrayList<>(CollectionUtils.sizeOrDefault(list, 10));
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            trimmed.add(StringUtils.trimEnd(StringUtils.trim((String) iterator.next()).toString(), '/'));
        }
        ArrayList secure = new ArrayList<>();
        int trimmedSize = trimmed.size();
        for (int index = 0; index < trimmedSize; index++) {
            Object obj = trimmed.get(index);
            if (StringUtils2.startsWith((String) obj, "https://", false)) {
                secure.add(obj);
            }
        }
        ArrayList hostsOnly = new ArrayList<>();
        int secureSize = secure.size();
        for (int index = 0; index < secureSize; index++) {
            Object obj = secure.get(index);
            String s = (String) obj;
            // A slash after the scheme means the address has a path and is rejected. The length
            // test needs more than 10 characters, so with the 8-character https prefix the host
            // must be at least 3 characters; a shorter host is dropped.
            if (StringUtils.indexOfChar(s, '/', StringUtils.indexOfString(s, "//", 0, false, 6) + 2, 4) < 0
                    && s.length() > 10) {
                hostsOnly.add(obj);
            }
        }
        ArrayList reachable = new ArrayList<>();
        int hostsSize = hostsOnly.size();
        for (int index = 0; index < hostsSize; index++) {
            Object obj = hostsOnly.get(index);
            // Only parsing is tested: the status path is appended and the address is kept when the
            // URL builder accepts it, with no request made in this method.
            String statusUrl = (String) obj + "/v2/estado";
            HttpUrl parsed = null;
            try {
                HttpUrlBuilder httpUrlBuilder = new HttpUrlBuilder();
                httpUrlBuilder.parse(null, statusUrl);
                parsed = httpUrlBuilder.build();
            } catch (IllegalArgumentException unused) {
            }
            if (parsed != null) {
                reachable.add(obj);
            }
        }
        // De-duplication happens before the cap, so repeated entries do not use up any of the i
        // slots.
        return ListUtils.take(ListUtils.distinct(reachable), i);
    }
}
