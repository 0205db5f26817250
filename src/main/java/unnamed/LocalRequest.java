/*
 * One request the phone pairing server read (LocalHttpServer.parseRequest): the method, the path
 * without its query, the query's parameters decoded, and the body bytes.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LocalRequest {
    public final String method;
    public final String path;
    public final LinkedHashMap query;
    public final byte[] body;

    public LocalRequest(String method, String path, LinkedHashMap query, byte[] body) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.body = body;
    }
}
