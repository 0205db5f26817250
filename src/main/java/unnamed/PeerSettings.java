/*
 * HTTP/2 settings of one side of a connection: hasValue once any setting has been received, and
 * isComplete once the other side has acknowledged them.
 */
package unnamed;

public final class PeerSettings {
    public boolean hasValue;
    public boolean isComplete;
}
