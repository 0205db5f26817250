/*
 * Handles server URLs that users type in. parseUrl is the shared entry point: it normalizes the
 * text, parses it with HttpUrlBuilder, and returns null for blank or unparseable input. isValidUrl
 * and extractCredentials build on parseUrl. extractCredentials accepts only URLs whose last path
 * segment is a known API file, then uses findPairValue to get the username and password and
 * rebuilds the base URL from originOf. redactSecrets masks passwords for display.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public abstract class XtreamUrlUtil {

    public static final Set PLAYER_API_PATHS = ArrayUtils2.setOf(new String[]{"get.php", "player_api.php", "xmltv.php", "panel_api.php"});
    public static final List USERNAME_KEYS = ArrayUtils.listOf(new String[]{"username", "user", "usuario"});
    public static final List PASSWORD_KEYS = ArrayUtils.listOf(new String[]{"password", "pass", "clave"});

    public static String normalizeUrl(final String str) {
        str.getClass();
        String input = StringUtils.trim(str).toString();
        if (input.length() == 0) return input;
        Pattern pattern = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://");
        pattern.getClass();
        if (!pattern.matcher(input).find()) input = "http://".concat(input);
        return StringUtils.trimEnd(input, '/');
    }

    public static String originOf(HttpUrl httpUrl) {
        String scheme = httpUrl.scheme;
        String host = httpUrl.host;
        int n = httpUrl.port;
        scheme.getClass();
        int defaultPort = scheme.equals("http") ? 80 : scheme.equals("https") ? 443 : -1;
        if (n == defaultPort) {
            return scheme + "://" + (StringUtils.containsChar(host, ':') ? Strings.concat("[", host, "]") : host);
        }
        return scheme + "://" + (StringUtils.containsChar(host, ':') ? Strings.concat("[", host, "]") : host) + ":" + n;
    }

    // Masks password query values and the password part of the URL's user info.
    public static String redactSecrets(final String s) {
        s.getClass();
        String obj = StringUtils.trim(s).toString();
        // Case-insensitive. Group 1 keeps the '?' or '&', the key and the '='. The value up to the
        // next '&' or '#' is replaced using the CacheEntry2 instance.
        PatternMatcher patternMatcher1 = new PatternMatcher(Strings.concat("(?i)([?&](?:", ListUtils.joinToString(XtreamUrlUtil.PASSWORD_KEYS, "|", null, 62), ")=)[^&#]*"));
        CacheEntry2 k1 = new CacheEntry2((byte) 17);
        obj = patternMatcher1.replace(obj, k1);
        PatternMatcher patternMatcher2 = new PatternMatcher("^([a-zA-Z][a-zA-Z0-9+.-]*://[^/:@]*:)[^/@]*@");

        CacheEntry2 k2 = new CacheEntry2((byte) 18);

        return patternMatcher2.replace(obj, k2);
    }

    public static HttpUrl parseUrl(String str) {
        String normalizeUrl = XtreamUrlUtil.normalizeUrl(str);
        if (!(normalizeUrl.length() > 0)) normalizeUrl = null;
        if (normalizeUrl != null) {
            try {
                HttpUrlBuilder builder = new HttpUrlBuilder();
                builder.parse(null, normalizeUrl);
                return builder.build();
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    public static boolean isValidUrl(final String str) {
        str.getClass();
        return XtreamUrlUtil.parseUrl(str) != null;
    }

    /**
     * Drops empty path segments, so a trailing slash does not hide the API file name, and compares
     * the last segment in lowercase. Returns null unless the file is in PLAYER_API_PATHS and both
     * the username and password are present and non-empty. The base URL is the origin followed by
     * the remaining segments, joined using the CacheEntry2 transform.
     */
    public static XtreamCredentials extractCredentials(String str) {
        str.getClass();
        HttpUrl httpUrlParseUrl = XtreamUrlUtil.parseUrl(str);
        if (httpUrlParseUrl == null) {
            return null;
        }
        List list = httpUrlParseUrl.pathSegments;
        ArrayList arrayList = new ArrayList();
        for (Object next : list) {
            if (((String) next).length() > 0) {
                arrayList.add(next);
            }
        }
        String str2 = (String) ListUtils.lastOrNull(arrayList);
        if (str2 != null) {
            String lowerCase = str2.toLowerCase(Locale.ROOT);
            lowerCase.getClass();
            if (XtreamUrlUtil.PLAYER_API_PATHS.contains(lowerCase)) {
                String username = XtreamUrlUtil.findPairValue(httpUrlParseUrl, XtreamUrlUtil.USERNAME_KEYS);
                if (username != null) {
                    String password = XtreamUrlUtil.findPairValue(httpUrlParseUrl, XtreamUrlUtil.PASSWORD_KEYS);
                    if (password != null) {
                        String path = ListUtils.joinToString(ListUtils.withoutLast(arrayList), "", new CacheEntry2((byte) 16), 30);
                        return new XtreamCredentials(originOf(httpUrlParseUrl).concat(path), username, password);
                    }
                }
                return null;
            }
        }

        return null;
    }

    /**
     * queryNamesAndValues alternates name and value, so there are size/2 pairs, and a null list
     * means no pairs. Names are lowercased before lookup, so "USER" matches "user". The first pair
     * with a non-empty value wins, and pairs with a null or empty value are skipped.
     */
    public static final String findPairValue(HttpUrl httpUrl, List list) {
        List list2 = httpUrl.queryNamesAndValues;
        int size = list2 != null ? list2.size() / 2 : 0;
        for (int i = 0; i < size; i++) {
            Object item = (list2 != null ? list2.get(i * 2) : null);
            item.getClass();
            String lowerCase = ((String) item).toLowerCase(Locale.ROOT);
            lowerCase.getClass();
            if (list.contains(lowerCase)) {
                String obj = null;
                if (list2 != null) {
                    obj = (String) list2.get((i * 2) + 1);
                }
                if (obj != null) {
                    if (!(obj.length() > 0)) obj = null;
                    if (obj != null) return obj;
                }
            }
        }
        return null;
    }
}
