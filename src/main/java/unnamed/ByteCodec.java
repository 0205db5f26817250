/*
 * One class for several small jobs, as its callers use it. Statics: whether the runtime is
 * Android, the ALPN names of a protocol list, hexadecimal decoding, and text cut to a length or
 * cleaned of addresses and control characters before it goes into a report. Instances: a marker
 * made from a kind byte or an owner, or the content of an error panel (icon, title, detail,
 * buttons and footer).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class ByteCodec {
    public static final byte[] BYTES = ByteArrays.EMPTY;
    public static final Pattern ADDRESSES = Pattern.compile("[a-zA-Z][a-zA-Z0-9+.-]*://\\S+|\\b\\d{1,3}(\\.\\d{1,3}){3}(:\\d+)?\\b");

    public final byte kind;
    public final Object owner;
    public final int icon;
    public final String title;
    public final String detail;
    public final List buttons;
    public final String footer;

    public ByteCodec(byte kind) {
        this(kind, null, 0, null, null, null, null);
    }

    public ByteCodec(Object owner) {
        this((byte) 0, owner, 0, null, null, null, null);
    }

    public ByteCodec(int icon, String title, String detail, List buttons, String footer) {
        this((byte) 0, null, icon, title, detail, buttons, footer);
    }

    private ByteCodec(byte kind, Object owner, int icon, String title, String detail, List buttons, String footer) {
        this.kind = kind;
        this.owner = owner;
        this.icon = icon;
        this.title = title;
        this.detail = detail;
        this.buttons = buttons;
        this.footer = footer;
    }

    /** True on Android's own runtime, false on a desktop JVM (tests, the start). */
    public static boolean isAndroid() {
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    /** The ALPN names of protocols, leaving out HTTP/1.0, which ALPN does not name. */
    public static List alpnProtocolNames(List protocols) {
        ArrayList names = new ArrayList();
        for (Object protocol : protocols) {
            String name = protocol.toString();
            if (!name.equals("http/1.0")) {
                names.add(name);
            }
        }
        return names;
    }

    /** Decodes hexadecimal text, two digits a byte. */
    public static ByteString decode(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Unexpected hex string: " + hex);
        }
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Unexpected hex string: " + hex);
            }
            result[i] = (byte) (high << 4 | low);
        }
        return new ByteString(result);
    }

    /** At most maxLength characters of text; null counts as empty. */
    public static String truncate(int maxLength, String text) {
        if (text == null) {
            return "";
        }
        return text.length() <= maxLength ? text : text.substring(0, maxLength);
    }

    /** Masks URLs and IP addresses with "…" and drops control characters other than line breaks and tabs. */
    public static String sanitize(String text) {
        String masked = ADDRESSES.matcher(text).replaceAll("\u2026");
        StringBuilder result = new StringBuilder(masked.length());
        for (int i = 0; i < masked.length(); i++) {
            char c = masked.charAt(i);
            if (c >= ' ' || c == '\n' || c == '\t') {
                result.append(c);
            }
        }
        return result.toString();
    }
}
