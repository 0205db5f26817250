/*
 * Immutable HTTP request value made of URL, method, headers, optional body and a tags map.
 * toBuilder copies it into a RequestBuilder used as a mutable builder, and toString renders
 * method, URL, headers and tags for logging.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpRequest {
    public final RequestBody body;
    public CacheControl cacheControl;
    public final Headers headers;
    public final String method;
    public final Map tags;
    public final HttpUrl url;

    public HttpRequest(HttpUrl httpUrl, String str, Headers headers, RequestBody requestBody, Map map) {
        // URL and method must be non-null; getClass throws on null before any field is set.
        httpUrl.getClass();
        str.getClass();
        this.url = httpUrl;
        this.method = str;
        this.headers = headers;
        this.body = requestBody;
        this.tags = map;
    }

    /**
     * The builder gets its own copy of the tags and a new headers builder, so editing it leaves
     * this request unchanged.
     */
    public final RequestBuilder toBuilder() {
        RequestBuilder itemSearchStore = new RequestBuilder(0);
        itemSearchStore.url = new LinkedHashMap();
        itemSearchStore.name = this.url;
        itemSearchStore.syncHttp = this.method;
        itemSearchStore.headers = this.body;
        Map map = this.tags;
        itemSearchStore.url = map.isEmpty() ? new LinkedHashMap() : new LinkedHashMap(map);
        itemSearchStore.cacheControl = this.headers.newBuilder();
        return itemSearchStore;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Request{method=");
        sb.append(this.method);
        sb.append(", url=");
        sb.append(this.url);
        Headers headers = this.headers;
        int size = headers.size();
        // The headers part is left out when there are none.
        if (size != 0) {
            sb.append(", headers=[");
            int i = 0;
            Iterator it = headers.iterator();
            while (it.hasNext()) {
                int i2 = i + 1;
                // i turns negative only if the count wraps past Integer.MAX_VALUE, which is
                // reported as an index overflow.
                if (i < 0) {
                    CollectionChecks.throwIndexOverflow();
                    throw null;
                }
                ValuePair valuePair = (ValuePair) it.next();
                String str = (String) valuePair.first;
                String str2 = (String) valuePair.second;
                // Separators go before every header but the first, giving for example
                // headers=[A:1, B:2]; values are printed as they are.
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(str);
                sb.append(':');
                sb.append(str2);
                i = i2;
            }
            sb.append(']');
        }
        Map map = this.tags;
        // Tags are printed through the map's own toString and left out when empty.
        if (!map.isEmpty()) {
            sb.append(", tags=");
            sb.append(map);
        }
        sb.append('}');
        return sb.toString();
    }
}
