/*
 * One HPACK header field. size is what the entry counts against the dynamic table budget: the
 * lengths of name and value in bytes plus 32 (RFC 7541, section 4.1).
 */
package unnamed;

public final class HeaderEntry {
    public final ByteString name;
    public final ByteString value;
    public final int size;

    public HeaderEntry(ByteString name, ByteString value) {
        this.name = name;
        this.value = value;
        this.size = 32 + name.size() + value.size();
    }

    public HeaderEntry(String name, String value) {
        this(new ByteString(name.getBytes(TextEncodings.UTF_8)), new ByteString(value.getBytes(TextEncodings.UTF_8)));
    }

    @Override
    public String toString() {
        return name.utf8() + ": " + value.utf8();
    }
}
