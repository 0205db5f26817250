/*
 * The parts of an HTTP response's status line: protocol, status code and reason phrase.
 */
package unnamed;

public final class ParsedStatusLine {
    public final okhttp3.Protocol protocol;
    public final int code;
    public final String message;
    public final byte kind;

    public ParsedStatusLine(okhttp3.Protocol protocol, int code, String message, byte kind) {
        this.protocol = protocol;
        this.code = code;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return (protocol == okhttp3.Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1") + ' ' + code + ' ' + message;
    }
}
